package de.elrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import de.elrozo.tracking.CountdownTimer;
import de.elrozo.tracking.TrackingStats;
import de.elrozo.tracking.TrackingTimer;
import de.elrozo.tracking.WGS84;
import de.elrozo.tracking.WGS84Point;
import de.elrozo.util.FormatHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the riding jobs rest on: statistics, persistence of fixes, geodesy, timer and formats. */
public class TrackingRulesTest extends AppTest {

    /** Metres per degree of longitude on the equator, where the geodesic distance is a * dLon. */
    private static final double METRES_PER_DEGREE = 6378137.0 * Math.PI / 180;
    private static final long MINUTE = 60000;
    private static final long HOUR = 60 * MINUTE;

    @Test
    public void vincentyDistanceMatchesKnownDistances() {
        // Flinders Peak to Buninyong, Vincenty's (1975) test line: 54972.271 m
        WGS84Point flindersPeak = new WGS84Point(-(37 + 57 / 60.0 + 3.72030 / 3600), 144 + 25 / 60.0 + 29.52440 / 3600);
        WGS84Point buninyong = new WGS84Point(-(37 + 39 / 60.0 + 10.15610 / 3600), 143 + 55 / 60.0 + 35.38390 / 3600);
        // vincentyDistance gives kilometres: the 54972.271 m line is 54.972271.
        assertEquals(54.972271, WGS84.vincentyDistance(flindersPeak, buninyong), 1e-6);
        // along the equator (no azimuth term): one degree is a * pi / 180
        assertEquals(METRES_PER_DEGREE / 1000, WGS84.vincentyDistance(new WGS84Point(0, 7), new WGS84Point(0, 8)), 1e-9);
        // Coincident points must give exactly 0 (delta 0), so a NaN fails here too.
        assertEquals(0, WGS84.vincentyDistance(buninyong, buninyong), 0);
    }

    @Test
    public void statsAddDistanceTimeAndRiderCaloriesPerSpeedBand() {
        // km/h and kcal of a 70 kg rider in one hour at that speed (truncated)
        double[][] bands = {{0.05, 0}, {2, 87}, {5, 175}, {10, 280}, {15, 455}, {25, 455}};
        for (double[] band : bands) {
            // A new TrackingStats per band, so distance and calories do not carry over between
            // bands.
            TrackingStats stats = new TrackingStats(70);
            stats.addToStats(at(0, 0, 5));
            // One fix alone makes no pair.
            assertEquals(0, (int) stats.getLocationPairsCount());
            // band[0] km in one hour is band[0] km/h, e.g. 5000 m in 3,600,000 ms is 5 km/h.
            stats.addToStats(at(band[0] * 1000, HOUR, 5));
            TrackingStats.Stats result = stats.getStats();
            assertEquals(band[0] * 1000, result.getDistanceTotal(), band[0] * 1e-3);
            assertEquals(band[0], result.getAverageSpeed(), band[0] * 1e-6);
            // Delta 0: whole kcal as in the table; 15 and 25 km/h both expect 455, and 0.05 km/h
            // expects 0.
            assertEquals("at " + band[0] + " km/h", band[1], result.getKCalTotal(), 0);
        }
        // Without a rider weight no rider calories are counted.
        TrackingStats noWeight = new TrackingStats(null);
        noWeight.addToStats(at(0, 0, 5));
        noWeight.addToStats(at(10000, HOUR, 5));
        assertEquals(0, noWeight.getStats().getKCalTotal(), 0);
    }

    @Test
    public void horseCaloriesUseRiderAndHorseWeightAndSkipStandstill() {
        // 10 km/h, 500 kg and one minute: about 1.134 MJ = 270.8 kcal
        TrackingStats horseOnly = new TrackingStats(null, 500);
        horseOnly.addToStats(at(0, 0, 5));
        // 10000 / 60 m in one minute is 10 km/h.
        horseOnly.addToStats(at(10000 / 60.0, MINUTE, 5));
        assertEquals(270, horseOnly.getStats().getHorseKCalTotal(), 0);

        TrackingStats riderAndHorse = new TrackingStats(60, 440);
        riderAndHorse.addToStats(at(0, 0, 5));
        riderAndHorse.addToStats(at(0, MINUTE, 5)); // standing: the negative oxygen uptake is not counted
        riderAndHorse.addToStats(at(10000 / 60.0, 2 * MINUTE, 5));
        // 60 + 440 kg makes the same 500 kg as horseOnly, so the same 270 shows the standing
        // minute added nothing.
        assertEquals(270, riderAndHorse.getStats().getHorseKCalTotal(), 0);
        assertEquals(4, riderAndHorse.getStats().getKCalTotal(), 0);

        TrackingStats noHorse = new TrackingStats(60);
        noHorse.addToStats(at(0, 0, 5));
        noHorse.addToStats(at(10000 / 60.0, MINUTE, 5));
        // Without a horse weight no horse calories are counted.
        assertEquals(0, noHorse.getStats().getHorseKCalTotal(), 0);
    }

