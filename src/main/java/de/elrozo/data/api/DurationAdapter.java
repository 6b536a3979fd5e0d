package de.elrozo.data.api;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.Duration;

import java.io.IOException;

/**
 * Converts between Duration and whole seconds, as TrackingUploader sends them. Reads a number or
 * a string, for example 3600 or "3600"; writes a number.
 */
public final class DurationAdapter extends TypeAdapter<Duration> {

    @Override
    public Duration read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also takes a JSON number and returns its text, so 3600 and "3600" both parse
        // here.
        String json = in.nextString();
        try {
            // A fraction such as "1.5" fails parseLong and becomes a JsonSyntaxException.
            return Duration.standardSeconds(Long.parseLong(json));
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(json, e);
        }
    }

    @Override
    public void write(JsonWriter out, Duration value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Truncates to whole seconds, e.g. 1999 ms is written as 1.
            out.value(value.getStandardSeconds());
        }
    }
}
