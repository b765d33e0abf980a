/*
 * Builds a wrapping row of chips from a list. setItemlist makes one child per item through getView
 * and remembers the first TextView inside each. A tap on a chip calls the listener and then
 * redraws every chip with selectView. Children, texts and items share indices, so refresh pairs
 * them by position. Measuring and layout both use place, which flows children left to right and
 * wraps when the next chip would pass the right padding.
 */
package com.lc.ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips that wrap onto new lines, one per item. Subclasses make each chip and give the selected
 * and unselected looks; a tap tells the listener (which updates the items) and then every chip is
 * drawn again from its item.
 */
public abstract class HotLayout<T> extends ViewGroup {

    /**
     * isClick is always true from this class; refresh runs right after the listener, so any state
     * the listener changes on the item shows at once.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View v, boolean isClick, T item);
    }

    private List<T> itemlist = new ArrayList<>();
    private List<TextView> texts = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public HotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int selectImgYes();

    protected abstract int selectImgNo();

    protected abstract int selectColorYes();

    protected abstract int selectColorNo();

    /**
     * Builds the chip for one item; it is called once per item on each setItemlist.
     */
    protected abstract View getView(T data);

    /**
     * Draws a chip in its item's current state; tv is the TextView found inside the chip, or null
     * if the chip has none.
     */
    protected abstract void selectView(View view, TextView tv, T data);

    public void setItemlist(List<T> list) {
        removeAllViews();
        itemlist = list;
        // texts must match the children one to one, so it is rebuilt together with them.
        texts.clear();
        for (final T data : list) {
            View view = getView(data);
            // Entry i of texts belongs to child i; findText stores null when a chip holds no
            // TextView.
            texts.add(findText(view));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, true, data);
                    }
                    refresh();
                }
            });
            addView(view);
        }
        // Draws every chip's starting state before any tap.
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes children, texts and items line up by index; a child added outside
            // setItemlist would break that match.
            selectView(getChildAt(i), texts.get(i), itemlist.get(i));
        }
    }

    /**
     * Depth-first search that returns the view itself if it is a TextView, or else the first
     * TextView among its descendants in child order.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findText(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured with their margins first, because place reads their measured
            // sizes.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // A dry run of place gives the total height: with 100 px chips in a 250 px row and no
        // padding or margins, two chips fit per line, so five chips take three lines.
        int height = place(width, false);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out at the final width, which can differ from the width given at measure time.
        place(r - l, true);
    }

    // Lays the chips out left to right, starting a new line when one doesn't fit; returns the
    // height used.
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            int h = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // Wraps only when the line already holds a chip, so a chip wider than the row gets a
            // line of its own rather than an empty line above it.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                int cl = x + lp.leftMargin;
                int ct = y + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
            x += w;
            // The line height is that of the tallest chip on the line, margins included.
            lineHeight = Math.max(lineHeight, h);
        }
        return y + lineHeight + getPaddingBottom();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // place casts each child's params to MarginLayoutParams, so only that kind is accepted and
        // any other kind is converted by the generate methods below.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
