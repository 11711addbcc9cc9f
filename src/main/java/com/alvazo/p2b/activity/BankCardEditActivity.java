/*
 * Collects bank card details and posts them to the server: the bank, the province and city, the
 * branch, the card number entered twice and the trade password. Bank and area are chosen in
 * BankListActivity and AreaSelectActivity, both started for a result. onActivityResult stores the
 * returned codes and names, and these are sent back out when a picker is reopened so it can
 * preselect. SubmitClickListener checks each input in order and stops at the first bad one with a
 * toast, then builds a BankCardCommitForm and posts it. The activity finishes with result
 * "success" only on an accepted reply, and the back button finishes with "cancel".
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BankCardCommitForm;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;

import org.json.JSONObject;

/**
 * 账户中心>>绑定银行卡/修改
 */
public class BankCardEditActivity extends BaseActivity {

    /**
     * Request code for callers starting this screen; finishWithResult answers with result code 200
     * and a backValue extra.
     */
    public static final int REQUEST_CODE = 11302;

    private TextView accountNameText;

    private TextView cardIdText;

    private LinearLayout bankSelectLayout;

    private LinearLayout areaSelectLayout;

    private TextView bankNameText;

    private TextView provinceCityText;

    private Button submitButton;

    private EditText branchEdit;

    private EditText cardIdEdit;

    private EditText cardIdAgainEdit;

    private EditText dealPwdEdit;

    private ImageButton backButton;
    
    private LinearLayout topLayout;

    /**
     * Picker results are held here and stay null until a picker returns; submit checks the codes
     * with isBlank before posting.
     */
    private String bankCode;

    private String bankName;

    private String provinceCode;

    private String provinceName;

