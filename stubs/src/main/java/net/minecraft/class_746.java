// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player as the client sees it; its
// rotation and position are what the client sends to the server.
package net.minecraft;

public class class_746 extends class_1657 {
    private boolean creative;

    public class_746(class_638 world) {
        super(world);
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean method_7337() {
        return creative;
    }
}
