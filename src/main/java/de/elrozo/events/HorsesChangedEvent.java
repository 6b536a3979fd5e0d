/*
 * Event with no fields; its type alone tells receivers that horses changed.
 */
package de.elrozo.events;

public class HorsesChangedEvent {
}
