// Stand-in of YACL's IntegerSliderControllerBuilder: a slider over a range in steps.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private int step = 1;

    public static IntegerSliderControllerBuilder create(Option<Integer> option) { return new IntegerSliderControllerBuilder(); }

    public IntegerSliderControllerBuilder range(int min, int max) { this.min = min; this.max = max; return this; }

    public IntegerSliderControllerBuilder step(int step) { this.step = step; return this; }

    // Clamped to the range, then snapped to the nearest step from min that stays in range.
    @Override
    public Integer parse(String text) {
        long value = Math.max(min, Math.min(max, Long.parseLong(text.trim())));
        long snapped = min + Math.round((value - min) / (double) step) * step;
        return (int) (snapped > max ? snapped - step : snapped);
    }
}
