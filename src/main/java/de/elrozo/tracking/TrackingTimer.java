/*
 * Measures the active time of a run, leaving out pauses, and reports elapsed milliseconds to a
 * callback once a second while running. Time is banked into mRunningTotal at each pause or stop,
 * and the current segment is measured from mCurrentStartTime. onTick is called without a null
 * check, so setTimerCallbacks must come before start. Only reset clears the total.
 */
package de.elrozo.tracking;

import android.os.Handler;
import android.os.SystemClock;

public class TrackingTimer {

    private Handler mHandler = new Handler();
    private TimerCallbacks mTimerCallbacks;
    private long mStartTime;
    private long mStopTime;
    /**
     * This is the start of the running segment in progress. It moves to the pause or stop time so
     * segments are never counted twice.
     */
    private long mCurrentStartTime;

    /**
     * Sum of finished running segments in ms. It does not include the segment in progress.
     */
    private long mRunningTotal;
    private RunningState mRunningState;
    private Runnable mRunnable;

    public TrackingTimer() {
        mRunningState = RunningState.STOPPED;
    }

    public void start() {

        // start does not clear mRunningTotal. Run 5 s, stop, start again, and 3 s later onTick
        // reports 8000 unless reset was called.
        if(mRunningState != RunningState.RUNNING) {
            mRunningState = RunningState.RUNNING;
            mStartTime = System.currentTimeMillis();
            mCurrentStartTime = mStartTime;
            mRunnable = setupTimerRunnable();
            // The first tick runs at once and reports about mRunningTotal.
            mRunnable.run();
        }
    }

    public void pause() {

        if(mRunningState != RunningState.PAUSED) {

            long pauseTime = System.currentTimeMillis();

            // Pausing from STOPPED banks nothing and only switches the state. Pausing after 4 s of
            // running adds 4000.
            if (isRunning()) {
                mRunningTotal += pauseTime - mCurrentStartTime;
            }

            mRunningState = RunningState.PAUSED;
            mCurrentStartTime = pauseTime;
        }
    }

    public void startFromPause() {
        if(mRunningState == RunningState.PAUSED) {
            mCurrentStartTime = System.currentTimeMillis();
            mRunningState = RunningState.RUNNING;
            // mRunnable is null if start was never called, so resuming then marks RUNNING but no
            // ticks run.
            if(mRunnable != null) {
                // A tick still posted from before the pause is dropped, so only one chain ticks.
                mHandler.removeCallbacks(mRunnable);
                mRunnable.run();
            }
        }
    }

    public void stop() {
        if(mRunningState != RunningState.STOPPED) {

            long stopTime = System.currentTimeMillis();

            if(isRunning()) {
                // Stop after 2 s of the current segment adds 2000. When stopping from PAUSED, that
                // time was already banked.
                mRunningTotal += stopTime - mCurrentStartTime;
            }

            mRunningState = RunningState.STOPPED;
            mStopTime = stopTime;
            mCurrentStartTime = stopTime;
        }
    }

    public void reset() {
        // The state leaves RUNNING, so any tick that is still posted ends the chain when it runs.
        mRunningState = RunningState.STOPPED;
        mRunningTotal = 0;
    }

    public void setTimerCallbacks(TimerCallbacks timerCallbacks) {
        this.mTimerCallbacks = timerCallbacks;
    }

    public long getRunningTotal() {
        return mRunningTotal;
    }

    private Runnable setupTimerRunnable() {

        return new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                long next = now + 1000;

                if (isRunning()) {
                    // Fails if no callbacks were set.
                    mTimerCallbacks.onTick(getElapsedTime());
                    // The next tick is one second after this tick began, on the uptimeMillis clock
                    // that postAtTime expects.
                    mHandler.postAtTime(this, next);
                }
            }
        };
    }

    private boolean isRunning() {
        return mRunningState == RunningState.RUNNING;
    }

    private long getElapsedTime() {
        // With a total of 5000 and a segment started 2000 ms ago, this gives 7000.
        return mRunningTotal + System.currentTimeMillis() - mCurrentStartTime;
    }

    public enum RunningState {
        STOPPED,
        RUNNING,
        PAUSED
    }

    public interface TimerCallbacks {
        void onTick(long elapsed);
        void onTimerFinished();
    }
}
