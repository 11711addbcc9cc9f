/*
 * Shows a row of ad images in a ViewPager that loops without end and advances on its own every 3
 * seconds, with a dot row at the bottom marking the current image. refresh rebuilds the image
 * views, the dots and the click targets from parallel URL and link arrays, then starts or stops
 * auto-scroll. CarouselHandler drives the scrolling through its message queue: each
 * MSG_SCROLL_NEXT moves the pager one page and queues the next step. PageChangeListener keeps the
 * dots and the handler's position in step with the page shown, pauses on a drag and re-arms
 * scrolling when the pager settles. Tapping an image opens its link in WebAdpageActivity.
 */
package com.alvazo.p2b.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.WebAdpageActivity;
import com.alvazo.p2b.utils.AgentUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播控件
 *
 */
public class ImageCarouselView extends RelativeLayout {

    /**
     * Each instance has its own pager and adapter, which only its own handler scrolls.
     */
    private ViewPager mViewPager;
    /**
     * Holds mImageViews, the same list that refresh clears and refills.
     */
    private CarouselPagerAdapter adapter;
    /**
     * Created with no Looper argument, so it runs on the thread that builds the view; all
     * scrolling goes through its message queue.
     */
    private CarouselHandler handler = new CarouselHandler();
    /** 是否自动轮播（refresh 时设定，滑动停止后据此恢复） */
    private boolean autoScroll = true;
    /**
     * One indicator dot per image, in image order; PageChangeListener is given this same list.
     */
    private ArrayList<ImageView> mTips;
    /**
     * One ImageView per image URL, reused for every pager position that maps to its index.
     */
    private ArrayList<ImageView> mImageViews;
    private LinearLayout mLlytIndicator;
    private Context mContext;
    /**
     * Rebuilt by each refresh and read by displayImage, so images load with the options of the
     * latest refresh.
     */
    private DisplayImageOptions options;


    public ImageCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mViewPager = new ViewPager(context);    //实例化ViewPager容器
        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(viewPagerParams);
        mTips=new ArrayList<ImageView>();
        mImageViews=new ArrayList<ImageView>();
        adapter = new CarouselPagerAdapter(mImageViews);
        mViewPager.setAdapter(adapter);
        // Starting in the middle of an effectively endless page range lets the user swipe
        // backwards almost as far as forwards.
        mViewPager.setCurrentItem(Integer.MAX_VALUE / 2);
        mViewPager.setOnPageChangeListener(new PageChangeListener(mTips));//设置页面改变监听
        // Auto-scroll is armed at construction already; refresh later keeps or cancels it.
        handler.sendEmptyMessageDelayed(CarouselHandler.MSG_SCROLL_NEXT,CarouselHandler.SCROLL_DELAY);//设置自动轮播
        //实例化水平线性布局容器。
        mLlytIndicator = new LinearLayout(mContext);
        RelativeLayout.LayoutParams LinearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mLlytIndicator.setLayoutParams(LinearLayoutParams);
        mLlytIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        mLlytIndicator.setPadding(20, 20, 20, 20);

