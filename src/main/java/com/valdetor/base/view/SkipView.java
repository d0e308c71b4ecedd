/*
 * Shows an optional skip word and a seconds count on a rounded translucent background, counting
 * down through a Runnable that reposts itself only while the view is attached to a window. A tick
 * reaching zero and a tap both go through close(), and the closed flag makes close act only once.
 * close() stops the countdown and notifies the nearest AdvanceNative ancestor. Detaching removes
 * the pending tick, and attaching again resumes from the remaining seconds unless the view has
 * already closed.
 */
package com.valdetor.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.valdetor.base.core.AdvanceNative;
import com.valdetor.base.utils.Utils;

/**
 * Shows the skip word and the seconds left, counting down once a second while it is shown. At zero,
 * or when tapped, it closes the ad it sits in, once.
 */
public class SkipView extends TextView {

    private final String skip;
    /**
     * Starts at the constructor's countdown; with 3 the text reads 3, then 2, then 1, and the
     * third tick closes, so the view closes three seconds after attach. A countdown of 0 or less
     * closes on the first tick.
     */
    private int secondsLeft;
    /**
     * Set once by close and never cleared; it blocks repeat notifications and stops
     * onAttachedToWindow from restarting the tick.
     */
    private boolean closed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                close();
            } else {
                showSeconds();
                // Reposting itself is what keeps the countdown going one second at a time; nothing
                // else schedules later ticks.
                postDelayed(this, 1000);
            }
        }
    };

    public SkipView(Context context, int countdown, String skip) {
        super(context);
        this.skip = skip;
        this.secondsLeft = countdown;
        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(153, 0, 0, 0));
        background.setCornerRadius(Utils.dpToPx(15));
        setBackground(background);
        showSeconds();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void showSeconds() {
        // With skip "Skip" and 3 seconds left the text is "Skip 3"; a null skip shows the number
        // alone.
        setText((skip == null ? "" : skip + " ") + secondsLeft);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!closed) {
            // The first tick comes a full second after attach, so the starting number stays
            // visible for that second.
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending tick pauses the countdown while off screen; secondsLeft keeps its
        // value, so a later attach resumes from it.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        removeCallbacks(tick);
        ViewParent parent = getParent();
        // Climbs any number of parent levels; with no AdvanceNative above, the view still marks
        // itself closed but notifies nobody.
        while (parent != null && !(parent instanceof AdvanceNative)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((AdvanceNative) parent).notifySdkAdClosed();
        }
    }
}
