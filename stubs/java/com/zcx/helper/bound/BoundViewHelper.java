package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Stand-in part of the app framework (not served by any registry): fills the {@link BoundView}
 * fields of an object (its class and superclasses up to the Android ones) with the views of that id
 * found under a root view. Used by the activity base and the recycler adapter's holders.
 */
public final class BoundViewHelper {

    private BoundViewHelper() {
    }

    public static void bound(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(bound.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
