// Stands in for FGM's avatar settings.
package com.wildfire.common.entities.avatars;

import java.util.function.UnaryOperator;

public abstract class AbstractAvatarConfigHolder {
    private final Breasts breasts = new Breasts(new Setting<>(0.6F, value -> Math.max(0F, Math.min(2F, value))),
            new Setting<>(0F, value -> Math.max(0F, Math.min(0.1F, value))));

    public Breasts breasts() {
        return breasts;
    }

    public record Breasts(Setting<Float> bustSize, Setting<Float> cleavage) {
    }

    public static final class Setting<T> {
        private final UnaryOperator<T> range;
        private T value;

        public Setting(T value, UnaryOperator<T> range) {
            this.value = value;
            this.range = range;
        }

        public T get() {
            return value;
        }

        public void update(T value) {
            this.value = range.apply(value);
        }
    }
}
