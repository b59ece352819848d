// Stand-in for Minecraft's HostileEntity (class_1588): a monster.
package net.minecraft;

public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26918() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719)
                .add(class_5134.field_23717).add(class_5134.field_23718).add(class_5134.ATTACK_DAMAGE);
    }

    @Override
    protected boolean method_23734() {
        return true;
    }
}
