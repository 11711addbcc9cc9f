/*
 * Third and final step of changing the bound bank card: collects the SMS code sent for the card
 * and submits the edit. initData builds one BankCardAddForm from the step-2 extras (card fields,
 * phone, token, recharge order id, storable pan) and starts a 60-second countdown that keeps the
 * resend link disabled. A resend posts a fresh card-authorisation request, and AuthResultHandler
 * swaps the new token, order id and storable pan into that same form so the next submit carries
 * them. Submitting adds the typed code to the form; when EditCardResultHandler sees result "1",
 * the page returns "success" to step 2.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BankCardAddForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改银行卡界面  -验证码页面
 */
public class NewBankCardEditActivity3 extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView resendText;
    EditText captchaInput;
    Button nextButton;
    private LinearLayout contentLayout;
    private ScrollView scrollContainer;
    /**
     * Request code that step 2 uses to start this page. finishWithResult also reuses it as the
     * result code.
     */
    public static final int REQUEST_CODE_CARD_CAPTCHA = 11304;
    private String pendingCode = null;
    /**
     * Written only by SendCodeHandler, from the response's code_id.
     */
    private String codeId = null;
    private ResendCountDownTimer countDownTimer;
    private TextView hintText;
    /**
     * Shared form built in initData. Submit adds the typed code to it, and a successful resend
     * replaces its token, order id and storable pan.
     */
    private BankCardAddForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bankcard3);
        initViews();
        setListeners();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ((TextView) findViewById(R.id.titleText)).setText(R.string.bankcard_center_btn_ok);
        captchaInput = (EditText) findViewById(R.id.textview_captcha);
        backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
        nextButton = (Button) findViewById(R.id.activity_bankcard_btn_next);
        resendText = (TextView) findViewById(R.id.textview_send_type);
        hintText = (TextView) findViewById(R.id.bank_title2);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        scrollContainer = (ScrollView) findViewById(R.id.scrollView);
        // The phone input type gives a numeric keypad for the code; length is not checked here.
        captchaInput.setInputType(InputType.TYPE_CLASS_PHONE);
        scrollOnLayout(contentLayout, nextButton);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        captchaInput.addTextChangedListener(new BankCardEdit3TextWatcher(this));
    }

    private void initData() {
        resendText.setEnabled(false); //初始化设置重新发送按钮无法点击
        String phoneNum = getIntent().getStringExtra("phoneNum");
        // Masks the number only when it is 11 characters long: first three characters, four stars,
        // last four. For example, "13812345678" becomes "138****5678". Any other length, or a
        // missing number, falls back to the generic hint.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11){
            String head = phoneNum.substring(0, 3);
            String tail = phoneNum.substring(7, 11);
            String maskedPhone = head + "****" + tail;
            hintText.setText("请输入" + maskedPhone + "收到的短信验证码");
        }else{
            hintText.setText("请输入收到的短信验证码");
        }
        // The user id is read from stored user info; step 2 only posts after checking that it
        // exists.
        UserModel userModel = AgentSharedPreferences.getUserInfo(this);
        form = new BankCardAddForm();
        form.setUser_id(userModel.getUser_id());
        form.setBank_code(getIntent().getStringExtra("bank_code"));
        form.setBank_name(getIntent().getStringExtra("bank_name"));
        form.setBank_card_id(getIntent().getStringExtra("bank_card_id"));
        form.setBank_again_card_id(getIntent().getStringExtra("bank_card_id"));
        form.setBank_again_card_id(getIntent().getStringExtra("bank_card_id"));
        form.setBank_phone_number(getIntent().getStringExtra("phoneNum"));
        form.setToken(getIntent().getStringExtra("token"));
        form.setStorable_pan(getIntent().getStringExtra("storable_pan"));
        form.setRecharge_order_id(getIntent().getStringExtra("recharge_order_id"));
        //开始倒计时60s
        if (countDownTimer == null){
            countDownTimer = new ResendCountDownTimer(60000, 1000);
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // 关闭页面时停止计时
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_header_backonly_btn_back:
                com.umeng.a.g.b(self, self.getClass().getName()+"#BackButton");
                Intent intent = new Intent();
                // Back reports "cancle" with result code 200. Step 2 ignores anything but
                // "success", so it stays open.
                intent.putExtra("backValue", "cancle");
                setResult(200,intent);
                finish();
                break;
            case R.id.activity_bankcard_btn_next:
                //修改银行卡第三步
                String phoneCode = captchaInput.getText().toString();
                // Only an empty field is rejected; the code is sent untrimmed and its length is
                // not checked.
                if (TextUtils.isEmpty(phoneCode)) {
                    showShortToast(R.string.find_password_hint_captcha);
                    return;
                }
                // The code is stored on the shared form, so a later submit overwrites it.
                form.setPhone_code(phoneCode);
                // EditCardResultHandler handles the reply; the page closes only when it sees
                // result "1".
                ApiRequests.postJson("https://app.lending.example:9004/appServ/bankbinding/1.0/editRechargeBankCard", form, new EditCardResultHandler(self, true));
                break;
            case R.id.textview_send_type:
                com.umeng.a.g.b(self, self.getClass().getName()+"#验证码");
                //点击重新发送
                requestAuth();
                // The resend link is enabled only by onFinish, so this runs once per completed
                // countdown. Restarting the timer disables the link again on its next tick.
                if (countDownTimer == null){
                    countDownTimer = new ResendCountDownTimer(60000, 1000);
                }
                countDownTimer.start();
                break;
            default:
                break;
        }
    }


    private void requestAuth() {
        // Rebuilds a request from the shared form's user, card and phone fields only, leaving out
        // the token, order id, storable pan and code, so it carries the same fields as the step-2
        // authorisation request.
        BankCardAddForm authForm = new BankCardAddForm();
        authForm.setUser_id(form.getUser_id());
        authForm.setBank_code(form.getBank_code());
        authForm.setBank_name(form.getBank_name());
        authForm.setBank_card_id(form.getBank_card_id());
        authForm.setBank_again_card_id(form.getBank_again_card_id());
        authForm.setBank_phone_number(form.getBank_phone_number());
        ApiRequests.postJson("https://app.lending.example:9004/appServ/bankbinding/1.0/getBankCardIndAuth", authForm, new AuthResultHandler(self, true));
    }

    /**
     * 布局变化时滚动到指定控件位置
     */
    private void scrollOnLayout(View layout, View button) {
        // Each call registers one more BankCardEdit3LayoutListener on the layout's view tree.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new BankCardEdit3LayoutListener(this, layout, button));
    }

    /**
     * 倒计时任务，规定时间后显示“重新发送”
     */
    private class ResendCountDownTimer extends CountDownTimer {

        /**
         *
         * @param millisInFuture  总的倒计时
         * @param countDownInterval  间隔时间
         */
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the resend link and colours it red once the full countdown has run.
            resendText.setEnabled(true);
            resendText.setText("重新发送");
            resendText.setTextColor(getResources().getColor(R.color.red1));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setTextColor(getResources().getColor(R.color.p2b_font_hint_text));
            resendText.setEnabled(false);
            // Integer division drops the fraction; for example, 59400 ms left shows "59s后可重发".
            resendText.setText(millisUntilFinished / 1000 + "s后可重发"); //millisUntilFinished单位是毫秒
        }
    }

    /**
     * 结束Activity之后的状态返回和数据传递
     */
    private void finishWithResult(String backValue){
        Intent intent = new Intent();
        intent.putExtra("backValue", backValue);
        // The result code is REQUEST_CODE_CARD_CAPTCHA (11304), not 200. Step 2 reads only
        // backValue, so only the extra matters there.
        setResult(REQUEST_CODE_CARD_CAPTCHA, intent);
        finish();
    }

    /**
     * 重新获取绑卡验证的网络回调
     */
    private class AuthResultHandler extends LoadingJsonResponseHandler {

        public AuthResultHandler(Context context, boolean isLoading) {
            super(context, isLoading);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);

            String resultCode = ApiRequests.getResultCode(response);
            if ("200".equals(resultCode)){
                //网络请求成功
                String result = ApiRequests.getStringField(response, "result");
                if ("1".equals(result)){
                    // New authorisation values replace those from step 2 on the shared form. On
                    // any failure the old ones stay, and the countdown already restarted in
                    // onClick keeps running.
                    form.setToken(ApiRequests.getStringField(response, "token"));
                    form.setRecharge_order_id(ApiRequests.getStringField(response, "recharge_order_id"));
                    form.setStorable_pan(ApiRequests.getStringField(response, "storable_pan"));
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

    /**
     * 最终修改银行卡结果的网络请求回调
     *
     */
    private class EditCardResultHandler extends LoadingJsonResponseHandler {

        public EditCardResultHandler(Context context, boolean isLoading) {
            super(context, isLoading);
        }

        /**
         * Overrides the raw onSuccess with status and headers rather than onJsonSuccess, and reads
         * the result code from the JSON body only. statusCode and headers are passed to super and
         * not inspected.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            String resultCode = ApiRequests.getResultCode(response);
            if ("200".equals(resultCode)){
                //网络请求成功
                String result = ApiRequests.getStringField(response, "result");
                if ("1".equals(result)){
                    //绑卡成功
                    showShortToast(ApiRequests.getMessage(response));
                    // Finishing with "success" makes step 2 finish as well, passing the value on
                    // to its own caller.
                    finishWithResult("success");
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
            // A network failure leaves the page and the typed code in place for another submit.
            showShortToast(R.string.common_network_unreachable);
        }
    }


    /**
     * 发送短信验证码的网络请求回调
     */
    private class SendCodeHandler extends LoadingJsonResponseHandler {

        public SendCodeHandler(Context context, boolean isLoading) {
            super(context, isLoading);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            String resultCode = ApiRequests.getResultCode(response);
            if ("200".equals(resultCode)){
                // code_id is kept only when result is "1"; otherwise the previous codeId stays and
                // the server message is shown.
                String result = ApiRequests.getStringField(response, "result");
                if ("1".equals(result)){
                    //新的codeId
                    codeId = ApiRequests.getStringField(response, "code_id");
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
