// Stand-in for Blaze3D's RenderTarget: a framebuffer a draw goes into; null names the main one.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
