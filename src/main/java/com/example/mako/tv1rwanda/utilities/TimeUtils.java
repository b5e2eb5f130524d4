/*
 * Converts a millisecond length into a short text that names only the largest whole unit, using
 * the ONE_* constants in milliseconds.
 */
package com.example.mako.tv1rwanda.utilities;

public class TimeUtils {
    public static final long ONE_SECOND = 1000;
    public static final long SECONDS = 60;

    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long MINUTES = 60;

    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long HOURS = 24;

    public static final long ONE_DAY = ONE_HOUR * 24;


    /**
     * Uses integer division, so 90,061,000 ms gives "1 day" and 5,400,000 ms gives "1 hour". The
     * unit words are not pluralised (3 days gives "3 day"), and anything under 1000 ms, including
     * negatives, gives "".
     */
    public static String millisToLongDHMS(long duration) {
        StringBuffer res = new StringBuffer();
        long temp = 0;

        // only the largest whole unit is shown
        if (duration >= ONE_DAY) {
            temp = duration / ONE_DAY;
            res.append(temp).append(" day");
        } else if (duration >= ONE_HOUR) {
            temp = duration / ONE_HOUR;
            res.append(temp).append(" hour");
        } else if (duration >= ONE_MINUTE) {
            temp = duration / ONE_MINUTE;
            res.append(temp).append(" minutes");
        } else if (duration >= ONE_SECOND) {
            temp = duration / ONE_SECOND;
            res.append(temp).append(" seconds");
        }


        return res.toString();
    }
}
