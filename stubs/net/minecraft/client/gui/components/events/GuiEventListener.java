// Stands in for Minecraft's screen widget.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
