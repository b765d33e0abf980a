package com.lc.ss.activity;

import com.lc.ss.adapter.CommentListAdapter;
import com.module.selector.MultiImageSelectorActivity;

import java.util.ArrayList;

/**
 * Photo picker of the comment screen. Started with plain startActivity, so the chosen paths go to
 * the row that opened it through CommentListAdapter.refreshShopDiscussListener instead of a result.
 */
public class MultiSelectorImagesActivity extends MultiImageSelectorActivity {

    @Override
    protected void onSelected(ArrayList<String> paths) {
        if (CommentListAdapter.refreshShopDiscussListener != null) {
            CommentListAdapter.refreshShopDiscussListener.setShopDiscussPhoto(paths);
        }
        finish();
    }

    @Override
    public void finish() {
        // Left without a choice, the row's listener would otherwise hold the comment screen.
        CommentListAdapter.refreshShopDiscussListener = null;
        super.finish();
    }
}
