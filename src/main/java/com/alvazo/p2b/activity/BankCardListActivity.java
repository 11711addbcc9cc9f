/*
 * Shows the user's first bound bank card, or a bind button when there is none. Its starting data
 * comes from intent extras. The bind button posts a bank-info request and, on result "1", opens
 * BankCardEditActivity with the stored real name and card id. When that screen returns "success",
 * this screen either finishes with backValue or re-fetches the card list. The list response
 * redraws the same views and also refreshes realName and cardId.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BankCardForm;
import com.alvazo.p2b.form.BankForm;
import com.alvazo.p2b.model.BankCardModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BankCardListActivity extends BaseActivity {

	public static final int REQUEST_CODE_BANK_CARD_LIST = 11301;

	private ImageButton backButton;
	private Button bindButton;
	private TextView bankNameText;
	private TextView bankBranchText;
	private TextView bankProvinceText;
	private TextView cardIdText;
	/**
	 * Seeded from the "real_name" and "card_id" extras, overwritten by each successful list
	 * response, and forwarded to BankCardEditActivity as "realName" and "cardId".
	 */
	private String realName;
	private String cardId;
	
	/**
	 * Package-private; always toggled opposite to bindButton, so exactly one of the card details
	 * or the bind button is visible.
	 */
	LinearLayout bankInfoLayout;
	
	/**
	 * Only assigned in loadBankList, from the stored user info.
	 */
	private UserModel user;
	private String withdrawal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard);

		
		// initViews must run first because initListeners and loadData dereference the view fields
		// it assigns.
		initViews();
		initListeners();
		loadData();
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.bankcard_center_title);
		
		bankInfoLayout = (LinearLayout) findViewById(R.id.linearlayout_bank_info);
		
		cardIdText = (TextView) findViewById(R.id.textview_bankcard_id);
		bankNameText = (TextView) findViewById(R.id.textview_bank_name);
		bankBranchText = (TextView) findViewById(R.id.textview_bank_branch_name);
		bankProvinceText = (TextView) findViewById(R.id.textview_bank_province_name);
		bindButton = (Button) findViewById(R.id.activity_bundling_btn_ok);
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
	}

	private void initListeners() {
		setBackButton(backButton);
		bindButton.setOnClickListener(new BankCardListBindClickListener());
	}

	private void loadData() {
		
		// Unchecked cast of a serialized list; a missing extra yields null and falls to the else
		// branch, which shows only the bind button.
		List<BankCardModel> resultList = (List<BankCardModel>) getIntent().getSerializableExtra("resultList");
		
		if(resultList != null && resultList.size() > 0){
			bankInfoLayout.setVisibility(View.VISIBLE);
			bindButton.setVisibility(View.GONE);
			
			// Only the first card is displayed; any further cards in the list are ignored.
			BankCardModel model = resultList.get(0);
			bankNameText.setText(model.getBank_name());
			bankBranchText.setText(model.getBank_branck_name());
			bankProvinceText.setText(model.getBank_province());
			cardIdText.setText(model.getBank_card_id());
			
		}else{
			bindButton.setVisibility(View.VISIBLE);
			bankInfoLayout.setVisibility(View.GONE);
		}
		
		//获取新增银行卡所需值
		
		realName = getIntent().getStringExtra("real_name");
		cardId = getIntent().getStringExtra("card_id");
		
		// When this extra is "1", a successful binding closes this screen instead of reloading the
		// list.
		withdrawal = getIntent().getStringExtra("withdrawal");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A child screen that finishes without result data delivers a null intent, so nothing is
		// reloaded.
		if (intent == null)
			return;
		switch (requestCode) {
		// BankInfoCallback starts BankCardEditActivity with this request code.
		case BankCardEditActivity.REQUEST_CODE:
			if (intent != null) {
				String backValue = intent.getStringExtra("backValue");
				// Example: backValue "success" with withdrawal "1" closes this screen; "success"
				// with withdrawal null re-fetches the list; any other backValue does nothing.
				if("success".equals(backValue) && "1".equals(withdrawal)){
					finishWithResult(backValue);
				}else if("success".equals(backValue)){
					loadBankList();
				}
				
			}
			break;

		default:
			break;
		}
	}

	private void loadBankList() {
		user = AgentSharedPreferences.getUserInfo(this);
		BankCardForm form = new BankCardForm();
		// Throws if no user info is stored, since user is dereferenced without a check.
		form.setUser_id(user.getUser_id());
		// Passes false for showLoading, so the refresh after binding runs without the loading
		// indicator used by the bind request.
		ApiRequests.postJson("https://app.example:9004/appServ/bankinfo/1.0/getBankListInfo", form,
				new BankListCallback(this, false));

	}

	// 回传值到前一个Activity
	private void finishWithResult(String value) {
		Intent intent = new Intent();
		intent.putExtra("backValue", value);
		// The result code is the literal 200 rather than Activity.RESULT_OK; the outcome is
		// carried in the backValue extra.
		setResult(200, intent);
		finish();
	}
	
	private class BankListCallback extends LoadingJsonResponseHandler {

		public BankListCallback(Context context, boolean showLoading) {
			super(context, showLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			// Success needs both code "200" and result "1"; every other combination only shows the
			// server message as a toast.
			String code = ApiRequests.getResultCode(response);
			if ("200".equals(code)) {
				String result = ApiRequests.getStringField(response, "result");
				if ("1".equals(result)) {

					Intent intent = new Intent();
					
					// Cards come from the "bankList" array; a null or empty array leaves
					// resultList empty, which shows the bind button.
					BankCardModel[] models = ApiRequests.parseDataField(response, BankCardModel[].class, "bankList");

					List<BankCardModel> resultList = new ArrayList<BankCardModel>();

						if (models != null && models.length > 0) {
							resultList = new ArrayList<BankCardModel>(Arrays.asList(models));
						}


					// Refreshed here so the next bind request forwards the values from the latest
					// response instead of the original intent extras.
					realName = ApiRequests.getStringField(response, "real_name");
					cardId = ApiRequests.getStringField(response, "card_id");
					
					
					// Same display rule as loadData, applied to the freshly fetched list.
					if(resultList != null && resultList.size() > 0){
						bankInfoLayout.setVisibility(View.VISIBLE);
						bindButton.setVisibility(View.GONE);
						
						BankCardModel model = resultList.get(0);
						bankNameText.setText(model.getBank_name());
						bankBranchText.setText(model.getBank_branck_name());
						bankProvinceText.setText(model.getBank_province());
						cardIdText.setText(model.getBank_card_id());
						
					}else{
						bindButton.setVisibility(View.VISIBLE);
						bankInfoLayout.setVisibility(View.GONE);
					}
					
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else if ("4003".equals(code)) {
				showShortToast(ApiRequests.getMessage(response));
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject errorResponse) {
			super.onJsonFailure(e, errorResponse);
			// A transport-level failure shows a generic network message instead of any server
			// text.
			showShortToast(R.string.common_network_unreachable);
		}
	}
	
	
	private class BankCardListBindClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#绑卡");
			
			// The bank-info request runs before the edit screen opens; only result "1" lets the
			// user proceed.
			BankForm form = new BankForm();
			form.setUser_id(AgentSharedPreferences.getUserInfo(BankCardListActivity.this).getUser_id());
			ApiRequests.postJson("https://app.example:9004/appServ/bankedit/1.0/getBankInfo", form,
					new BankInfoCallback(BankCardListActivity.this, true));
		}
	}
	
	private class BankInfoCallback extends LoadingJsonResponseHandler {

		public BankInfoCallback(Context context, boolean showLoading) {
			super(context, showLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			String code = ApiRequests.getResultCode(response);
			if ("200".equals(code)) {
				String result = ApiRequests.getStringField(response, "result");
				if ("1".equals(result)) {
					Intent intent = new Intent();
					
					// Sends whatever realName and cardId currently hold, which may still be null
					// if neither the extras nor a list response supplied them.
					intent.putExtra("realName", realName);
					intent.putExtra("cardId", cardId);
					
					intent.setClass(BankCardListActivity.this, BankCardEditActivity.class);
					// The edit screen's result returns to onActivityResult under this same request
					// code.
					startActivityForResult(intent, BankCardEditActivity.REQUEST_CODE);
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject errorResponse) {
			super.onJsonFailure(e, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}
}
