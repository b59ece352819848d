// Stand-in for Minecraft's Random (class_5819), backed by java.util.Random. Each new random takes
// its seed from one shared sequence, so a run started with the same seed plays out the same.
package net.minecraft;

public interface class_5819 {
    java.util.Random SEEDS = new java.util.Random(0);

    static class_5819 create() {
        java.util.Random random = new java.util.Random(SEEDS.nextLong());
        return new class_5819() {
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            public boolean method_43056() {
                return random.nextBoolean();
            }

            public float method_43057() {
                return random.nextFloat();
            }

            public double method_43058() {
                return random.nextDouble();
            }
        };
    }

    int method_43048(int bound);

    boolean method_43056();

    float method_43057();

    double method_43058();
}