    private String cityCode;

    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bankcard);
        initViews();
        bindListeners();
        // loadExtras must come after initViews because it writes into the account name and card id
        // labels.
        loadExtras();
    }

    private void initViews() {
    	
    	TextView title = (TextView) findViewById(R.id.titleText);
    	title.setText(R.string.bankcard_edit_title);
    	
        accountNameText = (TextView) findViewById(R.id.textview_account_name);
        
        cardIdText = (TextView) findViewById(R.id.textview_card_id);
        
        bankSelectLayout = (LinearLayout) findViewById(R.id.activity_linearlayout_bank_sel);
        
        areaSelectLayout = (LinearLayout) findViewById(R.id.activity_linearlayout_area_sel);
        
        bankNameText = (TextView) findViewById(R.id.activity_bank_name);
        
        provinceCityText = (TextView) findViewById(R.id.activity_province_city_name);
        
        submitButton = (Button) findViewById(R.id.activity_bankcard_btn_ok);
        
        branchEdit = (EditText) findViewById(R.id.activity_textview_branck);
        
        cardIdEdit = (EditText) findViewById(R.id.activity_textview_bank_card_id);
        
        cardIdAgainEdit = (EditText) findViewById(R.id.activity_textview_bank_card_id_again);
        
        dealPwdEdit = (EditText) findViewById(R.id.activity_textview_bank_deal_pwd);
        
        backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
        
        topLayout = (LinearLayout) findViewById(R.id.activity_edit_card_llyt_top);
        
    }

    private void bindListeners() {
        bankSelectLayout.setOnClickListener(new BankClickListener());
        areaSelectLayout.setOnClickListener(new AreaClickListener());
        submitButton.setOnClickListener(new SubmitClickListener());
        backButton.setOnClickListener(new BackButtonListener());
        topLayout.setOnTouchListener(new TouchListener());
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // realName and cardId only fill read-only labels; the card number actually submitted
            // comes from the edit fields.
            String accountName = extras.getString("realName");
            accountNameText.setText(accountName);

            String cardId = extras.getString("cardId");
            cardIdText.setText(cardId);

        }
    }

    /**
     * 显示银行和地点选择的返回信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not examined: any non-null data is applied.
        if (data != null) {
            // 取数据
            Bundle extras = data.getExtras();
            // requestCode tells which picker returned; any other code matches no case and is
            // ignored.
            switch (requestCode) {
            case BankListActivity.REQUEST_CODE_BANK_LIST:
                bankCode = extras.getString("code"); // 银行编号
                bankName = extras.getString("name"); // 银行名称
                bankNameText.setText(null == bankName ? "" : bankName);
                break;
            case AreaSelectActivity.REQUEST_AREA:
                provinceCode = extras.getString("provinceId"); // 省编号
                provinceName = extras.getString("provinceName"); // 省名称
                cityCode = extras.getString("cityId"); // 城市编号
                cityName = extras.getString("cityName"); // 城市名称

                // The area label needs both names; otherwise it is filled with blanks, while the
                // codes above are still stored.
                if (!AgentUtils.isBlank(provinceName)
                        && !AgentUtils.isBlank(cityName)) {
                    provinceCityText.setText(provinceName + "  " + cityName);
                } else {
                    provinceCityText.setText("  ");
                }
                break;
            }

        }

    }
    
	private void finishWithResult(String value) {
		Intent it = new Intent();
		it.putExtra("backValue", value);
		// The caller receives result code 200 rather than RESULT_OK, and tells success from cancel
		// by the backValue extra.
		this.setResult(200, it);
		finish();
	}

    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            
            // Any touch on the top layout hides the soft keyboard; returning false lets the
            // layout's own touch handling go on.
            hideKeyboard();
            
            return false;
        }
    }

    /**
     * 退出
     */
    private class BackButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            com.umeng.a.g.b(BankCardEditActivity.this.self,
                    BankCardEditActivity.this.self.getClass().getName()
                            + "#BackButton");

			// Back reports "cancel" to the caller through finishWithResult instead of finishing
			// silently.
			finishWithResult("cancel");

        }
    }

    /**
     * 选定开户行
     */
    private class BankClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            com.umeng.a.g.b(BankCardEditActivity.this.self,
                    BankCardEditActivity.this.self.getClass().getName()
                            + "#选银行");

            Intent mIntent = new Intent();
            mIntent.putExtra("ACTIVITY_FLG",
                    "BankCardEditActivity");
            // The current choice goes along so the bank list can show it; the pick comes back in
            // onActivityResult under REQUEST_CODE_BANK_LIST.
            mIntent.putExtra("code", bankCode);
            mIntent.putExtra("name", bankName);
            mIntent.setClass(BankCardEditActivity.this, BankListActivity.class);
            startActivityForResult(mIntent, BankListActivity.REQUEST_CODE_BANK_LIST);
        }
    }

    /**
     * 地点选择
     */
    private class AreaClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            com.umeng.a.g.b(BankCardEditActivity.this.self,
                    BankCardEditActivity.this.self.getClass().getName()
                            + "#选地点");

            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_FLG",
                    "BankCardEditActivity");

            // These names let AreaSelectActivity preselect the earlier choice in its loadData.
            intent.putExtra("provinceName", provinceName);
            intent.putExtra("cityName", cityName);
            intent.setClass(BankCardEditActivity.this, AreaSelectActivity.class);
            startActivityForResult(intent, AreaSelectActivity.REQUEST_AREA);

        }
    }

    /**
     * 执行提交
     */
    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            com.umeng.a.g.b(BankCardEditActivity.this.self,
                    BankCardEditActivity.this.self.getClass().getName()
                            + "#提交");

            /* 输入错误判定 */
            // 银行名称
            if (AgentUtils.isBlank(bankCode)) {
                showShortToast(R.string.bankcard_bank_name_select_hint);
                return;
            }
            // 城市
            if (AgentUtils.isBlank(provinceCode) || AgentUtils.isBlank(cityCode)) {
                showShortToast(R.string.bankcard_area_select_hint);
                return;
            }
            // 支行
            if (AgentUtils.isBlank(branchEdit.getText().toString())) {
                showShortToast(R.string.bankcard_branck_hint);
                return;
            }
            // 银行卡账号
            String cardId = cardIdEdit.getText().toString();
            // The first card entry is read once and compared with the repeat entry below; a blank
            // repeat shows the same hint as a blank first entry.
            if (AgentUtils.isBlank(cardId)) {
                showShortToast(R.string.bankcard_card_id_hint);
                return;
            }
            
            // 请再次输入银行卡账号
            String cardIdAgain = cardIdAgainEdit.getText().toString();
            if (AgentUtils.isBlank(cardIdAgain)) {
                showShortToast(R.string.bankcard_card_id_hint);
                return;
            }
            
            // 两次输入的银行卡账号不一致
            if (!cardIdAgain.equals(cardId)) {
                // Comparison is exact string equality, so a trailing space in only one entry, e.g.
                // "6222" against "6222 ", fails here.
                showShortToast(R.string.bankcard_card_id_same);
                return;
            }
            
            // 交易密码
            if (AgentUtils.isBlank(dealPwdEdit.getText().toString())) {
                showShortToast(R.string.bankcard_deal_password_hint);
                return;
            }

            /* 向服务器提交 */
            BankCardCommitForm form = new BankCardCommitForm();

            // 用户ID
            form.setUser_id(AgentSharedPreferences.getUserInfo(BankCardEditActivity.this).getUser_id());
            // 银行名称
            form.setBank_code(bankCode);
            // 省
            form.setProvince_code(provinceCode);
            // 城市
            form.setCity_code(cityCode);
            // 支行
            form.setBranck(branchEdit.getText().toString());
            // 银行卡账号
            form.setBank_card_id(cardIdEdit.getText().toString());
            // 再次输入的银行卡账号
            form.setBank_again_card_id(cardIdAgainEdit.getText().toString());
            // 交易密码
            form.setTrade_pwd(MD5.encryptToMD5(dealPwdEdit.getText().toString()));
            // Form fields are read again from the edit texts, and the trade password goes into the
            // form only after MD5.encryptToMD5. The callback is created cancelable, with this
            // activity as its context.
            ApiRequests.postJson("https://api.lending-app.example:9004/appServ/bankedit/1.0/makeBankInfo", form,
                    new BankCommitCallback(self, true));
        }
    }

    /**
     * Each override calls super first, then reads the reply through ApiRequests helpers.
     */
    private class BankCommitCallback extends LoadingJsonResponseHandler {

        public BankCommitCallback(Context context, boolean cancelable) {
            super(context, cancelable);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            String code = ApiRequests.getResultCode(response);
            // Success needs both code "200" and result "1"; for example, code 200 with result 0
            // shows the server's message and keeps the screen open.
            if ("200".equals(code)) {
                String result = ApiRequests
                        .getStringField(response, "result");
                if ("1".equals(result)) {
                    finishWithResult("success");
                } else {
                    showShortToast(ApiRequests.getMessage(response));
                }

            } else {
                showShortToast(ApiRequests.getMessage(response));
            }
        }

        @Override
        public void onJsonFailure(Throwable error, JSONObject response) {
            super.onJsonFailure(error, response);
            // Every failure, whatever its cause, shows the same network-unreachable toast, and the
            // screen stays open so the user can retry.
            showShortToast(R.string.common_network_unreachable);
        }
    }

}
