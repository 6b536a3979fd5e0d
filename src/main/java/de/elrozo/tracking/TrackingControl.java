/*
 * Declares the calls that start, pause, continue, stop and finish a tracking run. Finish returns a
 * boolean.
 */
package de.elrozo.tracking;

public interface TrackingControl {
    void pauseTrackingService();
    void stopTrackingService();
    void continueTrackingService();
    void startTrackingService(Long horseId, Long activityTypeId, Long disciplineId);
    boolean finishTrackingService();
}
