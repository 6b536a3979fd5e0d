/*
 * Counts down a fixed number of seconds on a TextView, ticking about once per second and telling
 * an optional callback when zero is reached. Each tick computes the remaining seconds from the
 * wall-clock time since start instead of counting ticks, so late ticks do not add drift. stop ends
 * the tick chain.
 */
package de.elrozo.tracking;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

public class CountdownTimer {

    private TextView mTimerDisplay;
    /**
     * Built with the constructing thread's Looper, so ticks and TextView updates run on that
     * thread.
     */
    private Handler mHandler = new Handler();
    private boolean mIsRunning;
    private TimerCallbacks mTimerCallbacks;

    private long mStartTime;
    private int mSeconds;

    public CountdownTimer(int seconds, TextView timerDisplay) {
        mSeconds = seconds;
        mTimerDisplay = timerDisplay;
    }

    public void start() {
        mIsRunning = true;
        mStartTime = System.currentTimeMillis();
        Runnable runnable = setupTimerRunnable();
        // The first tick runs at once, so the display is set without waiting a second.
        runnable.run();
    }

    public void setTimerCallbacks(TimerCallbacks timerCallbacks) {
        this.mTimerCallbacks = timerCallbacks;
    }

    private Runnable setupTimerRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                updateTimerState();
                long now = SystemClock.uptimeMillis();
                long next = now + 1000;

                if (mIsRunning) {
                    // postAtTime takes an uptimeMillis time, which is why next uses SystemClock
                    // here while elapsed time uses currentTimeMillis.
                    mHandler.postAtTime(this, next);
                }
            }
        };
    }

    private void updateTimerState() {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 1999 ms counts as 1 second.
        int elapsed = (int)((now - mStartTime) / 1000);
        // Example: 30 seconds with 12 elapsed shows "18". A tick at or past zero finishes, so a
        // tick that skips the exact zero second finishes too.
        int countdown = mSeconds - elapsed;
        if(countdown <= 0) {
            // This clears mIsRunning before the runnable checks it, so this is the last tick
            // posted.
            onTimerFinished();
        }
        String text = String.format("%02d", countdown);
        mTimerDisplay.setText(text);
    }

    private void onTimerFinished() {
        mIsRunning = false;
        if(mTimerCallbacks != null) {
            mTimerCallbacks.onTimerFinished();
        }
    }

    public void stop() {
        // A tick that is already posted is dropped too, so a stopped countdown never finishes.
        mIsRunning = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface TimerCallbacks {
        void onTimerFinished();
    }
}
