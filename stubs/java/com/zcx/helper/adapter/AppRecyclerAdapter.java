package com.zcx.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app framework's recycler adapter (not served by any registry): a RecyclerView
 * adapter over a list of {@link Item}s, where each item class is shown by the {@link ViewHolder}
 * class registered for it. A holder is made reflectively with (adapter, context, root) after its
 * layout is inflated and scaled; its @BoundView fields are filled from the root before load.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<Item> items = new ArrayList<>();
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    private final Map<Class<?>, Integer> layouts = new HashMap<>();

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    public void clear() {
        items.clear();
    }

    public void addList(List<? extends Item> list) {
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        for (Class<?> c = items.get(position).getClass(); c != null; c = c.getSuperclass()) {
            int type = itemClasses.indexOf(c);
            if (type >= 0) {
                return type;
            }
        }
        throw new IllegalStateException("no holder for " + items.get(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            Constructor<? extends ViewHolder> ctor = holderClasses.get(viewType)
                    .getConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            View root = LayoutInflater.from(context).inflate(layoutOf(ctor), parent, false);
            if (root instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) root);
            }
            ViewHolder holder = ctor.newInstance(this, context, root);
            BoundViewHelper.bound(holder, root);
            holder.setIsRecyclable(holder.reuse());
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, items.get(position));
    }

    /** The holder's layout, asked once per class from a throw-away holder on an empty view. */
    private int layoutOf(Constructor<? extends ViewHolder> ctor) throws ReflectiveOperationException {
        Integer id = layouts.get(ctor.getDeclaringClass());
        if (id == null) {
            id = ctor.newInstance(this, context, new View(context)).resourceId();
            layouts.put(ctor.getDeclaringClass(), id);
        }
        return id;
    }

    public static class Item {
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(root);
            this.context = context;
        }

        public abstract int resourceId();

        public abstract boolean reuse();

        public abstract void load(int position, T t);
    }
}
