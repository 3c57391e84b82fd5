package com.fenrofen.axiom.bedrock;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * One entry of a Bedrock model file's minecraft:geometry array, mapped field by field.
 */
public class BedrockGeometry {

    public Description description;
    public List<Bone> bones = List.of();

    public static class Description {
        public String identifier;
    }

    public static class Bone {
        public String name;
        public Vector3f pivot;
        public List<Cube> cubes = List.of();
    }

    /**
     * Box UV gives {@code uv} as the corner of the cube's unfolded layout; per-face UV gives {@code faces} instead.
     */
    public record Cube(Vector3f origin, Vector3f size, @Nullable Vector2f uv, Map<String, Face> faces) {
    }

    public record Face(Vector2f uv, Vector2f uvSize) {
    }

    public static class CubeDeserializer implements JsonDeserializer<Cube> {
        @Override
        public Cube deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject cube = json.getAsJsonObject();
            Vector3f origin = context.deserialize(cube.get("origin"), Vector3f.class);
            Vector3f size = context.deserialize(cube.get("size"), Vector3f.class);
            JsonElement uv = cube.get("uv");
            if (uv == null || uv.isJsonArray()) {
                return new Cube(origin, size, vector2(uv), Map.of());
            }
            Map<String, Face> faces = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> face : uv.getAsJsonObject().entrySet()) {
                JsonObject faceUv = face.getValue().getAsJsonObject();
                faces.put(face.getKey(), new Face(vector2(faceUv.get("uv")), vector2(faceUv.get("uv_size"))));
            }
            return new Cube(origin, size, null, faces);
        }

        private static Vector2f vector2(@Nullable JsonElement json) {
            if (json == null) {
                return new Vector2f();
            }
            JsonArray array = json.getAsJsonArray();
            return new Vector2f(array.get(0).getAsFloat(), array.get(1).getAsFloat());
        }
    }

    public static class Vector3fDeserializer implements JsonDeserializer<Vector3f> {
        @Override
        public Vector3f deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonArray array = json.getAsJsonArray();
            return new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
        }
    }
}
