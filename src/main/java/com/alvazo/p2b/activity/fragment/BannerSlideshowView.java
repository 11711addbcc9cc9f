/*
 * Shows four built-in drawable banners in a ViewPager and advances them every four seconds. The
 * constructor sets up the shared ImageLoader and starts LoadImagesTask. That task fills
 * imageResIds in the background, then on the UI thread calls setupPager to inflate the layout,
 * create one ImageView per ID and attach BannerPagerAdapter. Meanwhile a single scheduler thread
 * runs AutoScrollTask, which steps currentIndex and posts a message that BannerHandler turns into
 * setCurrentItem. viewPager, imageViews and currentIndex are shared by the UI thread and the
 * scheduler thread; the scheduler stops on detach and restarts on the next attach.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvazo.app.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerSlideshowView extends FrameLayout {
    private static final int      DOT_COUNT     = 5;
    private static final int      IMAGE_COUNT   = 5;
    private static final boolean  AUTO_SCROLL   = true;
    private List<View>            dotViews;
    private List<ImageView>       imageViews;
    /**
     * Package-private so BannerHandler can reach it; it stays null until setupPager runs, and
     * AutoScrollTask checks for that before each step.
     */
    ViewPager                     viewPager;
    private Integer[]             imageResIds;
    private ImageLoader           imageLoader    = ImageLoader.getInstance();
    private ScheduledExecutorService scheduler;
    private Context               context;
    /**
     * Written by the scheduler thread in AutoScrollTask and read by BannerHandler when it moves
     * the pager.
     */
    int                           currentIndex    = 0;
//  a handler to switch to next image
    private Handler               handler          = new BannerHandler(this);
    public BannerSlideshowView(Context context) {
        this(context, null);
    }

    public BannerSlideshowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerSlideshowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
//      initialize image loader
        initImageLoader(context);
        // loadData only starts an AsyncTask, so the pager does not exist yet when auto scroll
        // begins below.
        loadData();
        if (AUTO_SCROLL) {
            startAutoScroll();
        }
    }

    private void startAutoScroll() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first step comes after one second, then one every four seconds: at 1 s, 5 s, 9 s and
        // so on.
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 4, TimeUnit.SECONDS);
    }

    private void stopAutoScroll() {
        scheduler.shutdown();
    }

    // The scheduler thread ends when the view leaves its window (its screen closes) and starts
    // again if the view is attached once more.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scheduler is created in the constructor, so on the first attach it is still running
        // and is not started a second time.
        if (scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private void loadData() {
        // Both lists are created before the task starts, since setupPager adds to imageViews.
        imageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<View>();
        LoadImagesTask task = new LoadImagesTask();
        // The single empty string reaches loadImages, which does not read it.
        task.execute(new String[]{""});
    }

    class LoadImagesTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return loadImages((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onImagesLoaded((Boolean) result);
        }

        protected Boolean loadImages(String... param) {
            boolean result = true;
            try {
                // Exactly four IDs; BannerPagerAdapter maps pages with % 4, so it relies on this
                // count.
                imageResIds = new Integer[]{R.drawable.lunbo1, R.drawable.lunbo2, R.drawable.lunbo3, R.drawable.lunbo4};
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        protected void onImagesLoaded(Boolean result) {
            super.onPostExecute(result);
            // On false setupPager never runs and viewPager stays null, so each auto scroll step
            // returns at once.
            if (result) {
                setupPager(context);
            }
        }
    }

    /**
    *  bind images to pager
    *
    */
    private void setupPager(Context context) {
        // With no IDs the view stays empty and viewPager stays null.
        if(imageResIds == null || imageResIds.length == 0) {
            return ;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the inflated layout to this view lets the findViewById calls below find
        // dotLayout and viewPager among its children.
        inflater.inflate(R.layout.fragment_slideshow, this, true);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        for (int count = 0; count < imageResIds.length; count++) {
            ImageView imageView = new ImageView(context);
            // The tag keeps the resource ID; instantiateItem turns it into the string handed to
            // imageLoader.
            imageView.setTag(imageResIds[count]);
            imageView.setBackgroundResource(imageResIds[count]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageViews.add(imageView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Until the pager is built there is nothing to scroll; an exception here would stop
            // every later run.
            if (viewPager == null) {
                return;
            }
            synchronized (viewPager) {
                // The index cycles over the images. With four images, 3 becomes (3 + 1) % 4 = 0,
                // so the pager jumps back to page 0.
                currentIndex = (currentIndex + 1) % imageViews.size();
                // handler was created while the view was being built, so its handleMessage calls
                // setCurrentItem on that thread rather than on this scheduler thread.
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    private void releaseDrawables() {
        for (int i = 0; i < IMAGE_COUNT; i++) {
            Drawable drawable = imageViews.get(i).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    /**
     * Static and run by every constructor, so each new banner view calls init again on the same
     * ImageLoader singleton.
     */
    public static void initImageLoader(Context context) {
        // Loader threads run two steps below normal priority. Memory keeps one size per image,
        // disk files get MD5-hashed names, and the newest queued task is loaded first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports a practically endless number of pages; the same four ImageViews are reused
            // for all positions.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself, so a page matches its key by identity.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void destroyItem(View arg0, int index, Object arg2) {
            ((ViewPager) arg0).removeView(imageViews.get(index % 4));
        }

        @Override
        public Object instantiateItem(View arg0, int index) {
            // A reused ImageView may still sit in a pager from an earlier position, so its current
            // parent is read first.
            ViewPager vp = (ViewPager) (imageViews.get(index % 4)).getParent();
            // Positions 0 to 3 map directly; from 4 on they wrap, so position 4 shows image 0 and
            // position 6 shows image 2.
            if (index >= imageResIds.length) {
                index = index % imageResIds.length;
            }
            ImageView imageView = imageViews.get(index % 4);
            // The view is detached before addView below, because adding a view that already has a
            // parent throws.
            if (vp != null) {
                vp.removeView(imageView);
            } else {
                vp = (ViewPager) arg0;
            }
            // The tag holds the drawable resource ID, so url is that ID as decimal text.
            String url = imageView.getTag()+"";
            imageLoader.displayImage(url,imageView);
            vp.addView(imageView);
            return imageView;
        }

        @Override
        public void finishUpdate(View v) {
        }
    }

    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        boolean settling = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            for (int count = 0; count < dotViews.size(); count++) {
                if (count == position) {
                    dotViews.get(position).setBackgroundResource(R.drawable.lunbo1);
                } else {
                    dotViews.get(count).setBackgroundResource(R.drawable.lunbo3);
                }
            }
        }


        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE: {
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !settling) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !settling) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
                }
                case ViewPager.SCROLL_STATE_DRAGGING: {
                    settling = false;
                    break;
                }
                case ViewPager.SCROLL_STATE_SETTLING: {
                    settling = true;
                    break;
                }
            }
        }
    }
}
