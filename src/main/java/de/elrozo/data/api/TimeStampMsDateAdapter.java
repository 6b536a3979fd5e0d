/*
 * Gson adapter that reads a Timestamp from a JSON value holding epoch milliseconds and writes it
 * back as a decimal string. For example, "1500" or 1500 is read as new Timestamp(1500), which is
 * written out again as "1500". Text that does not parse as a long, such as "12.5" or "", raises
 * JsonSyntaxException carrying the raw text. FACTORY registers the adapter with Gson.
 */
package de.elrozo.data.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import de.elrozo.data.model.Timestamp;

import java.io.IOException;

public final class TimeStampMsDateAdapter extends TypeAdapter<Timestamp> {

    public final static TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only the exact Timestamp raw type matches, and a new adapter is built per request.
            // Returning null lets Gson try other factories for every other type.
            return typeToken.getRawType() == Timestamp.class ? (TypeAdapter<T>) new TimeStampMsDateAdapter() : null;
        }
    };

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            // A JSON null is consumed and mapped to a null Timestamp instead of being parsed.
            return null;
        }
        return deserializeToTimestamp(in.nextString());
    }

    private synchronized Timestamp deserializeToTimestamp(String json) {
        try {
            long milliseconds = Long.parseLong(json);
            return new Timestamp(milliseconds);
        } catch (Exception e) {
            throw new JsonSyntaxException(json, e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Timestamp value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(Long.toString(value.getTime()));
        }
    }
}