    @Test
    public void currentSpeedIsTheTimeWeightedMeanOfTheLastTenSteps() {
        TrackingStats stats = new TrackingStats(70);
        stats.addToStats(at(0, 0, 5));
        stats.addToStats(at(10 / 3.6, 1000, 5));
        stats.addToStats(at(10 / 3.6 + 4 / 3.6 * 3, 4000, 5));
        // 10 km/h for 1 s and 4 km/h for 3 s: (10 * 1 + 4 * 3) / 4 = 5.5.
        assertEquals(5.5, stats.getStats().getCurrentSpeed(), 1e-6);
        stats.addToStats(at(10 / 3.6 + 4 / 3.6 * 3, 4000, 5)); // 0 m in 0 ms: no speed, not averaged
        assertEquals(5.5, stats.getStats().getCurrentSpeed(), 1e-6);
        // eight more steps at 4 km/h push the 10 km/h step out of the last ten
        for (int i = 1; i <= 8; i++) {
            stats.addToStats(at(10 / 3.6 + 4 / 3.6 * (3 + i), 4000 + i * 1000, 5));
        }
        // The 0 ms step still takes one of the ten places: with it, the 3 s step and these eight,
        // the 10 km/h step is the eleventh back.
        assertEquals(4, stats.getStats().getCurrentSpeed(), 1e-6);
    }

    @Test
    public void fixesAreStoredPerMetreOrThreeSecondsAndTheMostAccurateOfTheLastThreeIsStored() {
        // the first fix is stored; one 0.5 m on within 3 s is not, one 3 m on is
        TrackingStats stats = new TrackingStats(70);
        Location first = at(0, 0, 5);
        assertSame(first, add(stats, first));
        // 0.5 m and 1 s since the stored fix: under a metre and under 3 s.
        assertNull(add(stats, at(0.5, 1000, 4)));
        Location moved = at(3, 2000, 3);
        assertSame(moved, add(stats, moved));
        // the most accurate of the last three decides: while that is the fix 0.2 m on, nothing is due;
        // once it has left the queue the 5 m fix is the best one, and it is stored, not the newest (20 m)
        Location accurate = at(5, 2500, 4);
        assertNull(add(stats, at(3.2, 2200, 2)));
        assertNull(add(stats, accurate));
        // The 0.2 m fix (accuracy 2) is still among the last three, so nothing is due.
        assertNull(add(stats, at(3.1, 2800, 30)));
        // The last three now have accuracies 4, 30 and 40 m; the 4 m fix lies 2 m from the stored
        // one.
        assertSame(accurate, add(stats, at(20, 2900, 40)));

        // standing still, fixes each second: one is stored once more than 3 s have passed since the last
        TrackingStats standing = new TrackingStats(70);
        Location start = at(0, 0, 5);
        assertSame(start, add(standing, start));
        for (int second = 1; second <= 3; second++) {
            // Better accuracy alone stores nothing; at exactly 3 s nothing is due either, the gap
            // must exceed 3 s.
            assertNull(add(standing, at(0, second * 1000, 5 - second)));
        }
        Location later = at(0, 4000, 1);
        // 0 m moved, but 4 s have passed since the stored fix.
        assertSame(later, add(standing, later));
    }

