/*
 * Lets screen code lock a slider and show a fixed size level.
 */
package ru.lannenia.sobigrandom.client;

public interface FixedSizeSliderControl {
    void sobig$lockAtFixedSize(int sizeLevel);
}
