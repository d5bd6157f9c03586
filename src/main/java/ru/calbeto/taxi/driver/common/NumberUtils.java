package ru.calbeto.taxi.driver.common;

import java.math.BigDecimal;

/**
 * Number checks shared by the money screens.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < 0.000001;
    }

    /**
     * The decimals a rounding step leaves: 0.01 gives 2, 0.5 gives 1, 1 or 10 give 0.
     */
    public static int toFractionDigits(double rounding) {
        return Math.max(0, BigDecimal.valueOf(rounding).stripTrailingZeros().scale());
    }
}
