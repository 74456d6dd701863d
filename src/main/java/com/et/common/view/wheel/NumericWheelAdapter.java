/*
 * Maps index i to the text of min + i, both ends included: min 1 and max 12 give 12 items, index 0
 * is "1" and index 11 is "12".
 */
package com.et.common.view.wheel;

/** The numbers min..max. */
public class NumericWheelAdapter implements WheelAdapter {
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(min + index);
    }
}
