// Stand-in for Minecraft's BlockView (class_1922): what can read blocks and cast rays through them.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_3965 method_17742(class_3959 context);
}
