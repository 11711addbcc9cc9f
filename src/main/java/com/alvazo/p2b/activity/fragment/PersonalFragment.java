/*
 * Builds the personal-center screen and keeps it in step with the login info stored in
 * AgentSharedPreferences. refreshUserState is the one place that sets the visible state: the
 * stored user id plus a logout button, or a placeholder name plus a login button. It runs on
 * create, on resume, and when a login screen started with request code 10300 returns a "success"
 * backValue. Every row, button and the avatar share one click listener type that switches on the
 * view id, while the push checkbox saves its flag and turns the PushAgent on or off. bindDrawer is
 * optional; once it has been called, each menu click first closes the drawer.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.AboutActivity;
import com.alvazo.p2b.activity.FeedbackActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.PersonalInfoActivity;
import com.alvazo.p2b.activity.WebAboutActivity;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

/**
 * 个人中心
 */
public final class PersonalFragment extends BaseFragment {

	private final String logTag = "PersonalFragment";

	/** DrawerLayout **/
	private DrawerLayout drawerLayout;
	/**
	 * Set only by bindDrawer and passed to closeDrawer in MenuClickListener; it stays null until
	 * bindDrawer runs.
	 */
	private View drawerView;

	
	/** 个人信息 - 初始化数据 **/
	UserModel userInfo = null;
	
	/** 个人中心主页面 **/
    // 个人信息 Layout
	private LinearLayout toPersonInfoLayout;
    // [个人设置]-[启用/关闭推送]
	private CheckBox pushCheckBox;
    // [个人设置]-[检查更新]
	private LinearLayout checkUpdateLayout;
    // [个人设置]-[反馈]
	private LinearLayout feedbackLayout;
    // [个人设置]-[客服中心]
	private LinearLayout callCenterLayout;
    // [个人设置]-[关于我们]
	private LinearLayout aboutLayout;
    // 全名展示 Text 
	private TextView fullNameText;
    // 头像 Image 
    private ImageView avatarImage;
    // 头像显示选项
    private DisplayImageOptions avatarOptions;
	// 退出登陆按钮
	private Button logoutButton;
	// 登陆按钮
	private Button loginButton;
	// [个人设置]-[清除缓存]
	private LinearLayout clearCacheLayout;
	
  //用户中心展示栏
    private ScrollView scrollView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the layout's own root layout_ attributes are not applied against
		// container, and the view is not attached here; onCreateView returns it for the framework
		// to attach.
		View rootView = inflater.inflate(
				R.layout.fragment_personal, null);
		
		/** 初始化画面部件 **/
		this.initViews(rootView);
		
		/** 绑定事件处理 **/
		this.bindListeners();
		
		/** 刷新页面组件 **/
		this.refreshUserState();
		
