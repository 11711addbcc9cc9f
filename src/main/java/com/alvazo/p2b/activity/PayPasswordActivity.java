/*
 * Shows the trade-password prompt that comes before an investment tender, working on the
 * TargetInvestForm passed in the "targetInvestForm" extra. Confirming puts the value from
 * MD5.encryptToMD5 and a tender check flag of "1" into that form and posts it. TenderResultHandler
 * then either schedules PayPasswordToHomeRunnable, sends the user to login on "401", or shows the
 * server message and closes. The set-password link instead asks for an SMS code of type "3" for
 * the stored phone number, and SetPasswordCaptchaHandler opens ChangeDealPasswordActivity with the
 * returned code_id and phone number.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.p2b.form.TargetInvestForm;
import com.alvazo.p2b.model.TargetDetailModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;

import org.json.JSONObject;

/**
 * 开始购买前进行的验证（交易密码输入）
 *
 */
public class PayPasswordActivity extends BaseActivity implements
        View.OnClickListener {
    private LinearLayout contentLayout;
    private ImageView leftIcon;
    private TextView titleText;
    private EditText passwordInput;
    private TextView messageRight;
    private Button positiveButton;
    private Button negativeButton;
    private TargetInvestForm investForm;

    public static final int REQUEST_CODE_PAY_PASSWORD = 10204 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.paypassword);
        initViews();
        setListeners();
        initTitle();
        //获取购买页面传递过来的数据
        investForm = (TargetInvestForm) getIntent().getSerializableExtra("targetInvestForm");
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.lay_view2);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        passwordInput = (EditText) findViewById(R.id.ed_message);
        messageRight = (TextView) findViewById(R.id.tv_message_right);
        positiveButton = (Button) findViewById(R.id.view_custom_dialog_postive);
        negativeButton = (Button) findViewById(R.id.view_custom_dialog_negative);

    }

    private void setListeners() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // The left icon and the negative button both just close the prompt without sending
        // anything.
        leftIcon.setOnClickListener(this);
        messageRight.setOnClickListener(this);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleText.setText("请输入交易密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_message_right:
                com.umeng.a.g.b(self, self.getClass().getName()+"#设置密码");
                //设置交易密码
                UserModel userModel = AgentSharedPreferences.getUserInfo(this);
                // When not logged in, opens login with CLEAR_TOP and SINGLE_TOP under request code
                // 10300 and sends no code request.
                if (userModel == null){
                    //没有登录
                    //跳转到登录页面
                    Intent intentLogin= new Intent();
                    intentLogin.setClass(this, LoginActivity.class);
                    intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentLogin.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intentLogin, 10300);
                } else {
                    String phoneNum = userModel.getPhone_number();
                    // A blank stored phone number stops here with a toast, since the SMS code
                    // needs a number to go to.
                    if (AgentUtils.isBlank(phoneNum)) {
                        showShortToast(R.string.change_deal_password_notset_mobile);
                        return;
                    }
                    //获取验证码
                    RegCaptchaForm form = new RegCaptchaForm();
                    form.setPhone_number(userModel.getPhone_number()); //设置手机号
                    form.setSms_type("3"); //验证码类型
                    form.setUser_id(userModel.getUser_id());
                    ApiRequests.postJson("https://app.lending.example:9004/appServ/verifycode/1.0/getVerifyCode", form, new SetPasswordCaptchaHandler(self, true));
                }
                break;
            case R.id.view_custom_dialog_negative:
                finish();
                break;
            case R.id.view_custom_dialog_postive:
                //提交交易密码进行投标
                String pwd = passwordInput.getText().toString();
                // Only an exactly empty field is rejected; spaces count as a password and are
                // processed as typed.
                if ("".equals(pwd)) {
                    showShortToast("请输入交易密码");
                } else {
                    String md5Pwd = MD5.encryptToMD5(pwd);
                    // investForm comes from the launching intent and is changed in place, so a
                    // second attempt overwrites trade_pwd with the new value.
                    investForm.setTrade_pwd(md5Pwd);
                    investForm.setTender_check_flg("1");
                    // TenderResultHandler, with isLoading true, handles the reply; this page stays
                    // open until that handler decides.
                    ApiRequests.postJson("https://app.lending.example:9004/appServ/borrowtender/1.0/makeTenderInfo", investForm, new TenderResultHandler(self, true));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 如果交易密码输入正确，请求数据成功，会返回购买结果提示
     */
    class TenderResultHandler extends LoadingJsonResponseHandler {
        final PayPasswordActivity activity = PayPasswordActivity.this;

        public TenderResultHandler(Context context, boolean isLoading) {
            super(context, isLoading);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            String resultCode = ApiRequests.getResultCode(response);
            if ("200".equals(resultCode)) {
                //网络请求成功
                String result = ApiRequests.getStringField(response, "result");
                String check_result = ApiRequests.getStringField(response, "check_result");
                // Both result and check_result must be "1" for success. For example, result "1"
                // with check_result "0" falls to the else branch, which toasts and closes.
                if ("1".equals(result) && "1".equals(check_result)) {
                    TargetDetailModel targetDetailModel = ApiRequests.parseDataInfo(response, TargetDetailModel.class);
                    showShortToast(ApiRequests.getStringField(response, "message"));
                    // PayPasswordToHomeRunnable receives this handler and runs 800 ms later on the
                    // looper of the thread that created the Handler; this page is not finished
                    // here.
                    new Handler().postDelayed(new PayPasswordToHomeRunnable(this), 800);
                } else {
                    showShortToast(ApiRequests.getMessage(response));
                    finish();
                }
            } else if ("401".equals(resultCode)) {
                showShortToast(ApiRequests.getStringField(response, "result_message"));
                Intent intentLogin = new Intent();
                intentLogin.setClass(PayPasswordActivity.this, LoginActivity.class);
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intentLogin, 10300);
            } else {
                showShortToast(ApiRequests.getMessage(response));
                finish();
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject response) {
            super.onJsonFailure(e, response);
            // A network failure only toasts; the page and the entered password stay for a retry.
            showShortToast(R.string.common_network_unreachable);
        }
    }

    /**
     * 获取验证码
     */
    private class SetPasswordCaptchaHandler extends LoadingJsonResponseHandler {

        public SetPasswordCaptchaHandler(Context context, boolean isLoading) {
            super(context, isLoading);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            String resultCode = ApiRequests.getResultCode(response);
            if ("200".equals(resultCode)) {
                String result = ApiRequests.getStringField(response, "result");
                if ("1".equals(result)) {
                    Intent intent = new Intent();
                    intent.setClass(PayPasswordActivity.this, com.alvazo.p2b.activity.ChangeDealPasswordActivity.class);
                    intent.putExtra("code_id", ApiRequests.getStringField(response, "code_id"));
                    // The phone number from the response is written back into stored user info
                    // before it is passed on.
                    String phoneNumber = ApiRequests.getStringField(response, "phone_number");
                    UserModel model = AgentSharedPreferences.getUserInfo(PayPasswordActivity.this);
                    model.setPhone_number(phoneNumber);
                    AgentSharedPreferences.saveUserInfo(PayPasswordActivity.this, model);
                    intent.putExtra("phone_number", phoneNumber);
                    // The password screen is started for ChangeDealPasswordActivity.REQUEST_CODE,
                    // and this prompt finishes right after, so it is no longer on the back stack.
                    startActivityForResult(intent, ChangeDealPasswordActivity.REQUEST_CODE);
                    finish();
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
            // A failure of the code request shows the network message and leaves the prompt open.
            showShortToast(R.string.common_network_unreachable);
        }
    }

}
