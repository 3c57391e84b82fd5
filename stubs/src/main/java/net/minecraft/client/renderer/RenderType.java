// Stand-in for Minecraft's RenderType: how a batch of vertices is drawn; here only named as a key.
package net.minecraft.client.renderer;

public class RenderType {
}
