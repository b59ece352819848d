// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): an entity type's base attribute
// values, kept per type once registered.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = values;
    }

    /** The value set for the attribute; one that was never added is missing, as in the game. */
    public double getValue(class_6880<class_1320> attribute) {
        Double value = values.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Attribute " + attribute.value().name() + " is missing");
        }
        return value;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new HashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            values.put(attribute, baseValue);
            return this;
        }

        public class_5133 add(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.value().defaultValue());
        }

        public class_5132 build() {
            return new class_5132(new HashMap<>(values));
        }
    }
}
