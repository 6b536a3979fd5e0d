/*
 * Reply payload of postWaypoints: string lists grouped as inserted, updated and failure.
 */
package de.elrozo.data.api;

import com.google.gson.annotations.Expose;

import java.util.List;

public class WaypointsInsertion {
    @Expose
    public List<String> inserted;
    @Expose
    public List<String> updated;
    @Expose
    public List<String> failure;
}
