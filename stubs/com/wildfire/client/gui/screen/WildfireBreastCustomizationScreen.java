// Stands in for FGM's breast customization screen.
package com.wildfire.client.gui.screen;

import com.wildfire.client.gui.WildfireSlider;
import com.wildfire.common.WildfireLang;
import com.wildfire.common.entities.avatars.AbstractAvatarConfigHolder;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class WildfireBreastCustomizationScreen extends BaseWildfireScreen {
    public WildfireBreastCustomizationScreen(AbstractAvatarConfigHolder config) {
        super(config);
    }

    public void initCustomizationTab(int tabOffsetY) {
        children().add(new WildfireSlider(Component.translatable(WildfireLang.WARDROBE_SLIDER_CLEAVAGE.getTranslationKey()), config.breasts().cleavage()));
        children().add(new WildfireSlider(Component.translatable(WildfireLang.WARDROBE_SLIDER_BREAST_SIZE.getTranslationKey()), config.breasts().bustSize()));
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
    }
}
