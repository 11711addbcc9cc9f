/*
 * First-run guide: four full-screen image pages in a ViewPager, a row of dots kept in step with
 * the selected page, and a start button shown only on the last page. Tapping the start button or
 * the last page releases the page backgrounds, stores the app versionCode as the guide-finished
 * marker and opens the home page. AutoScrollHandler can move the pager forward on a timer through
 * the static viewPager field, which onDestroy clears.
 */
package com.alvazo.p2b.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.adapter.GuideViewPagerAdapter;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**********************************
 *
 * 引导页，启动页
 *
 **********************************/
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Sets page order and count. Both the page list and the dots are built from this array's
     * length, so each added image adds one page and one dot.
     */
    private static final int[] guideImages = new int[]{R.drawable.guide1, R.drawable.guide2,
            R.drawable.guide3, R.drawable.guide4};
    /**
     * Static so the static AutoScrollHandler can reach the pager without holding a reference to
     * the activity; it is null once onDestroy has run.
     */
    private static ViewPager viewPager;
    private GuideViewPagerAdapter pagerAdapter;
    private List<View> guidePages;
    /**
     * 小圆点指示器装载容器，小圆点个数等于引导页张数
     */
    private LinearLayout indicatorLayout;

    private Button startButton;

    /**
     * 小圆点指示器所要的集合数据
     */
    private List<ImageView> indicators;

    /*
     * 一个定时发消息的handler ,用来维持自动滚动的效果
     */
    private AutoScrollHandler scrollHandler = new AutoScrollHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 静态的 viewPager 不再持有已销毁的页面
        viewPager = null;
    }

    /**
     * 绑定组件
     */
    private void initViews() {
        guidePages = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // One params object is shared by every page, so all pages fill the pager and are centred
        // horizontally.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;//only horizontal
        //init layout view by image
        for (int i = 0; i < guideImages.length; i++) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            // Only the last page gets a click listener; with four images that is index 3.
            if(i==guideImages.length-1){
                relativeLayout.setOnClickListener(new StartClickListener());
            }
            relativeLayout.setLayoutParams(layoutParams);
            setViewBackground(relativeLayout, guideImages[i]);
            // Adding at index i is the same as appending, because pages are created in order from
            // 0.
            guidePages.add(i, relativeLayout);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new GuideViewPagerAdapter(guidePages);
        viewPager.setAdapter(pagerAdapter);
        // The activity itself receives page changes, so it can update the dots and the start
        // button.
        viewPager.setOnPageChangeListener(this);

        //初始化小圆点指示器装载容器 LinearLayout
        indicatorLayout = (LinearLayout) findViewById(R.id.activity_guide_llyt_tips);
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        //初始化小圆点指示器的数据集合
        indicators = new ArrayList<>();
        //有多少张图片就加多少个小圆点指示器
        for (int i = 0; i < guideImages.length; i++) {
            /**
             * 初始化小圆点，并设置其大小参数
             */
            ImageView imageView = new ImageView(this);
            // These 10 by 10 params are replaced when addView below installs indicatorParams, so
            // each dot's size comes from WRAP_CONTENT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(10, 10);
            imageView.setLayoutParams(params);
            indicators.add(imageView);

            if (i == 0) {
                //默认第一个小圆点指示器为选中状态
                indicators.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                //默认（除了第一个）其它的小圆点指示器为未选中状态
                indicators.get(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            /**
             * 初始化小圆点指示器的布局参数
             */
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, not dp, so the gap between dots looks different on
            // screens of different density.
            indicatorParams.leftMargin = 5;//左右边距 5px
            indicatorParams.rightMargin = 5;
            /**
             * 将生成的小圆点指示器依次添加到 LinearLayout容器布局中
             */
            indicatorLayout.addView(imageView, indicatorParams);
        }

        //开始按钮
        startButton = (Button) findViewById(R.id.activity_guide_btn_tips);
        //启动事件
        startButton.setOnClickListener(new StartClickListener());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The guard prevents a modulo by zero below.
        if (indicators.size() == 0) {
            return;
        }
        // The modulo maps any pager position onto a dot; for example, position 5 with four dots
        // selects dot 1.
        updateIndicators(position % indicators.size());
        // The raw position is compared with the last index, so the button shows only when the
        // position is exactly 3.
        if (position == guideImages.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The view's tag is expected to hold an Integer page index; gotoPage ignores values
        // outside 0 to 3.
        Integer page = (Integer) v.getTag();
        gotoPage(page);
    }

    private void gotoPage(int targetPage) {
        if (targetPage < 0 || targetPage >= (guideImages.length)) {
            return;
        }
        viewPager.setCurrentItem(targetPage);
    }

    /**
     * 更新小圆点指示器的选中状态
     *
     * @param position 当前选中的指示器的位置
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            if (i == position) {
                indicators.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }

    }

    /**
     * Shared by the start button and the last page, so either one ends the guide the same way.
     */
    private class StartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(self, self.getClass().getName() + "#立刻体验");

            // Backgrounds are released before leaving, because the pages are not shown again.
            for (View guideView : guidePages) {
                destroyBackground(guideView);
            }

            //添加引导结束标志
            int appVersion = 0;
            // If the package lookup throws NameNotFoundException, 0 is stored as the version.
            try {
                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The stored value is the current versionCode, so the guide marker is tied to this
            // build.
            AgentSharedPreferences.doSetGuideHide(GuideActivity.this, appVersion);
            startHomePage();
        }
    }

    /**
     * 自动滚动
     */
    private static class AutoScrollHandler extends Handler {
        /**
         * Static nested handler with no implicit reference to the activity; it works on the static
         * viewPager. These constants are its message codes.
         */
        protected static final int MSG_SCROLL = 1; // 下一张 msgCode
        protected static final int MSG_STOP = 2; // 停止滚动 msgCode
        protected static final int MSG_RESUME = 3; // 恢复滚动 msgCode
        protected static final int MSG_SET_POSITION = 4;// 更新currentItem的位置

        /**
         * Each scroll step waits 3000 ms before scheduling the next one.
         */
        protected static final long SCROLL_DELAY_MS = 3 * 1000;// 滚动停留时间

        // 记录当前的位置
        private int position = Integer.MAX_VALUE / 2;

        @Override
        public void handleMessage(Message msg) {
            // Each message first cancels any pending MSG_SCROLL and MSG_SET_POSITION, so at most
            // one scroll chain runs. MSG_STOP has no case and takes effect only through this
            // cancel.
            super.handleMessage(msg);
            // remove last scroll message if exists
            if (hasMessages(MSG_SCROLL))
                removeMessages(MSG_SCROLL);
            if (hasMessages(MSG_SET_POSITION))
                removeMessages(MSG_SET_POSITION);
            switch (msg.what) {
                case MSG_SCROLL:
                    // The position starts at Integer.MAX_VALUE / 2 = 1073741823. The first step
                    // moves to 1073741824, and onPageSelected maps that to dot 0 (1073741824 % 4).
                    position += 1;
                    viewPager.setCurrentItem(position);
                    sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
                    break;
                case MSG_RESUME:
                    // Resuming waits a full delay before the first new step rather than scrolling
                    // at once.
                    sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
                    break;
                case MSG_SET_POSITION:
                    // arg1 resets the counter, so the next step continues from the position the
                    // caller supplies.
                    position = msg.arg1;
                    break;
            }
        }
    }
}
