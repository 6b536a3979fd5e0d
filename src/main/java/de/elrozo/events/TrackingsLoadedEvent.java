/*
 * Empty marker event with no fields; receivers react to its type alone.
 */
package de.elrozo.events;

public class TrackingsLoadedEvent {
}
