package com.fenrofen.axiom.bedrock;

import net.minecraft.client.resources.model.UnbakedModel;

/**
 * A custom block's geometry with the key of its texture in terrain_texture.json.
 */
public record BedrockModel(BedrockGeometry geometry, String texture) implements UnbakedModel {
}
