/*
 * Shows the images of the shared BaseApplication.list in a swipeable ViewPager, starting at the
 * "position" intent extra. One ImageView per image is created up front and loaded through
 * GlideLoader with a placeholder. The title shows "current/total", and tapping any image closes
 * the screen.
 */
package com.lc.ss.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ss.BaseApplication;
import com.lc.ss.R;
import com.lc.ss.model.Icon;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class BigIconActivity extends BaseActivity {
    private TextView title;
    private ViewPager viewpager;
    private List<Icon> iconList = new ArrayList<>();
    private List<ImageView> images;
    private int position=0;
    private ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_icon);
        // This takes the application-wide list by reference, so the pager shows whatever that list
        // holds at this point.
        iconList = BaseApplication.list;
        position = getIntent().getIntExtra("position", 0);

        initView();
    }

    private void initView() {
        images = new ArrayList<>();
        // Every page's ImageView is created and starts loading here, before the pager asks for
        // pages, so the adapter only attaches and detaches these views.
        for (int i=0; i<iconList.size();i++){
            ImageView imageView = new ImageView(this);
            GlideLoader.getInstance().get(context, "http://veggie.example/" + iconList.get(i).img, imageView, R.mipmap.zhanw2);
            images.add(imageView);
        }

        Log.e("图片集合",""+iconList.size());
        Log.e("ImageView数",""+images.size());
        title = (TextView) findViewById(R.id.title);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        adapter = new ViewPagerAdapter();
        viewpager.setAdapter(adapter);
        // The counter is set only when there are images; for example, position 2 of 5 shows "3/5".
        if (iconList.size() > 0) {
            title.setText((position + 1) + "/" + iconList.size());
        }
        // This runs after setAdapter, so the requested page already exists when the pager jumps to
        // it.
        viewpager.setCurrentItem(position);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                 // The page index is zero-based, so 1 is added for display.
                 title.setText((i+1)+"/"+iconList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * instantiateItem returns the ImageView itself, so isViewFromObject compares by identity.
     * destroyItem only detaches the view from the pager and keeps it in images, so it can be
     * re-added when the user swipes back.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            images.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(images.get(position));
            return images.get(position);
        }


    }
}
