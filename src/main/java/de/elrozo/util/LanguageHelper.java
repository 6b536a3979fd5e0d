package de.elrozo.util;

import java.util.Locale;

/**
 * The language of the asset folders (html/de, html/en) and of the API's Language field.
 */
public final class LanguageHelper {

    private LanguageHelper() {
    }

    /**
     * "de" on a German device, "en" everywhere else.
     */
    public static String getAppropriateLanguage() {
        // Regional variants such as de_AT also give "de"; every other language gets "en".
        return "de".equals(Locale.getDefault().getLanguage()) ? "de" : "en";
    }
}
