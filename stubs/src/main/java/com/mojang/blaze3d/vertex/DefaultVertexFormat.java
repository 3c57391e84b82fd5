// Stand-in for Blaze3D's DefaultVertexFormat: the vertex layouts the game defines.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {

    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");
    public static final VertexFormat BLOCK = new VertexFormat("block");
    public static final VertexFormat POSITION_COLOR_NORMAL_LINE_WIDTH = new VertexFormat("position_color_normal_line_width");
}
