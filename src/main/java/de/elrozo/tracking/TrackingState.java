/*
 * These are the phases of a tracking run, from not started through finished.
 */
package de.elrozo.tracking;

public enum TrackingState {
    NOT_STARTED,
    RUNNING,
    PAUSE,
    STOPPED,
    FINISHED
}
