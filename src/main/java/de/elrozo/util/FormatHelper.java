/*
 * Formats run metrics and dates as display strings, and converts dates between the UI pattern
 * dd.MM.yyyy and the database pattern yyyy-MM-dd. Most numeric formatters return "-" or null for
 * null input instead of throwing, but the Date formatters have no null check. formatPace(Double)
 * turns a speed into a pace Duration and hands it to formatPace(Duration). Every call reuses the
 * same static SimpleDateFormat instances.
 */
package de.elrozo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.Duration;

public class FormatHelper {

    public static final SimpleDateFormat UI_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    public static final SimpleDateFormat DB_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public final static SimpleDateFormat SDF_START = new SimpleDateFormat("HH:mm");
    public final static SimpleDateFormat SDF_DATE = new SimpleDateFormat("EE dd.MM.yyyy");
    public final static SimpleDateFormat SDF_FB_DATE = new SimpleDateFormat("EE dd.MM.yyyy HH:mm");

    public static String formatDuration(Duration duration) {
        // Hours do not wrap at 24, so 25 hours and 3 minutes prints "25:03:00".
        return duration == null ? null : String.format("%02d:%02d:%02d", duration.getStandardHours(),
                duration.getStandardMinutes() % 60,
                duration.getStandardSeconds() % 60);
    }

    public static String formatPace(Duration duration) {
        // Minutes do not wrap into hours, so 75 minutes and 30 seconds prints "75:30".
        return duration == null ? null : String.format("%02d:%02d", duration.getStandardMinutes(),
                duration.getStandardSeconds() % 60);
    }


    public static String formatDistance(Double distance) {
        // Scales by 1000 to two decimals, so 4250 gives "4.25". The decimal separator follows the
        // default locale.
        return distance == null ? "-" : String.format("%01.2f", distance / 1000);
    }


    public static String uiDateToDbDate(String input) throws ParseException {
        Date parse = UI_FORMAT.parse(input);
        return DB_FORMAT.format(parse);
    }

    public static String dbDateToUiDate(String input) throws ParseException {
        if (input == null) return null;
        // The all-zero database date counts as no date.
        if ("0000-00-00".equals(input)) return null;

        Date parse = DB_FORMAT.parse(input);
        return UI_FORMAT.format(parse);
    }


    public static String formatKCal(Double kCalTotal) {
        return kCalTotal == null ? "-" : String.format("%.0f", kCalTotal);
    }

    public static String formatSpeed(Double speed) {
        return speed == null || Double.isNaN(speed) ? "-" : String.format("%.1f", speed);
    }

    public static String formatNumber(Integer number) {
        return number == null ? null : String.format("%d", number);
    }

    public static String formatNumber(Double number) {
        return number == null ? null : String.format("%f", number);
    }

    public static String formatStart(Date start) {
        return SDF_START.format(start);
    }

    public static String formatDate(Date start) {
        return SDF_DATE.format(start);
    }

    public static String formatFacebookDate(Date fbStart) {
        return SDF_FB_DATE.format(fbStart);
    }

    public static String formatPace(Double currentSpeed) {

        if (currentSpeed == null) {
            return "-";
        }

        // A speed of zero would give an infinite pace, so it is shown as "-".
        if (currentSpeed == 0d) return "-";

        // Speed is per hour, so 12 gives 5 minutes, which is 300000 ms and prints "05:00".
        double paceMinutes = 60.0 / currentSpeed;

        Duration duration = new Duration((long) (paceMinutes * 60 * 1000));
        return FormatHelper.formatPace(duration);
    }
}
