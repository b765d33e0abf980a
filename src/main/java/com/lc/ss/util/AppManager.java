package com.lc.ss.util;

import com.lc.ss.BaseApplication;

/**
 * Closes screens by class. The live activities are kept by BaseApplication (one stack for the
 * whole app), so this forwards to it.
 */
public class AppManager {

    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Finishes every live activity of that class.
     */
    public void finishActivity(Class<?> cls) {
        BaseApplication.INSTANCE.finishActivity(cls);
    }
}
