/*
 * Empty marker event without fields; its type alone carries the meaning.
 */
package de.elrozo.events;

public class UserChangedEvent {
}
