// Stand-in for Minecraft's BakedModel: whether it asks for ambient occlusion.
package net.minecraft.client.resources.model;

public record BakedModel(boolean useAmbientOcclusion) {
}
