// Stand-in for Minecraft's RenderType: how a batch of vertices is drawn; here only named as a key.
package net.minecraft.client.renderer;

public class RenderType {

    private static final RenderType SOLID = new RenderType("solid"), CUTOUT = new RenderType("cutout"), TRANSLUCENT = new RenderType("translucent");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
