/*
 * Gson adapter that writes a DataBoolean as its string value and reads it back through
 * DataBoolean.fromValue, keeping JSON null as null.
 */
package de.elrozo.data.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DataBooleanAdapter extends TypeAdapter<DataBoolean> {

    @Override
    public void write(JsonWriter writer, DataBoolean value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(value.getValue());
        }
    }

    @Override
    public DataBoolean read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed, or the reader would stay stuck on it.
            reader.nextNull();
            return null;
        } else {
            // nextString also accepts JSON numbers, so 1 is read as "1" and becomes TRUE. An
            // unknown value such as "2" gives null, not an error.
            String stringValue = reader.nextString();
            return DataBoolean.fromValue(stringValue);
        }
    }

}
