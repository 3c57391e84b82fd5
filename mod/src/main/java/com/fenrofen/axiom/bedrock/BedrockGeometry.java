/*
 * Gson model of one Bedrock geometry: its description identifier and its bones, each with a pivot
 * and cubes. Vector3f values and cubes are read through the two deserializers here once they are
 * registered on the Gson instance.
 */
package com.fenrofen.axiom.bedrock;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

/**
 * One geometry of a Bedrock model file.
 */
public class BedrockGeometry {

    public Description description;
    /**
     * A missing bones or cubes key leaves these empty immutable lists, since Gson keeps field
     * initialisers when it uses the no-argument constructor.
     */
    public List<Bone> bones = List.of();

    public static class Description {
        public String identifier;
    }

    public static class Bone {
        public String name;
        public Vector3f pivot;
        public List<Cube> cubes = List.of();
    }

    /** uv is either the corner of the cube's box layout, [u, v], or an object of faces. */
    public record Cube(Vector3f origin, Vector3f size, float[] boxUv, Map<String, Face> faces) {
    }

    public static class Face {
        public float[] uv;
        public float[] uv_size;
    }

    public static class CubeDeserializer implements JsonDeserializer<Cube> {

        private static final Type FACES = TypeToken.getParameterized(Map.class, String.class, Face.class).getType();

        @Override
        public Cube deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject cube = json.getAsJsonObject();
            JsonElement uv = cube.get("uv");
            // A missing uv counts as box layout and gives a null boxUv with empty faces. For
            // example "uv": [0, 16] gives boxUv {0, 16}, while an object of faces gives a null
            // boxUv and a faces map.
            boolean box = uv == null || uv.isJsonArray();
            return new Cube(context.deserialize(cube.get("origin"), Vector3f.class), context.deserialize(cube.get("size"), Vector3f.class),
                    box ? context.deserialize(uv, float[].class) : null, box ? Map.of() : context.deserialize(uv, FACES));
        }
    }

    public static class Vector3fDeserializer implements JsonDeserializer<Vector3f> {
        @Override
        public Vector3f deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonArray array = json.getAsJsonArray();
            // Only the first three elements are read; a shorter array throws
            // IndexOutOfBoundsException.
            return new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
        }
    }
}
