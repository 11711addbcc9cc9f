/*
 * First step of adding a bank card: it shows the holder's masked name and personal number from the
 * intent extras and takes the card number. On next, the number must be non-empty and a stored user
 * must exist before the number is sent for a bank lookup. A successful lookup opens
 * NewBankCardEditActivity2 with the bank details under this activity's request code. When that
 * screen returns "success", this one finishes with the same value, so the result passes back to
 * whoever started it. The back button instead returns "cancle" with result code 200.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BankCardAddForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import org.apache.http.Header;
import org.json.JSONObject;

public class NewBankCardEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the second step; onActivityResult matches on it to pass a success back.
	 */
	public static final int BANKCARD_EDIT_REQUEST_CODE = 11303 ;

	Button nextButton ;
	private ImageButton backButton;
	private TextView accountNameText;//开户人姓名
	private TextView personalNumText; //个人编号
	EditText accountNumEdit;
	private String realName;
	private String realId;
	private TextView warnText;
	
	
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_bankcard1);
		initViews();
		setListeners();
		loadRealNameInfo();
	}

	private void initViews() {
		((TextView)findViewById(R.id.titleText)).setText(R.string.bankcard_center_btn_ok);
		
		accountNameText = (TextView) findViewById(R.id.textview_account_name);
		personalNumText = (TextView) findViewById(R.id.textview_personal_num);
		accountNumEdit = (EditText) findViewById(R.id.textview_account_num);
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
		nextButton = (Button) findViewById(R.id.activity_bankcard_btn_next);
		warnText =(TextView) findViewById(R.id.tv_warn);
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.layout);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// The phone input type brings up a numeric-style keypad for the card number.
		accountNumEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		//修改输入法布局问题
		addLayoutListener(contentLayout,nextButton);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		accountNumEdit.addTextChangedListener(new NewBankCardTextWatcher(this));
	}
	
	private void loadRealNameInfo(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			realName = bundle.getString("realName");
			// Masks the first character, so "ABC" becomes "*BC"; a one-character name is shown
			// unmasked.
			if(realName.length() > 1){
				realName = "*"+realName.substring(1,realName.length());
			}
			accountNameText.setText(realName);
			// The personal number is shown as given, without masking.
			realId = bundle.getString("realId");
			personalNumText.setText(realId);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_header_backonly_btn_back:
			com.umeng.a.g.b(self, self.getClass().getName()
					+ "#BackButton");
			intent = new Intent();
			intent.putExtra("backValue", "cancle");
			// Back uses the same result code 200 as success, so callers tell the two apart by the
			// backValue extra.
			setResult(200, intent);
			finish();
			break;
		
		case R.id.activity_bankcard_btn_next:
			// An empty field shows the card-number hint and stops here.
			if(TextUtils.isEmpty(accountNumEdit.getText().toString())){
				showShortToast(R.string.bankcard_card_num_hint);
				return;
			}
			UserModel userModel = AgentSharedPreferences.getUserInfo(this);
			// Without a stored user, login opens under request code 10300. onActivityResult does
			// not match that code, so its return is ignored apart from the super call.
			if(userModel==null){
				intent = new Intent();
				intent.setClass(NewBankCardEditActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			}else{
				BankCardAddForm form = new BankCardAddForm();
				// The trimmed number is queried and forwarded to the next screen.
				form.setBank_card_id(accountNumEdit.getText().toString().trim());
				form.setUser_id(userModel.getUser_id());
				ApiRequests.postJson("https://app.lending.example:9004/appServ/bankbinding/1.2.2/queryBankCardInfo", form, new BankCardQueryCallback(self, true));
			}
			break;
		}
	}
	
	/**
	 * 增加、layout的监听器
	 * android软件盘遮挡问题
	 * */
	private void addLayoutListener(final View layout,final View target) {
		// Registered on the content layout's global layout events, with the next button as target;
		// the listener's work lives in BankCardEditLayoutListener.
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new BankCardEditLayoutListener(this, layout, target));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no intent are ignored.
		if(data == null){
			return;
		}
		data.getExtras();
		switch (requestCode) {
		case BANKCARD_EDIT_REQUEST_CODE:
			if(data != null ){
				String resultValue = data.getStringExtra("backValue");
				// Only "success" is passed on; any other value leaves this screen open.
				if("success".equals(resultValue)){
					finishWithResult(resultValue);
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	private void finishWithResult(String backValue){
		Intent intent = new Intent();
		intent.putExtra("backValue", backValue);
		setResult(200, intent);
		finish();
	}
	
	private class BankCardQueryCallback extends LoadingJsonResponseHandler {
		public BankCardQueryCallback(Context context, boolean showLoadingDlg) {
			super (context, showLoadingDlg);
		}
		/**
		 * This callback overrides onSuccess with status and headers rather than onJsonSuccess as
		 * the other callbacks do; the super call still runs first.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))){
					String bankName = ApiRequests.getStringField(response, "bank_name");
					String bankAccountMsg = ApiRequests.getStringField(response, "bank_account_msg");
					String bankId = ApiRequests.getStringField(response, "bank_id");
					// Extras are renamed on the way: bank_id goes out as bank_code and
					// bank_account_msg as limitAmount.
					Intent intent = new Intent(NewBankCardEditActivity.this, NewBankCardEditActivity2.class);
					intent.putExtra("bank_name", bankName);
					intent.putExtra("bank_code", bankId);
					intent.putExtra("limitAmount", bankAccountMsg);
					// The card number is read again from the edit box when the response arrives,
					// not taken from the form that was sent.
					intent.putExtra("bank_card_id", accountNumEdit.getText().toString().trim());
					startActivityForResult(intent, NewBankCardEditActivity.BANKCARD_EDIT_REQUEST_CODE);
					
				}else{
					showShortToast(ApiRequests.getMessage(response));
				}
			}else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}
		
		@Override
		public void onJsonFailure(Throwable error, JSONObject content) {
			super.onJsonFailure(error, content);
			showShortToast(R.string.common_network_unreachable);
		}

	}
	
	
}
