/*
 * Base class for banner carousels. The constructor builds a ViewFlow that fills the layout and a
 * dot indicator pinned to the bottom, which stays hidden until setItems is called. setItems wraps
 * the list in the inner Adapter. The Adapter asks the subclass for pages through createView and
 * binds them through loadView. With more than one item, it reports a huge count and wraps
 * positions, so the flow seems endless.
 */
package com.lc.ss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class ViewFlowAdvert<T> extends RelativeLayout {

    private LayoutInflater layoutInflater;
    private ViewFlow viewFlow;
    private Adapter adapter;
    private CircleFlowIndicator circleFlowIndicator;

    public ViewFlowAdvert(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        viewFlow = new ViewFlow(getContext());
        addView(viewFlow);
        viewFlow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        circleFlowIndicator = new CircleFlowIndicator(getContext());
        // indicatorLayout is overridable and is called while this constructor runs, so subclass
        // fields are still unset inside it.
        addView(indicatorLayout(circleFlowIndicator));
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        circleFlowIndicator.setLayoutParams(indicatorParams);
        int padding = ScaleScreenHelperFactory.getInstance().getWidthHeight(15);
        circleFlowIndicator.setPadding(
                padding,
                padding,
                padding,
                padding);
        // The indicator stays hidden until setItems makes it visible.
        circleFlowIndicator.setVisibility(GONE);

        viewFlow.setFlowIndicator(circleFlowIndicator);
        viewFlow.setTimeSpan(3000);
        viewFlow.setSelection(3000);
        viewFlow.startAutoFlowTimer();
    }

    public void setItems(List<T> list) {
        circleFlowIndicator.setVisibility(VISIBLE);
        // The side buffer equals the item count when there are several items, for example 3 for
        // three banners. For one item or an empty list, it is -1.
        if (list.size() > 1) {
            viewFlow.setmSideBuffer(list.size());
        }else{
            viewFlow.setmSideBuffer(-1);
        }
        // Each call builds a new adapter that keeps a reference to the given list, not a copy. A
        // null list throws at size() above.
        viewFlow.setAdapter(adapter = new Adapter(list));
    }

    protected abstract View loadView(View view, T item);

    protected abstract View createView();

    protected View indicatorLayout(CircleFlowIndicator circleFlowIndicator) {
        return circleFlowIndicator;
    }

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        viewFlow.setOnTouchListener(onTouchListener);
    }

    private class Adapter extends BaseAdapter {
        private List<T> list;

        public Adapter(List<T> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // For two or more items, Integer.MAX_VALUE makes the list practically endless. Zero or
            // one item reports its real size, so the flow does not loop.
            return list.size() > 1 ? Integer.MAX_VALUE : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the list element. Callers get data through loadView
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A recycled view may still hold the previous item. loadView must rebind everything,
            // including replacing the click listener.
            if(convertView == null){
                view = createView();
            }else{
                view = convertView;
            }
            // The position wraps modulo the size when there are several items. For example, with 3
            // items, position 3001 gives 3001 % 3 = 2, which is the third banner.
            return loadView(view, list.get(list.size() > 1 ? position % list.size() : position));
        }
    }

}
