package com.lc.ss.activity;

import com.lc.ss.adapter.CommentListAdapter;
import com.module.selector.MultiImageSelectorActivity;

import java.util.ArrayList;

/**
 * The picture picker for comment photos: the chosen paths go to the comment row that opened it
 * (CommentListAdapter.refreshShopDiscussListener) rather than back as a result.
 */
public class MultiSelectorImagesActivity extends MultiImageSelectorActivity {

    @Override
    protected void onSelected(ArrayList<String> paths) {
        if (CommentListAdapter.refreshShopDiscussListener != null) {
            CommentListAdapter.refreshShopDiscussListener.setShopDisucssPhoto(paths);
        }
        finish();
    }
}
