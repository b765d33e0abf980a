package com.lc.ss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * What HorizontalListView and ViewFlow share: the touch goes to the subclass's gesture detector,
 * and once the finger drags (the subclass sets dragging) the children lose the touch.
 */
abstract class DragAdapterView<T extends Adapter> extends AdapterView<T> {

    protected boolean dragging;
    protected GestureDetector gestureDetector;
    private long fedTime = -1;
    private int fedAction = -1;

    DragAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Each event goes to the gesture detector once, whether it arrives here or in onTouchEvent.
    private void feed(MotionEvent ev) {
        if (ev.getEventTime() == fedTime && ev.getActionMasked() == fedAction) {
            return;
        }
        fedTime = ev.getEventTime();
        fedAction = ev.getActionMasked();
        if (fedAction == MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        feed(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        feed(ev);
        return true;
    }
}