        addView(mViewPager);
        addView(mLlytIndicator);

    }

    /**
     * 开始广告刷新
     *
     * @param imagesUrls 图片链接
     * @param adsLinks 跳转链接
     * @param scrolling    true 自动轮播 false禁止轮播
     */
    public void refresh(String[] imagesUrls,String[] adsLinks,boolean scrolling) {
        // Clearing the lists and the dot row first means a refresh replaces the previous set
        // instead of adding to it.
        mTips.clear();
        mImageViews.clear();
        mLlytIndicator.removeAllViews();

        // Every missing, loading or failed image shows default_ad; RGB_565 decodes at two bytes
        // per pixel instead of four, with no alpha.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_ad)//空的默认图
                .showImageOnLoading(R.drawable.default_ad)//在设置图片时候的图
                .showImageOnFail(R.drawable.default_ad)//加载失败时候的图
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // One 10x10 px dot per image, with only the dot of the page the pager shows marked
        // focused.
        for (int i = 0; i < imagesUrls.length; i++) {
            ImageView imageView = new ImageView(mContext);// 根据指定的动态点的个数来new一个view即来添加点
            LayoutParams params = new LayoutParams(10, 10);
            imageView.setLayoutParams(params);
            // The focused dot uses the same modulo as instantiateItem, so it matches the image
            // shown. With 3 images at page 1073741823 (Integer.MAX_VALUE / 2), 1073741823 % 3 = 0
            // marks the first dot. An empty array skips the loop, so no division by zero happens.
            if (i == mViewPager.getCurrentItem() % imagesUrls.length) {
                imageView.setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            mTips.add(i, imageView);// 给数组中加点

            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layParams.leftMargin = 15;
            layParams.rightMargin = 15;
            mLlytIndicator.addView(imageView, layParams);  //添加到布局容器中去
        }

        // adsLinks needs at least as many entries as imagesUrls, since link i is read for image i;
        // a shorter array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < imagesUrls.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setOnClickListener(new AdClickListener(adsLinks[i]));
            mImageViews.add(i, imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            displayImage(imagesUrls[i],imageView);
        }
        // Makes the pager ask for its pages again, now built from the refilled list.
        adapter.notifyDataSetChanged();
        // With one image or scrolling off, a pause is sent. The pause itself does nothing, but
        // handleMessage first cancels the pending scroll, and a later swipe does not resume it.
        autoScroll = scrolling && mImageViews.size()>1;
        if (autoScroll)
            handler.sendEmptyMessageDelayed(CarouselHandler.MSG_SCROLL_NEXT,CarouselHandler.SCROLL_DELAY);//设置自动轮播
        else
            handler.sendEmptyMessage(CarouselHandler.MSG_PAUSE);//停止

    }

    /**
     * A detached carousel (its screen closed) scrolls no more.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every queued message, including the pending scroll step. If the view is attached
        // again, scrolling restarts only through refresh or a settled swipe.
        handler.removeCallbacksAndMessages(null);
    }

    private void displayImage(final String image, final ImageView imageView) {
        // Loads asynchronously into imageView, using the placeholders set in options until the
        // image arrives.
        ImageLoader.getInstance().displayImage(image, imageView, options, new CarouselImageLoadingListener(this));
    }

    private class AdClickListener implements View.OnClickListener {
        private String adUrl;

        public AdClickListener(String adUrl) {
            this.adUrl = adUrl;
        }
        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(mContext,mContext.getClass().getName()+"#AD");
            // A blank link leaves the tap without navigation; otherwise the URL goes to
            // WebAdpageActivity as the "ad_url" extra.
            if(!AgentUtils.isBlank(adUrl)){
                Intent intent=new Intent();
                intent.setClass(mContext, WebAdpageActivity.class);
                intent.putExtra("ad_url",adUrl);
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * 自动轮播消息处理
     */
    private class CarouselHandler extends Handler{
        protected static final long SCROLL_DELAY = 3000L;// 滚动的时间间隔

        /** 滚去下一页*/
        protected static final int MSG_SCROLL_NEXT = 0x001;
        /** 停止滚动*/
        protected static final int MSG_PAUSE       = 0x002;
        /**  开始滚动*/
        protected static final int MSG_RESUME      = 0x003;
        /** 改变当前位码*/
        protected static final int MSG_SET_POSITION= 0x004;
        /**
         * The page the handler advances from; it starts where the constructor puts the pager and
         * is overwritten by MSG_SET_POSITION after each page selection.
         */
        private int position = Integer.MAX_VALUE / 2;

        public CarouselHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message handled, of any kind, first cancels a queued scroll step and position
            // update. So the MSG_SET_POSITION that onPageSelected sends also drops a step queued
            // earlier, and the IDLE case in PageChangeListener queues the next one.
            if(hasMessages(MSG_SCROLL_NEXT)){
                removeMessages(MSG_SCROLL_NEXT);
            }
            if(hasMessages(MSG_SET_POSITION)){
                removeMessages(MSG_SET_POSITION);
            }
            switch (msg.what) {
                case MSG_SET_POSITION:
                    position= msg.arg1;
                    break;
                case MSG_PAUSE:
                    break;
                case MSG_RESUME:
                    sendEmptyMessageDelayed(MSG_SCROLL_NEXT,
                            SCROLL_DELAY);
                    break;
                case MSG_SCROLL_NEXT:
                    // Moves one page forward, e.g. from 1073741823 to 1073741824, which with 3
                    // images is image 1; then queues the next step SCROLL_DELAY later.
                    position = ++position;
                    mViewPager.setCurrentItem(position);
                    sendEmptyMessageDelayed(MSG_SCROLL_NEXT,
                            SCROLL_DELAY);
                    break;
            }
        }
    }

    /**
     * Viewpager适配器
     */
    private class CarouselPagerAdapter extends PagerAdapter {
        private List<ImageView> imageViews;
        public CarouselPagerAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            // An effectively endless page count; instantiateItem folds each position onto the real
            // images.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the ImageViews themselves, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        /**
         * Every page is asked for again after notifyDataSetChanged, so a refresh replaces them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no images, there is no page view to return.
            if(imageViews.size()==0)
                return null;
            //这样可以实现0和1000，2000，3000效果是一样的，可以不停的播放
            int index = position % imageViews.size();
            if(index<0)
                index = index+imageViews.size();
            // index lies in 0..size-1; with 5 images, page 1073741823 gives 3, so the carousel
            // opens on the fourth image and its dot.
            ImageView v = imageViews.get(index);
            ViewParent parent = v.getParent();
            // One ImageView serves many positions and a View can have only one parent, so it is
            // detached first; adding it while still attached would throw IllegalStateException.
            if(parent!=null){
                ((ViewGroup)parent).removeView(v);
            }
            container.addView(v);
            return v;
        }

    }

    /**
     * ViewPager滑动监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        //小点图片组
        List<ImageView> tips;

        public PageChangeListener(List<ImageView> tips) {
            this.tips = tips;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // Every time scrolling settles, auto-scroll is re-armed, unless the last refresh
                // turned it off.
                case ViewPager.SCROLL_STATE_IDLE:
                    //表示页面滚动的图片当前停止，不论这个图片是在哪个位置
                    if (autoScroll)
                        handler.sendEmptyMessageDelayed(CarouselHandler.MSG_SCROLL_NEXT,CarouselHandler.SCROLL_DELAY);
                    break;
                // A drag sends MSG_PAUSE only to cancel the queued scroll step, so auto-scroll
                // does not move the page under the finger.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    //表示用户手指正在滑动图片
                    handler.sendEmptyMessage(CarouselHandler.MSG_PAUSE);
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    //表示用户手指松开，有一个最终确定的位置的问题
                    break;

            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // No dots means no images, so there is nothing to mark and no modulo by zero.
            if(tips.size()==0)
                return;
            int index = arg0%tips.size();
            updateIndicator(index);
            // Passing the page as arg1 lets the next automatic step continue from where a swipe
            // left off: after a swipe to page 1073741830, the next step goes to 1073741831.
            handler.sendMessage(Message.obtain(handler,CarouselHandler.MSG_SET_POSITION,arg0,0));
        }

        private void updateIndicator(int index){
            // Marks exactly one dot focused and all the others unfocused.
            for(int i = 0;i<tips.size();i++){
                //设置页卡小圆点选中和没选中样式
                if (i == index) {
                    tips.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    tips.get(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
            }
        }

    }
}
