/*
 * Holds constants for the whole app, and the private constructor blocks instantiation.
 */
package de.elrozo.util;

public class Constants {
    private Constants() {

    }

    public static final String PLATFORM = "Android";

}
