// Stand-in for Minecraft's UnbakedModel: a block model before it is baked.
package net.minecraft.client.resources.model;

public interface UnbakedModel {
}
