// Stand-in for Minecraft's VertexConsumerProvider (class_4597), with a buffer that keeps every
// vertex written to it, already transformed, for whoever looks at the frame.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    final class Buffers implements class_4597 {
        private final Map<class_1921, Vertices> buffers = new LinkedHashMap<>();

        @Override
        public Vertices getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, key -> new Vertices());
        }

        public Map<class_1921, Vertices> all() {
            return buffers;
        }
    }

    record Vertex(Vector3f position, int color, float u, float v, int overlay, int light) {
    }

    final class Vertices implements class_4588 {
        private final List<Vertex> vertices = new ArrayList<>();
        private Vector3f position;
        private int color = -1;
        private float u;
        private float v;
        private int overlay;

        public List<Vertex> list() {
            return vertices;
        }

        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            position = matrix.transformPosition(x, y, z, new Vector3f());
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            color = alpha << 24 | red << 16 | green << 8 | blue;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            this.overlay = overlay;
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            // A vertex is kept only once its light is set, so anything set after light never
            // reaches it and a vertex given no light is lost.
            vertices.add(new Vertex(position, color, u, v, overlay, light));
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            // Normals are dropped here; the game's buffer stores them.
            return this;
        }
    }
}
