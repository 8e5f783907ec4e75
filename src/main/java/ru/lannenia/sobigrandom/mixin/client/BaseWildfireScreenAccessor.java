/*
 * Mixin accessor that exposes the screen's config field, so the customization screen mixin can
 * read the stored bust size from it.
 */
package ru.lannenia.sobigrandom.mixin.client;

import com.wildfire.client.gui.screen.BaseWildfireScreen;
import com.wildfire.common.entities.avatars.AbstractAvatarConfigHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BaseWildfireScreen.class)
public interface BaseWildfireScreenAccessor {
    @Accessor("config")
    AbstractAvatarConfigHolder sobig$getConfig();
}
