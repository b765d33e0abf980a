package com.zcx.helper.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the app framework's fragment base (not served by any registry). The app's fragments
 * build their views in onCreateView themselves, and answer 0 to layoutId.
 */
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
