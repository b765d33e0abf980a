/*
 * A ViewFlipper ticker whose constructor sets a three-second interval and half-second slides, the
 * new page rising from below as the old one leaves upward. setAdapter stops flipping and rebuilds
 * one page per adapter position. A tap on a page reports that page's position to the listener, and
 * flipping must be started again after each setAdapter.
 */
package com.lc.ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.lc.ss.adapter.RollingTextAdapter;

/**
 * A vertical news ticker: one page per adapter position, rolling upwards every 3 seconds once
 * startFlipping is called. A tap tells the listener which page was shown.
 */
public class TextViewSwitcher extends ViewFlipper {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public TextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Offsets are in the view's own height: 1 to 0 enters from one height below, and 0 to -1
        // leaves one height above.
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    private static Animation roll(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the pages with the adapter's views.
     */
    public void setAdapter(RollingTextAdapter adapter) {
        // Flipping stops before the pages are replaced, and nothing here starts it again.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is copied into a final local so that each page's listener reports its own
            // position.
            final int position = i;
            View view = adapter.getView(getContext(), null, i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set before or after
                    // setAdapter.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
