package ru.calbeto.taxi.driver.utils;

/**
 * Number comparisons.
 */
public final class MathUtils {
    private static final double EPSILON = 1e-9;

    private MathUtils() {
    }

    /**
     * True when the two values differ by less than a rounding error.
     */
    public static boolean areEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }
}
