/*
 * Second step of changing the bound bank card: shows the bank name and limit passed in the
 * launching intent, takes the phone number tied to the card, and posts it with the card fields to
 * the card-authorisation endpoint. When the server returns result code "200" and result "1",
 * BankCardAuthHandler opens NewBankCardEditActivity3 with the card data plus the token, recharge
 * order id and storable pan from the response. The step-3 outcome comes back through
 * onActivityResult. A "success" value is passed up to this page's caller with result code 200, and
 * the back button reports "cancle" with the same code.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BankCardAddForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import org.json.JSONObject;

/**
 * 修改银行卡 - 确认绑卡手机号页面
 */
public class NewBankCardEditActivity2 extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;

    private TextView accountTypeText;
    private TextView limitAmountText;
    EditText phoneInput;
    Button nextButton;
    private LinearLayout contentLayout;
    private ScrollView scrollContainer;
    public static final int REQUEST_CODE_CARD_EDIT_STEP2 = 11303;
    /**
     * Card fields copied from the intent extras in loadExtras. They stay null when the intent has
     * no extras, and they are reused both for the auth request and as extras for step 3.
     */
    private String bankName;
    private String limitAmount;
    private String bankCode;
    private String bankCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bankcard2);
        initViews();
        setListeners();
        loadExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers one more layout listener through scrollOnLayout, on top of the one
        // added in initViews.
        scrollOnLayout(contentLayout, nextButton);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.titleText)).setText(R.string.bankcard_center_btn_ok);
        accountTypeText = (TextView) findViewById(R.id.textview_account_type);
        phoneInput = (EditText) findViewById(R.id.editview_captcha);
        backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
        nextButton = (Button) findViewById(R.id.activity_bankcard_btn_next);
        limitAmountText = (TextView) findViewById(R.id.textview_limit_amount);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        scrollContainer = (ScrollView) findViewById(R.id.scrollView);
        // The phone input type brings up the numeric phone keypad but does not limit length or
        // check the format, so whatever is typed is sent after trimming.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        scrollOnLayout(contentLayout, nextButton);

    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new BankCardEdit2TextWatcher(this));
    }

    private void loadExtras() {
        // Extra keys mix styles ("limitAmount" beside "bank_name"). The launching page must use
        // exactly these keys or the fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bankName = bundle.getString("bank_name");
            limitAmount = bundle.getString("limitAmount");
            bankCode = bundle.getString("bank_code");
            bankCardId = bundle.getString("bank_card_id");
        }
        accountTypeText.setText(bankName);
        limitAmountText.setText(limitAmount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_header_backonly_btn_back:
                com.umeng.a.g.b(self, self.getClass().getName()+ "#BackButton");
                Intent intent = new Intent();
                intent.putExtra("backValue", "cancle");
                // Cancel is reported with result code 200 and backValue "cancle", the same code
                // used for success, so callers must read backValue to tell them apart.
                setResult(200,intent);
                finish();
                break;
            case R.id.activity_bankcard_btn_next:
                UserModel userModel = AgentSharedPreferences.getUserInfo(this);
                // Without stored user info the page goes to login and sends no request.
                if (userModel == null) {
                    startLoginPage();
                    break;
                }
                BankCardAddForm form = new BankCardAddForm();
                form.setUser_id(userModel.getUser_id());
                form.setBank_code(bankCode);
                form.setBank_name(bankName);
                form.setBank_card_id(bankCardId);
                // The confirmation card field gets the same id, since this page has no second card
                // entry.
                form.setBank_again_card_id(bankCardId);
                form.setBank_phone_number(phoneInput.getText().toString().trim());
                // BankCardAuthHandler, created with isLoading true, receives the response. The
                // next page is opened only from there.
                ApiRequests.postJson("https://app.lending.example:9004/appServ/bankbinding/1.0/getBankCardIndAuth", form, new BankCardAuthHandler(self, true));
                break;
            default:
                break;
        }
    }

    private void scrollOnLayout(View layout, View button) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new BankCardEdit2LayoutListener(this, layout, button));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null){
            data.getExtras();
        }
        // Only the step-3 request code is handled, and only its backValue is read. Step 3 sets its
        // own request code as the result code, which this check never looks at.
        switch (requestCode){
            case NewBankCardEditActivity3.REQUEST_CODE_CARD_CAPTCHA:
                if (data != null){
                    String backValue = data.getStringExtra("backValue");
                    // A "cancle" or missing value keeps this page open on its phone-number form.
                    if ("success".equals(backValue)){
                        finishWithResult(backValue);
                    }
                }
                break;
        }
    }

    /**
     * 结束Activity之后的状态返回和数据传递
     */
    private void finishWithResult(String backValue){
        Intent intent = new Intent();
        intent.putExtra("backValue", backValue);
        setResult(200, intent);
        finish();
    }

    /**
     * 修改银行卡第二步网络回调
     */
    private class BankCardAuthHandler extends LoadingJsonResponseHandler {
        public BankCardAuthHandler(Context context, boolean isLoading) {
            super(context, isLoading);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            String resultCode = ApiRequests.getResultCode(response);
            // Both checks must pass: result code "200" and result "1". Any other combination shows
            // the server's message and stays here.
            if ("200".equals(resultCode)){
                //网络请求成功
                String result = ApiRequests.getStringField(response, "result");
                if ("1".equals(result)){
                    Intent intent = new Intent(NewBankCardEditActivity2.this, NewBankCardEditActivity3.class);
                    intent.putExtra("phoneNum", phoneInput.getText().toString().trim()); //绑定银行卡的手机号
                    intent.putExtra("bank_name", bankName);
                    intent.putExtra("bank_code", bankCode);
                    intent.putExtra("bank_card_id", bankCardId); //账号
                    // The token, recharge_order_id and storable_pan from this response go on to
                    // step 3, which puts them into its form for the final edit request.
                    intent.putExtra("token", ApiRequests.getStringField(response, "token"));
                    intent.putExtra("recharge_order_id", ApiRequests.getStringField(response, "recharge_order_id"));
                    intent.putExtra("storable_pan", ApiRequests.getStringField(response, "storable_pan"));
                    startActivityForResult(intent, NewBankCardEditActivity3.REQUEST_CODE_CARD_CAPTCHA);
                } else {
                    showShortToast(ApiRequests.getMessage(response));
                }
            } else {
                showShortToast(ApiRequests.getMessage(response));
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject response) {
            super.onJsonFailure(e, response);
            showShortToast(R.string.common_network_unreachable);
        }
    }
}
