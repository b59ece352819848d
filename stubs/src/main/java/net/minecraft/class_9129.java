// Stand-in for Minecraft's RegistryByteBuf (class_9129): the bytes of a packet, written and read
// in order, ints as four bytes big-endian.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteBuffer reading;

    public class_9129() {
        this.reading = null;
    }

    public class_9129(byte[] bytes) {
        this.reading = ByteBuffer.wrap(bytes);
    }

    public void writeInt(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return reading.getInt();
    }

    public int readableBytes() {
        return reading.remaining();
    }

    public byte[] toByteArray() {
        return written.toByteArray();
    }
}
