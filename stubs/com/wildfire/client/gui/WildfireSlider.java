// Stands in for FGM's slider.
package com.wildfire.client.gui;

import com.wildfire.common.entities.avatars.AbstractAvatarConfigHolder.Setting;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class WildfireSlider implements GuiEventListener {
    public boolean active = true;
    private final Setting<Float> setting;
    private Component message;

    public WildfireSlider(Component message, Setting<Float> setting) {
        this.message = message;
        this.setting = setting;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public boolean keyPressed(int keyCode) {
        setting.update(setting.get() + 0.1F);
        return true;
    }
}
