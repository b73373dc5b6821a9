/*
 * Supplies a pager with a fixed set of wallpaper pages, building one centre-cropped ImageView per
 * page when the pager asks for it and removing it when the pager drops it. Each page's image is
 * looked up by resource name from its position, so no drawable list is kept.
 */
package com.example.mamoon.photokeypadlock;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The app's wallpapers, page n showing drawable wal(n+1), as AppGalleryFragment's Select expects.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private static final int WALLPAPER_COUNT = 23;

    Context mContext;

    public CustomPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return WALLPAPER_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getIdentifier resolves the name at run time, so position 0 loads wal1 and position 22
        // loads wal23; a name with no drawable gives id 0.
        imageView.setImageResource(mContext.getResources().getIdentifier("wal" + (position + 1), "drawable", mContext.getPackageName()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
