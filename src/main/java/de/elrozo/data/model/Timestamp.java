/*
 * Date subclass whose toForm renders the epoch milliseconds as a decimal string, e.g. 1500 becomes
 * "1500".
 */
package de.elrozo.data.model;

import java.util.Date;

public class Timestamp extends Date {

    public Timestamp() {
        super();
    }

    public Timestamp(long milliseconds) {
        super(milliseconds);
    }

    public String toForm() {
        long milliseconds = getTime();
        return Long.toString(milliseconds);
    }
}
