/* Stand-in for com.youth.banner.Banner of the Youth Banner library (1.4.x), which no reachable registry serves:
 * one ImageView that shows the images through the ImageLoader, moves to the next one every delay time and reports
 * a tap with the position of the image shown. Only the members the app calls. */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ImageView image;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        image.setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) listener.OnBannerClick(current);
        });
    }

    public Banner setImages(List<?> list) {
        images.clear();
        images.addAll(list);
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setDelayTime(int time) {
        delayTime = time;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener l) {
        listener = l;
        return this;
    }

    public Banner start() {
        removeCallbacks(next);
        if (!images.isEmpty()) {
            show(0);
            if (images.size() > 1) postDelayed(next, delayTime);
        }
        return this;
    }

    private void show(int position) {
        current = position % images.size();
        if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(current), image);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
