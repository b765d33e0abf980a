package com.lc.ss.activity;

import com.zcx.helper.activity.AppV4Activity;

/**
 * Base of the app's screens. The framework base gives them context, startVerifyActivity and a
 * setContentView that scales the layout and fills the @BoundView fields. BaseApplication keeps the
 * stack of live activities, so nothing is needed here for it.
 */
public class BaseActivity extends AppV4Activity {
}
