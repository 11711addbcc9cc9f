/*
 * Sends a user's feedback text to the server. initData reads the stored user once at creation, and
 * the check box's change listener sets the feedback type. The submit button validates the text and
 * posts it with the user ID, type and device code "0". A reply of "200" with result "1" shows the
 * server message and closes the screen. Any other reply or failure shows a message and keeps the
 * text for another try.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.FeedbackForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;

import org.json.JSONObject;

/**
 * 反馈Activity
 */
public class FeedbackActivity extends BaseActivity {

	private ImageButton backButton; // 返回按钮
	private Button submitButton; // 提交按钮
	private EditText contentEdit; // 反馈内容
	private CheckBox typeCheckBox; // 反馈类型

	/**
	 * Read once in initData and never refreshed while the screen is open. A null user is sent as
	 * an empty user ID.
	 */
	UserModel user = null;
	// 反馈类型：选中为"0"，未选中为"1"
	String feedbackType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
		initListeners();
		initData();
	}

	/**
	 * 初始化画面
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_feedback_btn_back);
		submitButton = (Button) findViewById(R.id.activity_feedback_btn_ok);
		contentEdit = (EditText) findViewById(R.id.activity_feedback_edit_content);
		typeCheckBox = (CheckBox) findViewById(R.id.activity_feedback_btn_type);
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListeners() {

		// 设置返回按钮
		setBackButton(backButton);

		// 设置提交按钮监听器
		submitButton.setOnClickListener(new FeedbackClickListener());

		// The listener fires only on changes, so feedbackType keeps its initial "0" until the box
		// is toggled, whatever checked state the layout starts with.
		typeCheckBox.setOnCheckedChangeListener(new FeedbackTypeChangeListener());
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		user = AgentSharedPreferences.getUserInfo(this);
	}

	/**
	 * 意见反馈点击监听器
	 */
	private class FeedbackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// 统计用
			com.umeng.a.g.b(self,
					self.getClass().getName() + "#反馈");

			submitFeedback();
		}
	}

	/**
	 * 反馈类型改变监听器
	 */
	private class FeedbackTypeChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checked maps to "0" and unchecked to "1"; checking then unchecking the box leaves
			// "1".
			if (isChecked) {
				feedbackType = "0";
			} else {
				feedbackType = "1";
			}
		}
	}

	/**
	 * 点击“提交”按钮
	 */
	private void submitFeedback() {

		// 反馈内容
		String content = contentEdit.getText().toString();

		// 反馈内容为空
		if (AgentUtils.isBlank(content)) {
			// Blank content stops submission with a hint toast before any form is built.
			showShortToast(R.string.feedback_hint_content);
			return;
		}

		// 获取表单
		FeedbackForm form = new FeedbackForm();
		// A missing user still submits, with an empty user ID.
		if (user == null) {
			// 用户ID
			form.setUser_id("");
		} else {
			// 用户ID
			form.setUser_id(user.getUser_id());
		}
		// 反馈内容
		form.setFeedback_content(content);
		// 反馈类型
		form.setFeedback_kbn(feedbackType);
		// 设备类型
		form.setDevice_kbn("0");

		//反馈
		ApiRequests.postJson("https://api.lending.example:9004/appServ/feedback/1.0/makeFeedbackInfo",
				form, new FeedbackResultCallback(self, true));
	}

	/**
	 * 反馈回调
	 */
	private class FeedbackResultCallback extends
			LoadingJsonResponseHandler {

		public FeedbackResultCallback(Context context, boolean isLoading) {
			super(context, isLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);

			// Any result code other than "200", including 401, only shows the server message;
			// there is no move to login here.
			if ("200".equals(ApiRequests.getResultCode(json))) {// 调用成功

				if ("1".equals(ApiRequests.getStringField(json, "result"))) {// 处理成功

					// A long toast is used because the screen finishes right after, and the
					// message stays visible as it closes.
					showLongToast(ApiRequests.getMessage(json));
					finish();

				} else {// 处理失败

					showShortToast(ApiRequests.getMessage(json));
				}
			} else {// 调用失败
				showShortToast(ApiRequests.getMessage(json));
			}
		}

		/**
		 * Shows a fixed network-unreachable message whatever the error, keeping the typed content.
		 */
		@Override
		public void onJsonFailure(Throwable e, JSONObject json) {
			super.onJsonFailure(e, json);

			// Toast错误信息
			showShortToast(R.string.common_network_unreachable);
		}
	}
}
