/*
 * In-memory tracking summary with no table or JSON mapping; the constructor sets only the two
 * times and distance, leaving the other fields null.
 */
package de.elrozo.data.model;

import java.util.Date;

public class DemoTracking {
    public Date start, end;
    public Integer distance;
    public Integer calories;
    public Integer horseCalories;
    public String locationName;
    public String horseName;
    public String pace;

    public DemoTracking(Date start, Date end, Integer distance){
        this.start = start;
        this.end = end;
        this.distance = distance;
    }
}
