/*
 * Adds a lock to Wildfire sliders: once locked, a slider is inactive, shows a fixed size label and
 * ignores key presses.
 */
package ru.lannenia.sobigrandom.mixin.client;

import com.wildfire.client.gui.WildfireSlider;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.lannenia.sobigrandom.client.FixedSizeSliderControl;

@Mixin(WildfireSlider.class)
public abstract class WildfireSliderMixin implements FixedSizeSliderControl {
    @Unique
    private boolean sobig$fixedSizeLocked;

    @Override
    @Unique
    public void sobig$lockAtFixedSize(int sizeLevel) {
        sobig$fixedSizeLocked = true;
        WildfireSlider slider = (WildfireSlider) (Object) this;
        slider.active = false;
        // The label gets the level and the level times 50 as arguments, so level 3 passes 3 and
        // 150.
        slider.setMessage(Component.translatable("gui.sobig_random_sizes.fixed_size", sizeLevel, sizeLevel * 50));
    }

    // Swallow key input so a locked slider cannot be changed from the keyboard
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void sobig$preventKeyChanges(CallbackInfoReturnable<Boolean> callback) {
        if (sobig$fixedSizeLocked) {
            // Setting a return value on this cancellable hook skips the slider's own handling and
            // reports the key as handled.
            callback.setReturnValue(true);
        }
    }
}
