/*
 * Wraps two ints, an effect type and a corner index, as a payload with a fixed ID. CODEC encodes
 * type and then corner, and decodes them back through the record constructor in the same order.
 */
package com.zallaza.entity.network;

import com.zallaza.entity.CornerEntity;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ScreamerPayload(int type, int corner) implements class_8710 {
    public static final class_8710.class_9154<ScreamerPayload> ID = new class_8710.class_9154<>(CornerEntity.id("screamer"));
    /**
     * The order of the getters here sets the order on the wire, so both ends must use this same
     * codec.
     */
    public static final class_9139<class_9129, ScreamerPayload> CODEC =
        class_9139.method_56435(class_9135.field_49675, ScreamerPayload::type, class_9135.field_49675, ScreamerPayload::corner, ScreamerPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
