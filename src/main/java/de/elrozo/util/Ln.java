package de.elrozo.util;

import android.util.Log;

/**
 * Static logging under one tag. The message is formatted with String.format only when arguments
 * are given, so a message holding a literal '%' can be logged on its own.
 */
public final class Ln {

    private static final String TAG = "ElroZo";

    private Ln() {
    }

    public static void d(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void v(Object message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void e(Throwable throwable) {
        // Logs the whole stack trace, causes included, at error level.
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

    private static String format(Object message, Object[] args) {
        String text = String.valueOf(message);
        // Without args the text is logged as is, so "100%" works; with args a stray '%' makes
        // String.format throw.
        return args != null && args.length > 0 ? String.format(text, args) : text;
    }
}
