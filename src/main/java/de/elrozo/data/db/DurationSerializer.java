/*
 * Stores a joda Duration as its millisecond count in a Long column and rebuilds it with
 * Duration.millis; null stays null both ways.
 */
package de.elrozo.data.db;

import com.activeandroid.serializer.TypeSerializer;

import org.joda.time.Duration;

/**
 * Serializes joda Duration object to a Long and back.
 *
 */
public final class DurationSerializer extends TypeSerializer {

    public Class<?> getDeserializedType() {
        return Duration.class;
    }

    public Class<?> getSerializedType() {
        return Long.class;
    }

    public Long serialize(Object data) {
        return data == null ? null : ((Duration) data).getMillis();
    }

    public Duration deserialize(Object data) {
        // Example: a stored 90000 comes back as a Duration of 90 seconds.
        return data == null ? null : Duration.millis((Long) data);
    }
}
