package com.sytalix.finance.tools;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Numeric helpers. Arithmetic goes through BigDecimal, but every result is returned as a double.
 */
public class DoubleTool {


    /**
     * Expects a non-null string. A sign and a bare leading-dot fraction such as "-.5" are
     * accepted, but exponents and grouping commas are not.
     */
    public static boolean isNum(String num) {

        return num.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
    }

    /**
     * Returns 0 for null, empty or non-matching input, so callers cannot tell "0" from bad text.
     * Commas are removed first, so "1,234.5" gives 1234.5.
     */
    public static double isNumtoDouble(String num) {
        double amount = 0;
        if (null != num && !TextUtils.isEmpty(num)) {
            num = num.replace(",", "");
            if (DoubleTool.isNum(num)) {
                amount = Double.parseDouble(num);
            }
        }
        return amount;
    }

    /**
     * @param data   : 需要格式化的double数值
     * @param number : 精确到第几位小数
     * @param mode   : true为向上进位,flase为直接截断数据
     */
    public static String formatDouble(double data, int number, boolean mode) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMaximumFractionDigits(number);
        nf.setMinimumFractionDigits(number);

        if (mode) {
            nf.setRoundingMode(RoundingMode.UP);
        } else {
            nf.setRoundingMode(RoundingMode.DOWN);
        }
        // Grouping commas from the US-locale formatter are dropped. For example, 1234.567
        // with 2 digits gives "1234.57" when rounding up and "1234.56" when truncating.
        return nf.format(data).replace(",", "");
    }


    /**
     * Double.toString gives BigDecimal the short decimal text, so 0.1 + 0.2 gives 0.3, not
     * 0.30000000000000004. No arguments gives 0.0, and a null element throws.
     */
    public static Double add(Double... value2) {
        Double value = 0.0;
        for (Double n : value2) {
            BigDecimal b1 = new BigDecimal(Double.toString(value));
            BigDecimal b2 = new BigDecimal(Double.toString(n));
            value = b1.add(b2).doubleValue();
        }
        return value;
    }

    /**
     * Returns value1 minus the sum of all the remaining values.
     */
    public static double sub(Double value1, Double... value2) {
        Double value = add(value2);
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * No arguments gives 1.0, so divide with no divisors divides by 1.
     */
    public static Double mul(Double... value1) {
        Double value = 1d;
        for (Double n : value1) {
            BigDecimal b1 = new BigDecimal(Double.toString(value));
            BigDecimal b2 = new BigDecimal(Double.toString(n));
            value = b1.multiply(b2).doubleValue();
        }
        return value;
    }

    /**
     * Divides the dividend by the product of the divisors,
     * rounded to the given number of decimal places.
     *
     * @param scale    Represents the number of decimal places after the decimal point
     * @param type     divide type  true:ROUND_HALF_UP    false:ROUND_HALF_DOWN
     * @param dividend The dividend
     * @param divisor  Divide
     * @return the quotient
     */
    public static Double divide(Integer scale,boolean type, Double dividend, Double... divisor) {
        // Divisors are multiplied first, so divide(2, true, 10.0, 2.0, 3.0) is 10/6 = 1.67. A zero
        // product throws ArithmeticException. For 3.33/2 = 1.665, HALF_UP gives 1.67 and HALF_DOWN
        // gives 1.66.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(mul(divisor)));

        return type ? b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue():b1.divide(b2, scale, RoundingMode.HALF_DOWN).doubleValue();
    }
}
