// Stand-in for Minecraft's chat Component: a text and its formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {

    private final String text;
    private final List<ChatFormatting> formatting = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public String getString() {
        return this.text;
    }

    @Override
    public String toString() {
        // Prints the added formattings before the text, unlike Minecraft's own toString.
        return this.formatting.isEmpty() ? this.text : this.formatting + " " + this.text;
    }
}
