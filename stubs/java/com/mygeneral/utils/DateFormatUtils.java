/* Stand-in for the maker's helper library (com.mygeneral, not served by any registry): date
 * formatting. */
package com.mygeneral.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    public static String formatWithYMDHms(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
