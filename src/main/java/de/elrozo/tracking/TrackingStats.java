package de.elrozo.tracking;

import android.location.Location;

import de.elrozo.util.Ln;

import hugo.weaving.DebugLog;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Keeps track of location information and accumulates distance, time, calories and
 * current speed.
 */
public class TrackingStats {

    /**
     * Number of most recent fixes kept, from which persistencePending picks the most accurate one.
     */
    public static final int LOCATION_QUEUE_SIZE = 3;

    private static final double THRESHOLD_DISTANCE_METERS = 1d;    // location is only saved every x meters walked
    private static final long THRESHOLD_INTERVAL_MILLIS = 3000;    // and at least each y milliseconds
    private static final int MOVING_SPEED_AVERAGE_COUNT = 10;      // number of speed entries included in the average speed

    private Location mLastLocation;
    private Location mCurrentLocation;
    private Location mPersistedLocation;

    private double mDistanceTotalMeters;
    private long mTimeTotal;
    private double mKCalTotal;
    private double mHorseKCalTotal;
    private Integer mLocationPairsCount = 0;
    private Integer mUserWeight;
    private Integer mHorseWeight;

    private Queue<Location> mLocationQueue = new ArrayDeque<>();
    private Queue<SpeedEntry> mSpeedEntries = new ArrayDeque<>();

    public TrackingStats(Integer userWeight) {
        mUserWeight = userWeight;
        mHorseWeight = null;
    }

    public TrackingStats(Integer userWeight, Integer horseWeight) {
        mUserWeight = userWeight;
        mHorseWeight = horseWeight;
    }

    /**
     * This is the main part of this class. Every received location gets added to the internal
     * statistics of this class. Calculations are done here.
     * @param currentLocation most current location from client location callbacks
     */
    public void addToStats(Location currentLocation) {

        addLocationToQueue(currentLocation);

        if (mCurrentLocation != null) {
            mLastLocation = mCurrentLocation;
            mCurrentLocation = currentLocation;
        } else {
            mCurrentLocation = currentLocation;
        }

        // The first location only seeds the state; distance, time and speed start with the second
        // fix.
        if (mLastLocation != null) {

            // Counts location pairs, so it stays one below the number of locations added.
            mLocationPairsCount++;

            double distanceDeltaMeters = calculateDistanceMeters(currentLocation, mLastLocation);
            Ln.d("distanceDeltaMeters = %s", distanceDeltaMeters);

            // distance in meters
            mDistanceTotalMeters += distanceDeltaMeters;

            // time in milliseconds
            double deltaTime = currentLocation.getTime() - mLastLocation.getTime();
            mTimeTotal += deltaTime;

            // meters per millisecond => meters per second (1000) => km/h (3,6)
            double currentSpeed = ((distanceDeltaMeters / deltaTime) * 1000) * 3.6;

            if(mUserWeight != null) {
                mKCalTotal += calculateKCal(mUserWeight, deltaTime, currentSpeed);
            }
            if(mHorseWeight != null) {
                // Horse energy uses rider plus horse weight when the rider weight is known.
                double totalWeight = mUserWeight != null ? mUserWeight + mHorseWeight : mHorseWeight;
                double horseKCalTmp = calculateHorseKCal(totalWeight, deltaTime, currentSpeed);
                // The oxygen polynomial is negative near standstill (-0.43641 at 0 km/h), so such
                // segments are dropped.
                if(horseKCalTmp > 0.0) {
                    mHorseKCalTotal += horseKCalTmp;
                }
            }

            // Example: 5 m over 2000 ms is stored as 9 km/h; 0 m over 0 ms gives NaN, which the
            // average skips.
            SpeedEntry speedEntry = new SpeedEntry(currentSpeed, deltaTime);
            addSpeedEntryToQueue(speedEntry);
        }
    }

    public double calculateDistanceMeters(Location location1, Location location2) {
        WGS84Point src = new WGS84Point(location1.getLatitude(), location1.getLongitude());
        WGS84Point dst = new WGS84Point(location2.getLatitude(), location2.getLongitude());
        // Scaled by 1000; totals and the 1 m threshold treat the result as meters.
        return WGS84.vincentyDistance(src, dst) * 1000;
    }

    @DebugLog
    public void addSpeedEntryToQueue(SpeedEntry speedEntry) {
        mSpeedEntries.add(speedEntry);
        // Keeps only the latest MOVING_SPEED_AVERAGE_COUNT entries, removing the oldest first.
        while(mSpeedEntries.size() > MOVING_SPEED_AVERAGE_COUNT) {
            mSpeedEntries.remove();
        }
    }

    public Stats getStats() {

        // Calories are truncated, not rounded; for example, 12.9 becomes 12.
        int kcal = (int) mKCalTotal;
        int horseKCal = (int) mHorseKCalTotal;

        return new Stats(mDistanceTotalMeters, mTimeTotal, kcal, horseKCal, getCurrentAvgSpeed());
    }

