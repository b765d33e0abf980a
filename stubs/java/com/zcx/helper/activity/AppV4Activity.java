package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * Stand-in for the app framework's activity base (not served by any registry): a support
 * FragmentActivity whose {@code context} is the activity itself from onCreate on, and whose
 * setContentView scales the new content and fills the @BoundView fields.
 */
public abstract class AppV4Activity extends FragmentActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        loadContent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        loadContent();
    }

    private void loadContent() {
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) findViewById(android.R.id.content));
        BoundViewHelper.bound(this, getWindow().getDecorView());
    }
}
