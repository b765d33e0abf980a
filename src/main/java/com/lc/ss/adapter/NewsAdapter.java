/*
 * Registers NewsItem as the item type of a recycler list and binds each item into a news row
 * showing an image, a title and the content text. The image path is appended to a fixed host root.
 * Tapping a row opens BannerWebActivity with the item's title, content and id, plus type 1 and a
 * notice web link built from the same id.
 */
package com.lc.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.activity.BannerWebActivity;
import com.lc.ss.model.NewsItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class NewsAdapter extends AppRecyclerAdapter {


    private Context context;

    public NewsAdapter(Context context) {
        super(context);
        // Ties NewsItem data to NewsHolder, so the base adapter builds this holder for every item
        // of that class.
        addItemHolder(NewsItem.class, NewsHolder.class);
    }

    public static class NewsHolder extends ViewHolder<NewsItem> {
        @BoundView(R.id.item_news_img)
        private ImageView item_news_img;
        @BoundView(R.id.item_news_title)
        private TextView item_news_title;
        @BoundView(R.id.item_news_content)
        private TextView item_news_content;
        @BoundView(R.id.item_news_rlayout)
        private RelativeLayout item_news_rlayout;

        public NewsHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public boolean reuse() {
            return true;
        }

        @Override
        public int resourceId() {
            return R.layout.item_news_layout;
        }

        @Override
        public void load(int position, final NewsItem newsItem) {
            // picurl is a relative path: it is joined to the host root with no separator, so it
            // must not start with a slash. The mipmap resource banner_zhanw is passed along with
            // it.
            GlideLoader.getInstance().get("http://shop.example/" + newsItem.picurl, item_news_img, R.mipmap.banner_zhanw);
            item_news_title.setText(newsItem.title);
            item_news_content.setText(newsItem.content);
            item_news_rlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is sent twice: once as the "id" extra and once as the notice_id query
                    // value inside "linkurl". Both therefore always name the same notice; for
                    // example, id 7 ends the link with notice_id=7.
                    context.startActivity(new Intent(context, BannerWebActivity.class).putExtra("title",newsItem.title).putExtra("content",newsItem.content).putExtra("id",newsItem.id).putExtra("linkurl","http://shop.example/api/web/noticeWeb?notice_id="+newsItem.id).putExtra("type",1));
                }
            });
        }
    }

}
