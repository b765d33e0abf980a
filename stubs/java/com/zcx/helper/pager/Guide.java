package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app framework's guide pager (not served by any registry): a swipeable pager with
 * one page per layout given, whose end listener fires once when the chosen view in a page is tapped.
 */
public class Guide extends FrameLayout {

    public interface OnEndListener {
        void onEnd();
    }

    private final ViewPager pager;
    private final List<View> pages = new ArrayList<>();
    private int endViewId;
    private OnEndListener onEndListener;
    private boolean ended;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        for (int id : layoutIds) {
            View page = LayoutInflater.from(getContext()).inflate(id, pager, false);
            if (page instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) page);
            }
            pages.add(page);
            listenEnd(page);
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnEndListener(int viewId, OnEndListener listener) {
        endViewId = viewId;
        onEndListener = listener;
        for (View page : pages) {
            listenEnd(page);
        }
    }

    private void listenEnd(View page) {
        View end = onEndListener == null ? null : page.findViewById(endViewId);
        if (end == null) {
            return;
        }
        end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended) {
                    ended = true;
                    onEndListener.onEnd();
                }
            }
        });
    }
}
