package de.elrozo.util;

/**
 * String helpers from RoboGuice's Strings (it needs no Guice): isEmpty is null-safe and treats
 * blank text as empty; join puts the delimiter between the items of a collection.
 */
public class Strings extends roboguice.util.Strings {
}
