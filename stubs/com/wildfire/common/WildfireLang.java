// Stands in for FGM's translation keys.
package com.wildfire.common;

import java.util.Locale;

public enum WildfireLang {
    WARDROBE_SLIDER_CLEAVAGE, WARDROBE_SLIDER_BREAST_SIZE;

    public String getTranslationKey() {
        return "wildfire_gender." + name().toLowerCase(Locale.ROOT);
    }
}