		return rootView;
	}
	
    /**
     * 绑定DrawerLayout
     * @param drawerViewId DrawerLayout的ID
     * @param drawerLayout DrawerLayout
     */
	public void bindDrawer(int drawerViewId, DrawerLayout drawerLayout) {
		
		// Looked up in the host activity, not in this fragment's root view, so this needs an
		// attached fragment and an activity layout that holds drawerViewId.
		drawerView = this.getActivity().findViewById(drawerViewId);
		this.drawerLayout = drawerLayout;
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
	}
	
	/**
	 * 画面恢复时
	 */
	@Override
	public void onResume() {
		// Login state is read again on every return to this screen, so a login or logout done in
		// another screen shows here without extra calls.
		super.onResume();
		
		/** 刷新页面组件 **/
		this.refreshUserState();
	}
	
	/**
	 * 初始化画面部件
	 * @param rootView
	 */
	private void initViews(View rootView){
		toPersonInfoLayout = (LinearLayout) rootView.findViewById(R.id.fragment_personal_llyt_to_person_info);
		pushCheckBox = (CheckBox) rootView.findViewById(R.id.fragment_personal_llyt_check_push);
		// The saved flag is restored before bindListeners attaches PushSwitchListener, so this
		// restore neither calls the PushAgent nor writes the flag back.
		pushCheckBox.setChecked(AgentSharedPreferences.doLoadPushEnabled(this.getActivity()));
		checkUpdateLayout = (LinearLayout) rootView.findViewById(R.id.fragment_personal_llyt_check_update);
		clearCacheLayout = (LinearLayout) rootView.findViewById(R.id.fragment_personal_llyt_clear_cache);
		
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.fragment_personal_llyt_feedback);
		callCenterLayout = (LinearLayout) rootView.findViewById(R.id.fragment_personal_llyt_call_center);
		aboutLayout = (LinearLayout) rootView.findViewById(R.id.fragment_personal_llyt_about);
		fullNameText = (TextView) rootView.findViewById(R.id.fragment_personal_txt_full_name);
		avatarImage = (ImageView) rootView.findViewById(R.id.fragment_personal_img_avatar);

		logoutButton = (Button) rootView.findViewById(R.id.fragment_login_btn_logout);
		loginButton = (Button) rootView.findViewById(R.id.fragment_login_btn_login);
		scrollView = (ScrollView) rootView.findViewById(R.id.fragment_personal_img_scrollview);
	}
		
	/**
	 * 绑定事件处理
	 */
	private void bindListeners() {
		// 点击事件处理
		// 个人信息
		toPersonInfoLayout.setOnClickListener(new MenuClickListener());
		// 是否收推送
		pushCheckBox.setOnCheckedChangeListener(new PushSwitchListener());
		// 检查更新
		checkUpdateLayout.setOnClickListener(new MenuClickListener());
		// 清除缓存
		clearCacheLayout.setOnClickListener(new MenuClickListener());
		
		// 意见反馈
		feedbackLayout.setOnClickListener(new MenuClickListener());
		// 联系客服
		callCenterLayout.setOnClickListener(new MenuClickListener());
		// 关于我们
		aboutLayout.setOnClickListener(new MenuClickListener());
		
		// 退出登陆
		logoutButton.setOnClickListener(new MenuClickListener());
		// 登陆
		loginButton.setOnClickListener(new MenuClickListener());
		// 头像登录
		avatarImage.setOnClickListener(new MenuClickListener());
	}

	/**
	 * 刷新页面组件
	 */
	final void refreshUserState(){
		/** 初始化用户信息 **/
		// 取得本机登陆信息(包含用户信息、Token)
		userInfo = AgentSharedPreferences.getUserInfo(this.getActivity());
		
		// A stored user whose user id is blank still counts as logged in in the next block, so it
		// shows the placeholder name together with a visible logout button.
		if (userInfo != null 
				&& !AgentUtils.isBlank(userInfo.getUser_id())){
			// 设置用户名称
			fullNameText.setText(userInfo.getUser_id());
		} else {
			// 设置用户名为未登录
			fullNameText.setText(getString(R.string.personal_center_label_noname));
		}
		
		// Button visibility depends only on whether any user info is stored, not on the user id
		// being filled.
		if (userInfo == null){
        	// 退出登录按钮不可见
			logoutButton.setVisibility(View.GONE);
			
			// 登录按钮可见
			loginButton.setVisibility(View.VISIBLE);
        } else {
        	// 退出登录按钮可见
        	logoutButton.setVisibility(View.VISIBLE);
			
			// 登录按钮不可见
        	loginButton.setVisibility(View.GONE);
        }

	}
	
	/**
	 * Activity返回用
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 10300 is the request code used for every LoginActivity launch in this fragment; other
		// codes are ignored here.
		switch (requestCode) {
		case 10300:
	
			// A null intent or any other backValue leaves the screen as it is here, though
			// onResume still refreshes it afterwards.
			if (data != null && "success".equals(data.getStringExtra("backValue"))){
				// 刷新页面组件
				this.refreshUserState();
			}

			break;
		default:
			break;
		}
	}
	
	/**
	 * 按钮点击事件
	 */
	class MenuClickListener implements View.OnClickListener{
		final PersonalFragment personalFragment = PersonalFragment.this;

		private MenuClickListener() {}

		/**
		 * Each clickable view gets its own MenuClickListener instance, but all of them run this
		 * same dispatch on v.getId(); ids not listed fall to default and only close the drawer.
		 */
		@Override
		public void onClick(View v) {
			
			// 侧边栏自动关闭
			if (drawerLayout != null) {
				// Runs before the switch for every click, including the logout and clear-cache
				// confirmations.
				drawerLayout.closeDrawer(drawerView);
			}
			
			// Most branches fill this empty intent with setClass; the call-center and about
			// branches replace it with a new one.
			Intent intent = new Intent();

			switch (v.getId()) {
			// Logout only opens a confirmation here; the work after confirming belongs to
			// LogoutConfirmListener, which is given this listener.
			case R.id.fragment_login_btn_logout:
				// 退出登录按钮
				
				// 退出登录确认
				PersonalFragment.this.showConfirmWithCancel(
				        R.string.common_logout_app_warn, 
				        new LogoutConfirmListener(this));
				
				break;
			case R.id.fragment_personal_llyt_to_person_info:
				// 个人信息
				
		        // 统计事件设定
		        com.umeng.a.g.b(
		        		PersonalFragment.this.getActivity(), 
		        		PersonalFragment.this.getClass().getName() + "#\u4e2a\u4eba\u4fe1\u606f");
				
				// 取得本机登陆信息(包含用户信息、Token)
				userInfo = AgentSharedPreferences.getUserInfo(PersonalFragment.this.getActivity());
				
				// Login info is re-read at click time rather than taken from the field, so a
				// logout since the last refresh still leads to the login screen.
				if (userInfo == null){
				// 不自动登录或者不保存用户信息登录，跳转到登录画面
				
					intent.setClass(PersonalFragment.this.getActivity(), LoginActivity.class);
					// CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity on the back stack
					// to the front instead of stacking a second one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					
					intent.putExtra("isBackOnly", true);
					// Started for a result so that onActivityResult can refresh the name and
					// buttons when the login returns "success".
					PersonalFragment.this.startActivityForResult(intent, 10300);
					
				} else {
				// 跳转到"PersonalInfoActivity"页面

					intent.setClass(PersonalFragment.this.getActivity(),
					        PersonalInfoActivity.class);

					PersonalFragment.this.startActivity(intent);
				
				}
				
				break;
			case R.id.fragment_personal_llyt_check_update:
				// 检查更新
				
		        // 统计事件设定
				com.umeng.a.g.b(
		        		PersonalFragment.this.getActivity(), 
		        		PersonalFragment.this.getClass().getName() + "#\u68c0\u67e5\u66f4\u65b0");
				
				com.umeng.update.c.d(false);
				com.umeng.update.c.a(new UpdateCheckListener(this));
				com.umeng.update.c.b(PersonalFragment.this.getActivity());
				
				break;

			case R.id.fragment_personal_llyt_clear_cache:
				// 清除缓存

				// 统计事件设定
				com.umeng.a.g.b(
				        PersonalFragment.this.getActivity(),
				        PersonalFragment.this.getClass().getName() + "#\u6e05\u9664\u7f13\u5b58");

				// Clearing the cache waits for the user to confirm; ClearCacheConfirmListener
				// receives this listener.
				PersonalFragment.this.showConfirmWithCancel(
				        R.string.personal_info_label_clear_warn, 
				        new ClearCacheConfirmListener(this));
			
				break;
			case R.id.fragment_personal_llyt_feedback:
				// 意见反馈
				
		        // 统计事件设定
		        com.umeng.a.g.b(
		        		PersonalFragment.this.getActivity(), 
		        		PersonalFragment.this.getClass().getName() + "#\u53cd\u9988");
				
				// 跳转到"FeedbackActivity"页面
				intent.setClass(PersonalFragment.this.getActivity(), FeedbackActivity.class);
				PersonalFragment.this.startActivity(intent);
				
				break;
			case R.id.fragment_personal_llyt_call_center:
				// 联系客服

		        // 统计事件设定
		        com.umeng.a.g.b(
		        		PersonalFragment.this.getActivity(), 
		        		PersonalFragment.this.getClass().getName() + "#\u5ba2\u670d");
		        
		    	// The phone number comes from a string resource; ACTION_DIAL opens the dialer with
		    	// the number filled in and does not place the call.
		    	Uri uri = Uri.parse("tel:" 
						+ getString(R.string.personal_center_label_call_phone));  
		    	
		    	intent = new Intent(Intent.ACTION_DIAL, uri);  
		    	PersonalFragment.this.startActivity(intent);
		        
		        break;
				
			case R.id.fragment_personal_llyt_about:
				// 关于我们
				
				// 统计事件设定
				com.umeng.a.g.b(
				        PersonalFragment.this.getActivity(),
				        PersonalFragment.this.getClass().getName() + "#\u5173\u4e8e\u6211\u4eec");
				
				// 跳转到"AboutActivity"页面
				intent = new Intent(PersonalFragment.this.getActivity(), 
				        AboutActivity.class);
				PersonalFragment.this.startActivity(intent);
				
				break;
			// Unlike the person-info row, this branch does not check stored login info and always
			// opens the login screen with code 10300.
			case R.id.fragment_login_btn_login:
				// 登陆

				// 跳转到"LoginActivity"页面
				intent.setClass(PersonalFragment.this.getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				intent.putExtra("isBackOnly", true);
				PersonalFragment.this.startActivityForResult(intent, 10300);
				
				break;
			case R.id.fragment_personal_img_avatar:
				// 头像登录

				// 统计事件设定
				com.umeng.a.g.b(
				        PersonalFragment.this.getActivity(),
				        PersonalFragment.this.getClass().getName() + "#\u5934\u50cf\u767b\u5f55");
				
				// 取得本机登陆信息(包含用户信息、Token)
				userInfo = AgentSharedPreferences.getUserInfo(PersonalFragment.this.getActivity());
				
				// When a user is stored, an avatar click does nothing beyond closing the drawer.
				if (userInfo == null){
				// 不自动登录或者不保存用户信息登录，跳转到登录画面
					intent.setClass(PersonalFragment.this.getActivity(), LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					
					intent.putExtra("isBackOnly", true);
					PersonalFragment.this.startActivityForResult(intent, 10300);
				
				}
				
				break;
			default:
				break;
			}
		}
		
	}
			
	/**
	 * 接收推送开关
	 */
	private class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			// The id check ties this listener to the push checkbox; any other button is ignored.
			switch (buttonView.getId()){
			case R.id.fragment_personal_llyt_check_push:
				PushAgent mPushAgent = PushAgent.getInstance(PersonalFragment.this.getActivity());
				// Both branches store isChecked, so initViews restores the same state the next
				// time the view is created.
				if (isChecked) {
					AgentSharedPreferences.doSetPushEnabled(PersonalFragment.this.getActivity(), isChecked);
					mPushAgent.enable();
				} else {
					AgentSharedPreferences.doSetPushEnabled(PersonalFragment.this.getActivity(), isChecked);
					mPushAgent.disable();
				}
				break;
			default:
				break;
			}
		}
	}
	
	// 关于我们页面地址取得
	private class AboutArticleHandler extends LoadingJsonResponseHandler {

        public AboutArticleHandler(Context context, boolean showDialog) {
            super(context, showDialog);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            super.onJsonSuccess(json);
            
            // Needs result code "200" and a "result" field equal to "1"; failing either check
            // shows the server message as a toast.
            if ("200".equals(ApiRequests.getResultCode(json))) {
            	if ("1".equals(ApiRequests.getStringField(json, "result"))) {
            		Intent intent = new Intent();
                	intent.setClass(PersonalFragment.this.getActivity(), WebAboutActivity.class);
                	// The article_url field from the response is passed to WebAboutActivity under
                	// the key about_url.
                	intent.putExtra("about_url", ApiRequests.getStringField(json, "article_url"));
                	PersonalFragment.this.startActivity(intent);
            	} else {
            		PersonalFragment.this.showShortToast(
            		        ApiRequests.getMessage(json));
            	}
            } else {
                PersonalFragment.this.showShortToast(
                        ApiRequests.getMessage(json));
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject json) {
            super.onJsonFailure(e, json);
            
            // Every transport or parse failure shows the same network-unreachable text and no
            // server message.
            PersonalFragment.this.showShortToast(R.string.common_network_unreachable);
        }
	}
}
