/*
 * Home screen made of an advertising image carousel and a vertical pager of recommended items,
 * both filled from one page-info request. Each onResume shows the cached image and link arrays
 * from shared preferences, then posts the request. On success, MyPageInfoCallback rebuilds the
 * pager or shows a placeholder image, then caches and shows the new advertising. On network
 * failure it sets loadFailed, swaps the placeholder to a no-network picture and falls back to the
 * cache, and tapping the placeholder retries. currentPage, kept by PageChangeListener, returns the
 * pager to the same item after each reload.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.adapter.RecommendViewPagerAdapter;
import com.alvazo.p2b.common.views.VerticalViewPager;
import com.alvazo.p2b.form.UserForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.HomePageFileUrlModel;
import com.alvazo.p2b.model.TargetDetailListModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.views.ImageCarouselView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePageFragment extends BaseFragment {

    /**
     * onActivityResult only acts on request code 12500, not on this value.
     */
    public static final int REQUEST_CODE = 10601;
    /**
     * Each instance keeps its own views, so its callback updates the views it bound.
     */
    private VerticalViewPager recommendPager;
    /**
     * Replaced with a new adapter by every showRecommend, so do not keep a reference to an older
     * instance.
     */
    private RecommendViewPagerAdapter pagerAdapter;
    private ImageCarouselView carouselView;
    private ImageView emptyImage;
    private View rootView;
    /**
     * Shared with the adapter; showRecommend clears and refills this same list for each response.
     */
    private List<View> pageViews;
    /**
     * Set when the request fails on the network and cleared when a response carries code "200" and
     * result "1". Other error responses leave it unchanged.
     */
    private boolean loadFailed = false;
    private boolean initialLoad = true;
    float pageOffset = 0;
    private int adIndex = 0;
    /**
     * Last pager position selected by the user, starting at 0; showRecommend restores it after
     * rebuilding the pages.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home_page, null);
        bindViews(rootView);
        initListeners();
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        adIndex = 0;
        // Reloads on every resume, so the request is sent again each time the user returns to this
        // screen.
        loadData();
    }

    private void bindViews(View v) {
        carouselView = (ImageCarouselView)v.findViewById(R.id.frament_homepage_icv);
        initRecommendPager(v);
        emptyImage = (ImageView)v.findViewById(R.id.home_page_recommend_area_empty_image);
    }
    
    private void initRecommendPager (View v){
        recommendPager = (VerticalViewPager)v.findViewById(R.id.home_page_recommend_area);
        
        
        pageViews = new ArrayList<View>();
        
        // The adapter starts with an empty list, so the pager shows nothing until the first
        // successful response.
        pagerAdapter = new RecommendViewPagerAdapter(pageViews);
        recommendPager.setAdapter(pagerAdapter);
        recommendPager.setOnPageChangeListener(new PageChangeListener());
        
    }

    private void initListeners() {
        emptyImage.setOnClickListener(new AdClickListener());
    }

    private void loadData(){
    	// The cached arrays are shown first so the carousel has images while the request is under
    	// way. Because .length is read, these loads must return an array, not null. An empty
    	// cached array leaves the carousel as it is.
    	String[] onlineImageUrls = AgentSharedPreferences.doLoadAdvertisingImages(getActivity());
    	String[] onlineAdLinks = AgentSharedPreferences.doLoadAdvertisingADs(getActivity());
    	if (onlineImageUrls.length > 0){
    		carouselView.refresh(onlineImageUrls, onlineAdLinks, true);
    	}
        ApiRequests.postJson("https://app.lending-service.example:9004/appServ/mypage/1.2.2/getMyPageInfo", new UserForm(), new MyPageInfoCallback(getActivity(), true));
    }

    /**
     * With a null or empty array nothing is cached and the carousel keeps what it shows; the cache
     * keeps its earlier contents.
     */
    private void showAdvertising(HomePageFileUrlModel []images) {
        String []imgUrls = null;
        String []ads = null;
        if (images != null && images.length > 0) {
            imgUrls = new String[images.length];
            ads = new String[images.length];

            // Each model gives one image URL and one link at the same index, so the carousel pairs
            // image i with link i. For example, three models make two arrays of length three.
            for (int i = 0; i < images.length; i++) {
                HomePageFileUrlModel img = images[i];
                imgUrls[i] = img.getFile_url();
                ads[i] = img.getLink_url();
            }
            AgentSharedPreferences.doSetAdvertisingImages(getActivity(), imgUrls);
            AgentSharedPreferences.doSetAdvertisingADs(getActivity(), ads);
        }
        // White is set whether or not images arrived, replacing the default_ad background that
        // onJsonFailure may have set.
        carouselView.setBackgroundResource(R.color.white);
        if (imgUrls != null) {
            carouselView.refresh(imgUrls, ads, true);
        }
    }
    
    private void showRecommend(TargetDetailListModel[] recommends){
    	
    	// recommends is dereferenced without a null check; the only caller passes it only when it
    	// is non-null and non-empty.
    	pageViews.clear();
    	for(int i=0 ; i<recommends.length; i++){
    		RecommendProductView recommandLayout = new RecommendProductView(getActivity(), recommends[i]);
    		pageViews.add(recommandLayout);
    	}
    	// A fresh adapter is set instead of only notifying the old one. Both share the pageViews
    	// list that was just refilled.
    	pagerAdapter = new RecommendViewPagerAdapter(pageViews);
    	recommendPager.setAdapter(pagerAdapter);
    	pagerAdapter.notifyDataSetChanged();
    	// Restores the page last selected, so a reload on resume keeps the user's place in the
    	// list.
    	recommendPager.setCurrentItem(currentPage, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Only code 12500 with a non-null Intent whose backValue extra equals "success"
            // reloads. Null data, a missing extra or any other value does nothing.
            case 12500:
            if (data != null){
                String value = data.getStringExtra("backValue");
                if ("success".equals(value)){
                    loadData();
                }
            }
                break;
            default:
                break;
        }
    }

    private class MyPageInfoCallback extends LoadingJsonResponseHandler {
    	
        public MyPageInfoCallback(Context context, boolean dialogFlag) {
            super(context, dialogFlag);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            // Success needs both result code "200" and result field "1". For "401" the toast shows
            // the result_message field, and for other codes it shows ApiRequests.getMessage.
            if("200".equals(ApiRequests.getResultCode(response))) {
                if("1".equals(ApiRequests.getStringField(response, "result"))) {
                	// The page loaded, so a tap on emptyImage no longer retries.
                	loadFailed = false;
                	 TargetDetailListModel []recommends = ApiRequests.parseDataField(response, TargetDetailListModel[].class, "borrowList");
                     // A null or empty borrowList hides the pager and shows the no_datas image in
                     // its place.
                     if (recommends != null && recommends.length > 0) {
                    	 
                    	 showRecommend(recommends);
                    	 
                    	 recommendPager.setVisibility(View.VISIBLE);
                         emptyImage.setVisibility(View.GONE);
                     } else {
                    	 recommendPager.setVisibility(View.GONE);
                         emptyImage.setVisibility(View.VISIBLE);
                         emptyImage.setImageResource(R.drawable.no_datas);
                     }
                     // Advertising is handled after the recommendations on every successful
                     // result, whether or not the borrow list was empty.
                     HomePageFileUrlModel []images = ApiRequests.parseDataField(response, HomePageFileUrlModel[].class, "advertisingList");
                     showAdvertising(images);
                } else {
                    showShortToast(ApiRequests.getMessage(response));
                }
            } else if("401".equals(ApiRequests.getResultCode(response))){
                showShortToast(ApiRequests.getStringField(response, "result_message"));
            } else {
                showShortToast(ApiRequests.getMessage(response));
            }
        }
        @Override
        public void onJsonFailure(Throwable e, JSONObject lastResponse) {
        	
            super.onJsonFailure(e, lastResponse);
            showShortToast(R.string.common_network_unreachable);
            // Setting this flag lets the next tap on emptyImage repeat the request.
            loadFailed = true;
            emptyImage.setImageResource(R.drawable.no_network);
            String[] onlineImageUrls = AgentSharedPreferences.doLoadAdvertisingImages(getActivity());
        	String[] onlineAdLinks = AgentSharedPreferences.doLoadAdvertisingADs(getActivity());
            // With nothing cached, the carousel gets the default_ad background. Otherwise the
            // cached images are shown on white, as in loadData.
            if (onlineImageUrls.length == 0) {
                carouselView.setBackgroundResource(R.drawable.default_ad);
            } else {
                carouselView.refresh(onlineImageUrls, onlineAdLinks, true);
                carouselView.setBackgroundResource(R.color.white);
            }
        }
    }

    private class AdClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), getActivity().getClass().getName() + "#AD");
            // The tap repeats the request, with a fresh callback, only after a network failure;
            // after a successful load it sends nothing.
            if (loadFailed) {
                ApiRequests.postJson("https://app.lending-service.example:9004/appServ/mypage/1.2.2/getMyPageInfo", new UserForm(), new MyPageInfoCallback(getActivity(), true));
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// Recorded so showRecommend can put the pager back on this page after it replaces the
			// adapter.
			currentPage = position;
		}
    	
    }
}
