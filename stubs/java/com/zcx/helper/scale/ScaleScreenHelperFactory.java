package com.zcx.helper.scale;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the app framework's screen scaler (not served by any registry).
 * Design: 720 px wide = 360 dp (2 px a dp); getWidthHeight scales design px by screen width / 720,
 * and loadViewGroup scales the (dp-written) sizes of an inflated tree by screen width in dp / 360,
 * so a layout looks as written on a 360-dp screen and keeps its proportions on others.
 */
public class ScaleScreenHelperFactory {

    private static final int DESIGN_WIDTH_PX = 720;
    private static final int DESIGN_WIDTH_DP = 360;

    private static final ScaleScreenHelperFactory INSTANCE = new ScaleScreenHelperFactory();

    public static ScaleScreenHelperFactory getInstance() {
        return INSTANCE;
    }

    /** Scales sizes, margins, paddings and text sizes of the tree; returns its argument. */
    public ViewGroup loadViewGroup(ViewGroup root) {
        DisplayMetrics dm = root.getContext().getResources().getDisplayMetrics();
        float factor = dm.widthPixels / (DESIGN_WIDTH_DP * dm.density);
        if (factor != 1f) {
            scaleTree(root, factor);
        }
        return root;
    }

    /** Design px (on the 720-px design) to screen px. */
    public int getWidthHeight(int designPx) {
        return scale(designPx, Resources.getSystem().getDisplayMetrics().widthPixels / (float) DESIGN_WIDTH_PX);
    }

    private static void scaleTree(View view, float f) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = scale(lp.width, f);
            }
            if (lp.height > 0) {
                lp.height = scale(lp.height, f);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                boolean relative = m.isMarginRelative();
                int start = m.getMarginStart();
                int end = m.getMarginEnd();
                m.setMargins(scale(m.leftMargin, f), scale(m.topMargin, f), scale(m.rightMargin, f), scale(m.bottomMargin, f));
                if (relative) {
                    m.setMarginStart(scale(start, f));
                    m.setMarginEnd(scale(end, f));
                }
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(view.getPaddingLeft(), f), scale(view.getPaddingTop(), f),
                scale(view.getPaddingRight(), f), scale(view.getPaddingBottom(), f));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * f);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTree(group.getChildAt(i), f);
            }
        }
    }

    /** Rounds, keeping a non-zero size non-zero (a 1-px line stays visible). */
    private static int scale(int px, float f) {
        int r = Math.round(px * f);
        return r == 0 && px != 0 ? (px > 0 ? 1 : -1) : r;
    }
}
