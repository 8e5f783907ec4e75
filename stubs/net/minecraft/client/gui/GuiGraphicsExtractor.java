// Stands in for Minecraft's renderer.
package net.minecraft.client.gui;

public final class GuiGraphicsExtractor {
}
