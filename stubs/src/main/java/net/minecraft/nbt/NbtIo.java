// Stand-in for Minecraft's NbtIo: a CompoundTag file in NBT's binary form (the tools' values).
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class NbtIo {

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            // The root's type byte goes unchecked, where the game rejects a root that is not a
            // compound.
            in.readByte();
            in.readUTF();
            return readCompound(in);
        }
    }

    public static void write(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            out.writeByte(10);
            out.writeUTF("");
            writeCompound(tag, out);
        }
    }

    /** Named values up to an end tag (0); booleans are bytes (1). */
    private static CompoundTag readCompound(DataInputStream in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, switch (type) {
                case 1 -> in.readByte() != 0;
                case 3 -> in.readInt();
                case 5 -> in.readFloat();
                case 8 -> in.readUTF();
                case 10 -> readCompound(in);
                // Other NBT types, such as lists, longs or arrays, fail here though the format
                // defines them.
                default -> throw new IOException("Unknown tag type " + type + " of " + key);
            });
        }
        return tag;
    }

    private static void writeCompound(CompoundTag tag, DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : tag.values.entrySet()) {
            Object value = entry.getValue();
            out.writeByte(value instanceof Boolean ? 1 : value instanceof Integer ? 3 : value instanceof Float ? 5 : value instanceof String ? 8 : 10);
            out.writeUTF(entry.getKey());
            if (value instanceof Boolean flag) {
                out.writeByte(flag ? 1 : 0);
            } else if (value instanceof Integer number) {
                out.writeInt(number);
            } else if (value instanceof Float number) {
                out.writeFloat(number);
            } else if (value instanceof String text) {
                out.writeUTF(text);
            } else {
                writeCompound((CompoundTag) value, out);
            }
        }
        out.writeByte(0);
    }
}
