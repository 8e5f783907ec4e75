/*
 * Finds the bust size slider on the breast customization screen and keeps it locked, with a label
 * showing a size level derived from the stored bust scale. After the customization tab is set up,
 * the screen's children are scanned, and the first slider whose label uses the bust size
 * translation key is remembered. That slider is relabelled at once and again before each
 * background draw, so the shown level follows the config. The locking goes through
 * FixedSizeSliderControl, which WildfireSliderMixin adds to the slider.
 */
package ru.lannenia.sobigrandom.mixin.client;

import com.wildfire.client.gui.WildfireSlider;
import com.wildfire.client.gui.screen.WildfireBreastCustomizationScreen;
import com.wildfire.common.WildfireLang;
import com.wildfire.common.entities.avatars.AbstractAvatarConfigHolder;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.lannenia.sobigrandom.client.FixedSizeSliderControl;

@Mixin(WildfireBreastCustomizationScreen.class)
public abstract class WildfireBreastCustomizationScreenMixin {
    @Unique
    private static final float SOBIG_SCALE_PER_LEVEL = 0.4F;

    @Unique
    private WildfireSlider sobig$fixedSizeSlider;

    @Inject(method = "initCustomizationTab", at = @At("TAIL"))
    private void sobig$lockAndLabelBustSize(int tabOffsetY, CallbackInfo callback) {
        // Cleared first so that a slider from an earlier tab setup is not relabelled when no bust
        // size slider is found this time.
        sobig$fixedSizeSlider = null;
        WildfireBreastCustomizationScreen screen = (WildfireBreastCustomizationScreen) (Object) this;
        for (GuiEventListener child : screen.children()) {
            if (child instanceof WildfireSlider slider && sobig$isBustSizeSlider(slider)) {
                sobig$fixedSizeSlider = slider;
                sobig$refreshFixedSizeLabel();
                return;
            }
        }
    }

    @Inject(method = "extractBackground", at = @At("HEAD"))
    private void sobig$refreshLabel(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo callback) {
        sobig$refreshFixedSizeLabel();
    }

    @Unique
    private void sobig$refreshFixedSizeLabel() {
        if (sobig$fixedSizeSlider == null) {
            return;
        }

        AbstractAvatarConfigHolder config = ((BaseWildfireScreenAccessor) this).sobig$getConfig();
        // Example: scale 1.0 divided by 0.4 gives 2.5, which rounds to 3; scale 0.1 gives 0.25,
        // which rounds to 0 and is clamped up to 1.
        float scale = config.breasts().bustSize().get();
        // Map the stored bust scale to a size level between 1 and 5
        int level = Math.max(1, Math.min(5, Math.round(scale / SOBIG_SCALE_PER_LEVEL)));
        ((FixedSizeSliderControl) sobig$fixedSizeSlider).sobig$lockAtFixedSize(level);
    }

    @Unique
    private static boolean sobig$isBustSizeSlider(WildfireSlider slider) {
        // The match is by translation key, so only a slider whose current message is translatable
        // content with the bust size key qualifies.
        return slider.getMessage().getContents() instanceof TranslatableContents translatable
                && translatable.getKey().equals(WildfireLang.WARDROBE_SLIDER_BREAST_SIZE.getTranslationKey());
    }
}
