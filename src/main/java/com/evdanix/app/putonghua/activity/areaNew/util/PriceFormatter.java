/*
 * Shortens price strings by dropping a fraction that is zero.
 */
package com.evdanix.app.putonghua.activity.areaNew.util;

@SuppressWarnings("unused")
public class PriceFormatter {

    public static String formatPrice(String price) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (price.indexOf(".") < 0) {
                return price;
            }
            String beforePointNumber = price.substring(0, price.indexOf("."));
            String afterPointNumber = price.substring(price.indexOf("."), price.length());
            // The part from the dot onward is parsed as a float: "12.50" keeps ".50", "12.00"
            // becomes "12", and text without a dot is returned as given.
            boolean afterPointIsZero = Float.valueOf(afterPointNumber) > 0 ? true : false;
            if (afterPointIsZero) {
                stringBuilder.append(beforePointNumber)
                        .append(afterPointNumber);
            } else {
                stringBuilder.append(beforePointNumber);
            }

        } catch (NumberFormatException e) {
            // After an unparsable fraction such as "12.x" the builder is still empty, so an empty
            // string is returned.
            e.printStackTrace();
        }
        return String.valueOf(stringBuilder);
    }
}
