package com.pdragon.common.utils;

public class TypeUtil {

    /**
     * The whole number that str holds, or defValue when str is null or not a whole number.
     */
    public static int parseInt(String str, int defValue) {
        if (str == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
