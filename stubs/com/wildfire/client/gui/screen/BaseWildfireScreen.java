// Stands in for FGM's wardrobe screen.
package com.wildfire.client.gui.screen;

import com.wildfire.common.entities.avatars.AbstractAvatarConfigHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class BaseWildfireScreen {
    protected final AbstractAvatarConfigHolder config;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected BaseWildfireScreen(AbstractAvatarConfigHolder config) {
        this.config = config;
    }

    public List<GuiEventListener> children() {
        return children;
    }
}
