/*
 * Checked exception that carries only a message describing a tracking failure.
 */
package de.elrozo.exceptions;

public class TrackingError extends Exception {
    public TrackingError(String msg) {
        super(msg);
    }
}
