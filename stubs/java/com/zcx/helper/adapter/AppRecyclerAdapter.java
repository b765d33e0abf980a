package com.zcx.helper.adapter;

/**
 * Stand-in for the app framework's recycler adapter (not served by any registry).
 * Skeleton: the models' base type only; the adapter itself follows.
 */
public class AppRecyclerAdapter {

    public static class Item {
    }
}
