/*
 * Converts DataBoolean values to a String column and back for ActiveAndroid: TRUE is stored as
 * "1", FALSE as "0" and UNDEFINED as an empty string. A null or wrongly typed argument yields null
 * in both directions.
 */
package de.elrozo.data.db;

import com.activeandroid.serializer.TypeSerializer;

import de.elrozo.data.api.DataBoolean;

public final class DataBooleanSerializer extends TypeSerializer {

	@Override
	public Class<?> getDeserializedType() {
		return DataBoolean.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public String serialize(Object data) {
		String res = null;
		if (data != null) {
			try {
				DataBoolean db = (DataBoolean) data;
				switch (db) {
				case TRUE:
					res = "1";
					break;
				case FALSE:
					res = "0";
					break;
				case UNDEFINED:
					res = "";
					break;
				}
			} catch (ClassCastException ignore) {
			}
		}
		return res;
	}

	@Override
	public DataBoolean deserialize(Object data) {
		DataBoolean res = null;
		if (data != null) {
			try {
				// The String-to-enum mapping is left to DataBoolean.fromValue; a non-String column
				// value is caught here and gives null.
				res = DataBoolean.fromValue((String) data);
			} catch (ClassCastException ignore) {
			}
		}
		return res;
	}

}
