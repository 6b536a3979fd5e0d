package de.elrozo.data.api;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Converts between Date and whole Unix seconds, as ApiUtils.toForm(Date) sends them. Reads a
 * number or a string, for example 1400000000 or "1400000000"; writes a number.
 */
public final class TimeStampDateAdapter extends TypeAdapter<Date> {

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also takes a JSON number, so numbers and strings both parse here.
        String json = in.nextString();
        try {
            // Seconds to milliseconds, e.g. 1400000000 becomes 1400000000000.
            return new Date(Long.parseLong(json) * 1000);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(json, e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Milliseconds are dropped, e.g. 1400000000999 is written as 1400000000.
            out.value(value.getTime() / 1000);
        }
    }
}