    /**
     * Checks our conditions if this tracking information might be persisted. Included in the
     * conditions are:
     *
     *  - location accuracy
     *  - minimum time interval since last persistence
     *  - minimum distance walked since last persistence
     *
     * @return returns <code>true</code> if this location tracking segment ought to be persisted
     */
    @DebugLog
    public boolean persistencePending() {
        boolean ret = false;
        // Nothing has been persisted yet, so the first check is always due.
        if(mPersistedLocation != null) {
            // mPersistedLocation is set only after addToStats ran, so the queue is non-empty here.
            Location bestFromQueue = getBestLocationFromQueue();
            long deltaTimeMillis = bestFromQueue.getTime() - mPersistedLocation.getTime();
            double deltaDistanceMeters = calculateDistanceMeters(bestFromQueue, mPersistedLocation);
            // Either enough elapsed time or enough distance from the last persisted fix is
            // sufficient.
            if(deltaTimeMillis > THRESHOLD_INTERVAL_MILLIS || deltaDistanceMeters > THRESHOLD_DISTANCE_METERS) {
                ret = true;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    public Location getLocationToPersist() {
        // The most accurate fix of the queue is stored; it becomes the reference point for the
        // distance and time checks in persistencePending.
        mPersistedLocation = getBestLocationFromQueue();
        return mPersistedLocation;
    }

    public Integer getLocationPairsCount() {
        return mLocationPairsCount;
    }

    private void addLocationToQueue(Location currentLocation) {
        mLocationQueue.add(currentLocation);
        while (mLocationQueue.size() > LOCATION_QUEUE_SIZE) {
            mLocationQueue.remove();
        }
    }

    private Location getBestLocationFromQueue() {
        Location ret = null;
        for(Location location : mLocationQueue) {
            // A lower getAccuracy value means a smaller error radius; on a tie the older fix is
            // kept.
            if(ret == null || location.getAccuracy() < ret.getAccuracy()) {
                ret = location;
            }
        }
        return ret;
    }

    /**
     * Time-weighted mean: 10 km/h for 1000 ms and 4 km/h for 3000 ms give 5.5 km/h.
     */
    private double getCurrentAvgSpeed() {
        double total = 0;
        double totalTime = 0;
        for(SpeedEntry speedEntry : mSpeedEntries) {
            if(!Double.isNaN(speedEntry.getSpeed())) {
                total += (speedEntry.getSpeed() * speedEntry.getDeltaTime());
                totalTime += speedEntry.getDeltaTime();
            }
        }
        // With no usable entries this is 0/0 and returns NaN.
        double speed = total / totalTime;
        Ln.d("calculating current speed from %s entries: %s", mSpeedEntries.size(), speed);
        return speed;
    }

    @DebugLog
    private double calculateKCal(double weight, double duration, double speed) {
        double durationInHours = duration / (1000 * 60 * 60);
        Double factor = null;
        // Speeds below 0.1 km/h, or NaN, match no band and add zero.
        if(speed >= 0.1 && speed < 3.5) {
            factor = 1.25d;
        } else if(speed >= 3.5 && speed < 7.0) {
            factor = 2.5d;
        } else if(speed >= 7.0 && speed < 12.0) {
            factor = 4.0d;
        } else if(speed >= 12.0 && speed < 20.0) {
            factor = 6.5d;
        } else if(speed >= 20.0) {
            factor = 6.5d;
        }

        // Example: 70 kg at 5 km/h for one hour gives 70 * 2.5 * 1 = 175 kcal.
        return (factor != null) ? weight * factor * durationInHours : 0;
    }

    /*
        Oxygen uptake per minute as a polynomial of the speed, scaled by weight and duration,
        then converted from megajoule to kcal (1 MJ = 238.85 kcal).
    */
    @DebugLog
    private double calculateHorseKCal(double weight, double duration, double speed) {
        double durationInMinutes = duration / (1000 * 60);

        // Example: 10 km/h, 500 kg and one minute give about 1.134 MJ, which is about 271 kcal.
        double mlO2PerKgPerMin = -0.43641 + 5.435 * speed + 1.235 * Math.pow(speed, 2) - 0.0646 * Math.pow(speed, 3);
        double mlO2PerMin = 20.1 * mlO2PerKgPerMin / 1000;
        double mlO2PerMinPerHorse = mlO2PerMin * weight / 1000;
        double MJoulePerHorse = mlO2PerMinPerHorse * durationInMinutes;

        return 238.85 * MJoulePerHorse;
    }


    private static class SpeedEntry {
        // km/h
        private double speed;
        // ms
        private double deltaTime;

        private SpeedEntry(double speed, double deltaTime) {
            this.speed = speed;
            this.deltaTime = deltaTime;
        }

        public double getDeltaTime() {
            return deltaTime;
        }

        public double getSpeed() {
            return speed;
        }

        @Override
        public String toString() {
            return "SpeedEntry{" +
                    "speed=" + speed +
                    ", deltaTime=" + deltaTime +
                    '}';
        }
    }

    /**
     * Provides easy access to accumulated tracking statistics.
     */
    public static class Stats {

        private final double mDistanceTotal;
        private final long mTimeTotal;
        private final double mKCalTotal;
        private final double mHorseKCalTotal;
        private final double mCurrentSpeed;

        public double getDistanceTotal() {
            return mDistanceTotal;
        }

        public double getKCalTotal() {
            return mKCalTotal;
        }

        public double getHorseKCalTotal() {
            return mHorseKCalTotal;
        }

        public double getCurrentSpeed() {
            return mCurrentSpeed;
        }

        public Stats(double distanceTotal, long timeTotal, int kCalTotal, int horseKCalTotal, double currentSpeed) {
            this.mDistanceTotal = distanceTotal;
            this.mTimeTotal = timeTotal;
            this.mKCalTotal = kCalTotal;
            this.mHorseKCalTotal = horseKCalTotal;
            this.mCurrentSpeed = currentSpeed;
        }

        public double getAverageSpeed() {
            // Converts meters per millisecond to km/h; a zero total time gives NaN or Infinity.
            return ((mDistanceTotal / mTimeTotal) * 1000) * 3.6;
        }
    }
}
