/*
 * Maps the strings "1", "0" and "" to three constants. fromValue searches the constants in order
 * and returns null for any other string, including null.
 */
package de.elrozo.data.api;

public enum DataBoolean {
    TRUE("1"),
    FALSE("0"),
    UNDEFINED("");

    public static DataBoolean fromValue(String value) {
        for (DataBoolean db : DataBoolean.values()) {
            if (db.getValue().equals(value))
                return db;
        }
        return null;
    }

    private String value;

    DataBoolean(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
