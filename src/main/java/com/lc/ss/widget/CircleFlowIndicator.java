/*
 * Draws a row of dots, one per page, with the current dot white and the rest half-transparent
 * white. onSwitched sets the count and the current index, asks for a new layout only when the
 * count changes, and always redraws. The view's size comes from the radius, the spacing between
 * centres and the padding.
 */
package com.lc.ss.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under a ViewFlow: one per item, the current one filled white, the others pale.
 */
public class CircleFlowIndicator extends View {

    private float radius;
    private float circleSeparation;
    private int count;
    private int current;
    private Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are a 4 dp radius and 12 dp between centres, scaled by screen density.
        radius = 4 * density;
        circleSeparation = 12 * density;
        active.setColor(Color.WHITE);
        // An alpha of 0x80 makes the other dots half-transparent white.
        inactive.setColor(0x80FFFFFF);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    // Distance between the centres of two dots.
    public void setCircleSeparation(float circleSeparation) {
        this.circleSeparation = circleSeparation;
        requestLayout();
    }

    void onSwitched(int count, int current) {
        // Width depends on the count, so layout is redone only when the count changes; a page
        // change alone just redraws.
        boolean resize = this.count != count;
        this.count = count;
        this.current = current;
        if (resize) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width spans the first to last centre plus one diameter: 5 dots, radius 4 and separation
        // 12 give 8 + 48 = 56 px before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * radius + Math.max(0, count - 1) * circleSeparation);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // Each centre steps right by circleSeparation from the first, which sits at left
            // padding plus radius; a current index outside 0 to count-1 leaves every dot pale.
            canvas.drawCircle(getPaddingLeft() + radius + i * circleSeparation, y, radius, i == current ? active : inactive);
        }
    }
}