    /** Real time passes here: the timer reads the wall clock; the bounds hold however long each call takes. */
    @Test
    public void timerTotalsCountRunningStretchesOnly() throws Exception {
        final List<Long> ticks = new ArrayList<Long>();
        TrackingTimer timer = new TrackingTimer();
        timer.setTimerCallbacks(new TrackingTimer.TimerCallbacks() {
            @Override
            public void onTick(long elapsed) {
                ticks.add(elapsed);
            }

            @Override
            public void onTimerFinished() {
            }
        });
        // Read before start(), so paused - started bounds the running time from above.
        long started = System.currentTimeMillis();
        timer.start();
        Thread.sleep(200);
        timer.pause();
        long paused = System.currentTimeMillis();
        long first = timer.getRunningTotal();
        assertTrue(first >= 190 && first <= paused - started);

        Thread.sleep(300);
        // A second pause must not add the 300 ms spent paused: the total checked below is still
        // first.
        timer.pause();
        idleFor(2000); // the tick falling due while paused reports nothing and posts no next one
        // Only the tick start() gave at once.
        assertEquals(1, ticks.size());
        long resumed = System.currentTimeMillis();
        timer.startFromPause(); // ticks at once, from the paused total on
        assertTrue(ticks.get(1) >= first && ticks.get(1) <= first + System.currentTimeMillis() - resumed);
        Thread.sleep(200);
        // While running, the total stays at the paused value; only pause or stop bring it up to
        // date.
        assertEquals(first, timer.getRunningTotal());
        timer.stop();
        long total = timer.getRunningTotal();
        // stop() adds the stretch since the resume: at least the 200 ms slept, less sleep jitter.
        assertTrue(total >= first + 190 && total <= first + System.currentTimeMillis() - resumed);
        timer.pause();
        // A pause after stop changes nothing.
        assertEquals(total, timer.getRunningTotal());
        timer.reset();
        assertEquals(0, timer.getRunningTotal());
    }

    /** The countdown reads the wall clock too: a 1 s countdown whose next tick comes 2 s later, past zero; a stopped one. */
    @Test
    public void countdownFinishesOnATickPastZeroUnlessStopped() throws Exception {
        final int[] finished = {0};
        TextView display = new TextView(RuntimeEnvironment.getApplication());
        CountdownTimer countdown = new CountdownTimer(1, display);
        countdown.setTimerCallbacks(new CountdownTimer.TimerCallbacks() {
            @Override
            public void onTimerFinished() {
                finished[0]++;
            }
        });
        countdown.start();
        // A 1 s countdown shows "01" at once.
        assertEquals("01", display.getText().toString());
        // Real time passes so the wall clock is past zero when the due tick runs.
        Thread.sleep(2000);
        idleFor(5000); // the tick past zero finishes once and posts no next one
        assertEquals(1, finished[0]);

        // stopped in its last second (Back on the tracking screen), it does not finish
        countdown.start();
        countdown.stop();
        Thread.sleep(1000);
        idleFor(5000);
        // Still the one finish from the first countdown.
        assertEquals(1, finished[0]);
    }

    @Test
    public void formatsShowDurationsDistancesCaloriesSpeedsAndDates() throws Exception {
        // 26 hours are not wrapped into days.
        assertEquals("26:05:09", FormatHelper.formatDuration(Duration.standardSeconds(26 * 3600 + 5 * 60 + 9)));
        // A null duration gives null, not "-" as for distance, kcal and speed.
        assertNull(FormatHelper.formatDuration(null));
        // Metres to kilometres with two decimals: 12345 m gives 12.35.
        assertEquals("12.35", FormatHelper.formatDistance(12345.0));
        assertEquals("-", FormatHelper.formatDistance(null));
        // Whole kcal: 12.6 gives 13.
        assertEquals("13", FormatHelper.formatKCal(12.6));
        assertEquals("-", FormatHelper.formatKCal(null));
        // One decimal: 10.06 gives 10.1.
        assertEquals("10.1", FormatHelper.formatSpeed(10.06));
        // NaN shows "-" as null does.
        assertEquals("-", FormatHelper.formatSpeed(Double.NaN));
        assertEquals("480", FormatHelper.formatNumber(480));
        assertNull(FormatHelper.formatNumber((Integer) null));
        assertEquals("2014-12-24", FormatHelper.uiDateToDbDate("24.12.2014"));
        assertEquals("24.12.2014", FormatHelper.dbDateToUiDate("2014-12-24"));
        // The all-zero database date has no UI date.
        assertNull(FormatHelper.dbDateToUiDate("0000-00-00"));
    }

    /** Adds a fix; returns the location to store when one is due, else null. */
    private static Location add(TrackingStats stats, Location location) {
        stats.addToStats(location);
        // getLocationToPersist is only read when persistencePending says a fix is due.
        return stats.persistencePending() ? stats.getLocationToPersist() : null;
    }

    /** A fix on the equator, metresEast of longitude 0. */
    private static Location at(double metresEast, long millis, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(0);
        // On the equator one metre east is 1 / METRES_PER_DEGREE degrees of longitude.
        location.setLongitude(metresEast / METRES_PER_DEGREE);
        location.setTime(millis);
        location.setAccuracy(accuracy);
        return location;
    }

    /** The phone's clock moves on while the main looper runs what falls due. */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
