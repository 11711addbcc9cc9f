/*
 * Shows the logged-in user's account figures and sends each entry on the screen to its detail,
 * recharge, withdrawal or login flow. onCreateView builds the view once: bindViews fills the
 * widget fields, then bindListeners attaches the click handlers. Account data is loaded there and
 * again on every onResume. loadAccountInfo posts the stored user id, and AccountInfoHandler passes
 * a successful result to showAccountInfo, which writes the amounts and keeps the banner URL in
 * adUrl. Recharge and withdrawal clicks query the server first and let their handlers pick the
 * next screen, and results from login, recharge and withdrawal come back through onActivityResult
 * to trigger a reload.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.BackPaymentListActivity;
import com.alvazo.p2b.activity.BankCardListActivity;
import com.alvazo.p2b.activity.BexperienceGoldActivity;
import com.alvazo.p2b.activity.BrokerInfoActivity;
import com.alvazo.p2b.activity.CashCouponListActivity;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.MoneyRechargeActivity;
import com.alvazo.p2b.activity.MyInvestmentActivity;
import com.alvazo.p2b.activity.RealnameIdentificationActivity;
import com.alvazo.p2b.activity.TradesDetailListActivity;
import com.alvazo.p2b.activity.WebAdpageActivity;
import com.alvazo.p2b.activity.WithdrawalActivity;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.form.RealnameBindForm;
import com.alvazo.p2b.form.UserForm;
import com.alvazo.p2b.form.WithdrawalForm;
import com.alvazo.p2b.model.AccountCenterModel;
import com.alvazo.p2b.model.RechargeInitInfoModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.StringUtils;

import org.json.JSONObject;

/**
 * 登陆账户中心
 */
public class AccountCenterFragment extends BaseFragment {

    private Button rechargeButton;      //充值按钮
    private Button withdrawalButton;    //提现按钮
    private LinearLayout investmentLayout;  //投资统计入口
    private LinearLayout paymentLayout; // 回款管理入口
    private LinearLayout vouchersLayout;  //代金券入口
    private LinearLayout brokerLayout;  //经纪人入口
    private LinearLayout tradesLayout;  //交易明细入口
    private LinearLayout experienceGoldLayout;  //体验金管理

    /**
     * Each amount has a value view, cast as AutoFitTextView in bindViews, and a unit view;
     * showAccountInfo fills both after every successful load.
     */
    private TextView tenderAmountText,tenderAmountUnit;   //投标金额单位
    private TextView capitalTotalText,capitalTotalUnit;  //累计账户总金额单位
    private TextView balanceText,balanceUnit;        //可用余额和单位
    private TextView frostText,frostUnit;            //冻结资金和单位
    private TextView awaitText,awaitUnit;            //待收资金和单位
    private TextView totalIncomeText,totalIncomeUnit;   //累计收益和单位
    private TextView brokerIncomeText,brokerIncomeUnit;   //经纪人收益和单位
    private ImageView experienceGoldIcon;       //体验金图标
    /**
     * Only its background changes, between two drawables picked by exp_balance; its visibility is
     * never set here.
     */
    private ImageView experienceGoldRedDot;       //体验金图标

    /**
     * Read again from AgentSharedPreferences on every load and every click, so null means no
     * stored login at that moment.
     */
    private UserModel userInfo; // 用户信息

    public static final int REQUEST_CODE_ACCOUNT_CENTER=11200;

    /**
     * Set from the h5_url field of the last successful account load; it stays null before that,
     * and AdBannerClickListener does nothing while it is blank.
     */
    private String adUrl;//广告

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout params are not applied against
        // the container.
        View containerView = inflater.inflate(R.layout.activity_account_center, null);

        // bindViews must run before bindListeners, which uses the views it assigns; the load
        // started next fills the views only when its response arrives.
        bindViews(containerView);
        loadAccountInfo();  //加载账户信息
        bindListeners();
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display onResume follows onCreateView, so two account requests go out; the
        // reload here refreshes the figures after the user comes back from another screen.
        loadAccountInfo();  //加载账户信息
    }

    /**
     * 设置View对象
     * @param container
     */
    private void bindViews(View container) {
        ((TextView) container.findViewById(R.id.titleText)).setText(R.string.account_center_title);

        // A missing ID gives null here, and the later setOnClickListener or setText call on it
        // throws.
        investmentLayout = (LinearLayout) container.findViewById(R.id.activity_account_center_investment);
        vouchersLayout = (LinearLayout) container.findViewById(R.id.account_center_vouchers);
        paymentLayout = (LinearLayout) container.findViewById(R.id.activity_account_center_payment);
        brokerLayout = (LinearLayout) container.findViewById(R.id.account_center_broker);
        tradesLayout = (LinearLayout) container.findViewById(R.id.account_center_trades);
        experienceGoldLayout = (LinearLayout) container.findViewById(R.id.account_center_experience_gold);

        // These casts need the layout views to be AutoFitTextView instances, or a
        // ClassCastException is thrown; the fields keep them as plain TextView.
        tenderAmountText = (AutoFitTextView)container.findViewById(R.id.activity_account_center_tender_amount);
        capitalTotalText = (AutoFitTextView)container.findViewById(R.id.activity_account_center_capital_total);
        balanceText = (AutoFitTextView)container.findViewById(R.id.activity_account_center_balance);
        frostText = (AutoFitTextView)container.findViewById(R.id.activity_account_center_frost);
        awaitText = (AutoFitTextView)container.findViewById(R.id.activity_account_center_await);
        totalIncomeText = (AutoFitTextView)container.findViewById(R.id.activity_account_center_total_income);
        brokerIncomeText = (AutoFitTextView)container.findViewById(R.id.activity_account_center_total_broker_income);

        withdrawalButton = (Button) container.findViewById(R.id.activity_account_center_btn_withdrawal);
        rechargeButton = (Button) container.findViewById(R.id.activity_account_center_btn_recharge);

        tenderAmountUnit = (TextView)container.findViewById(R.id.activity_account_center_tender_amount_unit);
        capitalTotalUnit = (TextView)container.findViewById(R.id.activity_account_center_capital_total_unit);
        balanceUnit = (TextView)container.findViewById(R.id.activity_account_center_balance_unit);
        frostUnit = (TextView)container.findViewById(R.id.activity_account_center_frost_unit);
        awaitUnit = (TextView)container.findViewById(R.id.activity_account_center_await_unit);
        totalIncomeUnit = (TextView)container.findViewById(R.id.activity_account_center_total_income_unit);
        brokerIncomeUnit = (TextView)container.findViewById(R.id.activity_account_center_total_broker_income_unit);
        experienceGoldIcon = (ImageView) container.findViewById(R.id.tiyanjin_huodong);
        experienceGoldRedDot = (ImageView) container.findViewById(R.id.tiyanjin_red);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        investmentLayout.setOnClickListener(new InvestmentClickListener());
        vouchersLayout.setOnClickListener(new CashCouponClickListener());
        paymentLayout.setOnClickListener(new PaymentManageClickListener());
        brokerLayout.setOnClickListener(new BrokerCardClickListener());
        tradesLayout.setOnClickListener(new TradesClickListener());
        withdrawalButton.setOnClickListener(new WithdrawRechargeClickListener());
        // Both buttons share one listener class, which tells them apart by view ID.
        rechargeButton.setOnClickListener(new WithdrawRechargeClickListener());
        experienceGoldLayout.setOnClickListener(new ExperienceGoldClickListener());
        // The gold icon opens the banner web page, not the experience gold screen; it is visible
        // only when activity_flag is 1.
        experienceGoldIcon.setOnClickListener(new AdBannerClickListener());
    }

    /**
     * 加载账户信息
     */
    private void loadAccountInfo() {

        // With no stored user no request is sent and the views keep their previous or layout text.
        userInfo = AgentSharedPreferences.getUserInfo(getActivity());
        if (null != userInfo) {
            UserForm form = new UserForm();
            form.setUser_id(userInfo.getUser_id());

            // false is the handler's progressDialog flag, so these reloads from onCreateView,
            // onResume and refresh run without the dialog that the click-driven requests turn on.
            ApiRequests.postJson("https://api.example:9004/appServ/accountinfo/1.2/getUserAccountInfo", form,
                    new AccountInfoHandler(getActivity(), false));
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Public entry for a host to force a reload; it follows the same path as onResume and
        // sends nothing without a stored user.
        loadAccountInfo();
    }

    /**
     * 账户信息结果处理类
     */
    private class AccountInfoHandler extends LoadingJsonResponseHandler {

        public AccountInfoHandler(Context context, boolean progressDialog) {
            super(context, progressDialog);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            // The base handler runs before the result is read.
            super.onJsonSuccess(json);

            // Code 200 with result 1 shows the data, 200 with any other result toasts the message,
            // 401 toasts result_message and opens login with request code 10300, and any other
            // code toasts the message.
            if ("200".equals(ApiRequests.getResultCode(json))) {
                String result_code=ApiRequests.getStringField(json, "result");//是否成功
                if ("1".equals(result_code)) {  // 查看账户信息成功
                    // The model is parsed only on result 1, so on a reported error the views keep
                    // their old values.
                    AccountCenterModel model = ApiRequests.parseStringFields(json, AccountCenterModel.class);
                    showAccountInfo(model);//将账户信息展示到控件上
                } else {
                    // 存在错误
                    showShortToast(ApiRequests.getMessage(json));
                }
            }else if ("401".equals(ApiRequests.getResultCode(json))) {
                showShortToast(ApiRequests.getStringField(json, "result_message"));

                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings back an existing LoginActivity on the
                // task and clears the activities above it, instead of stacking a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // 10300 is the request code onActivityResult checks for backValue, to choose
                // between a reload and gesture login.
                startActivityForResult(intent, 10300);
            } else {
                showShortToast(ApiRequests.getMessage(json));
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject json) {
            super.onJsonFailure(e, json);

            // Every transport failure shows the same unreachable text; any JSON body passed with
            // the failure is not shown.
            showShortToast(R.string.common_network_unreachable);
        }
    }

    /**
     * 展示用户账户信息
     */
    private void showAccountInfo(AccountCenterModel model) {
        // The estimate_income field is what fills the tender amount view.
        String estimateIncome = model.getEstimate_income(); //投标金额
        // Each amount goes through StringUtils.formateMoneyNo10K, and its unit view gets
        // common_money_unit, so all seven figures share one unit string.
        tenderAmountText.setText(StringUtils.formateMoneyNo10K(estimateIncome));
        tenderAmountUnit.setText(getResources().getString(R.string.common_money_unit));
        String capitalTotal = model.getCapital_total(); //累计账户总金额
        capitalTotalText.setText(StringUtils.formateMoneyNo10K(capitalTotal));
        capitalTotalUnit.setText(getResources().getString(R.string.common_money_unit));
        String balance = model.getBalance();
        balanceText.setText(StringUtils.formateMoneyNo10K(balance));   //可用余额
        balanceUnit.setText(getResources().getString(R.string.common_money_unit));
        String frost = model.getFrost();
        frostText.setText(StringUtils.formateMoneyNo10K(frost));   //冻结资金
        frostUnit.setText(getResources().getString(R.string.common_money_unit));
        String await = model.getAwait();
        awaitText.setText(StringUtils.formateMoneyNo10K(await));   //待收资金
        awaitUnit.setText(getResources().getString(R.string.common_money_unit));
        String total_income = model.getTotal_income();
        totalIncomeText.setText(StringUtils.formateMoneyNo10K(total_income));   //累计收益
        totalIncomeUnit.setText(getResources().getString(R.string.common_money_unit));
        String broker_income = model.getBroker_income();
        brokerIncomeText.setText(StringUtils.formateMoneyNo10K(broker_income));  //经济人（市场收益）
        brokerIncomeUnit.setText(getResources().getString(R.string.common_money_unit));
        String activity_flag = model.getActivity_flag();
        // Only the exact string 1 shows the icon; null, blank or any other value hides it with
        // GONE, so it takes no layout space.
        if (!AgentUtils.isBlank(activity_flag) && "1".equals(activity_flag)){
            experienceGoldIcon.setVisibility(View.VISIBLE);
        }else {
            experienceGoldIcon.setVisibility(View.GONE);
        }

        String exp_balance = model.getExp_balance();
        // exp_balance 1 picks the red drawable variant; any other value, including a blank one,
        // picks the plain one.
        if (!AgentUtils.isBlank(exp_balance) && "1".equals(exp_balance)){
            experienceGoldRedDot.setBackgroundResource(R.drawable.tiyanjin_user_center_red);
        }else {
            experienceGoldRedDot.setBackgroundResource(R.drawable.tiyanjin_user_center);
        }
        // Replaced on each successful load, so a banner tap uses the URL from the most recent
        // response.
        adUrl = model.getH5_url();
    }

    /**
     * 充值按钮结果处理类
     * */
    private class RechargeInitHandler extends LoadingJsonResponseHandler{
        public RechargeInitHandler(Context context, boolean progressDialog) {
            super(context, progressDialog);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            super.onJsonSuccess(json);
            // On code 200, real_status 1 parses the response into RechargeInitInfoModel and passes
            // it as the serializable extra packages; any other status toasts message and opens
            // identity verification instead.
            if ("200".equals(ApiRequests.getResultCode(json))) {
                String real_status=ApiRequests.getStringField(json, "real_status");//用户是否实名认证
                if ("1".equals(real_status)) {  //已经实名认证
                    RechargeInitInfoModel model = ApiRequests.parseStringFields(json, RechargeInitInfoModel.class);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("packages", model);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), MoneyRechargeActivity.class);
                    // Started for a result, so onActivityResult reloads the figures when recharge
                    // returns.
                    startActivityForResult(intent, MoneyRechargeActivity.RECHARGE_REQUEST_CODE);
                }else{
                    showShortToast(ApiRequests.getStringField(json, "message"));
                    Intent intent=new Intent(getActivity(),RealnameIdentificationActivity.class);
                    // Started without a result, so coming back reloads only through onResume.
                    startActivity(intent);//跳转到实名认证页面
                }
            }else if ("401".equals(ApiRequests.getResultCode(json))) {
                showShortToast(ApiRequests.getStringField(json, "result_message"));

                // Same login redirect and request code as in AccountInfoHandler, so a successful
                // login here also reloads the account figures.
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                showShortToast(ApiRequests.getMessage(json));
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject json) {
            super.onJsonFailure(e, json);
            // Same handling as the account load: any transport failure only toasts the unreachable
            // text and opens no screen.
            showShortToast(R.string.common_network_unreachable);
        }
    }

    /**
     * 提现按钮结果处理类
     * */
    private class WithdrawalInfoHandler extends LoadingJsonResponseHandler{
        public WithdrawalInfoHandler(Context context, boolean progressDialog) {
            super(context, progressDialog);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            super.onJsonSuccess(json);
            // On code 200, result 1 means the withdrawal check passed, and the response fields are
            // copied as string extras into WithdrawalActivity.
            if ("200".equals(ApiRequests.getResultCode(json))) {
                String result=ApiRequests.getStringField(json, "result");//是否成功
                if ("1".equals(result)) {  //提现申请资格验证通过
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WithdrawalActivity.class);
                    // Each extra is the raw string from getStringField, passed under the same key
                    // the response used.
                    intent.putExtra("balance_amount_total",ApiRequests.getStringField(json, "balance_amount_total"));//回款金额
                    intent.putExtra("bank_card_id",ApiRequests.getStringField(json, "bank_card_id"));//银行卡绑定ID
                    intent.putExtra("bank_name",ApiRequests.getStringField(json, "bank_name"));//银行名称
                    intent.putExtra("card_id",ApiRequests.getStringField(json, "card_id"));//卡号
                    intent.putExtra("phone_number",ApiRequests.getStringField(json, "phone_number"));//银行预留手机号
                    intent.putExtra("real_name",ApiRequests.getStringField(json, "real_name"));//真实姓名
                    intent.putExtra("cash_message",ApiRequests.getStringField(json, "cash_message"));//提现待提现资金
                    intent.putExtra("is_withdraw",ApiRequests.getStringField(json, "is_withdraw"));//是否需要提现密码
                    intent.putExtra("cash_amount",ApiRequests.getStringField(json, "cash_amount"));//当天提现次数
                    // Started with WITHDRAWAL_CODE, so the figures reload on return.
                    startActivityForResult(intent, WithdrawalActivity.WITHDRAWAL_CODE);
                }else{
                    // After the toast, a blank real_name opens identity verification; otherwise a
                    // blank bank_card_id opens BankCardListActivity; when both are present only
                    // the toast is shown.
                    showShortToast(ApiRequests.getMessage(json));
                    if(AgentUtils.isBlank(ApiRequests.getStringField(json, "real_name"))&&!ApiRequests.getStringField(json, "real_name").equals("1")){ //未实名认证
                        Intent intent=new Intent(getActivity(),RealnameIdentificationActivity.class);
                        startActivity(intent);//跳转到实名认证页面
                    }else if(AgentUtils.isBlank(ApiRequests.getStringField(json, "bank_card_id"))){  //未绑定银行卡
                        Intent intent=new Intent(getActivity(),BankCardListActivity.class);
                        intent.putExtra("real_name", ApiRequests.getStringField(json, "real_name"));
                        intent.putExtra("card_id",ApiRequests.getStringField(json, "card_id"));
                        // The string 1 under withdrawal is passed along with the name and card
                        // number when the card list is opened from this path.
                        intent.putExtra("withdrawal", "1");
                        startActivity(intent);
                    }
                }
            }else if ("401".equals(ApiRequests.getResultCode(json))) {
                showShortToast(ApiRequests.getStringField(json, "result_message"));

                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                showShortToast(ApiRequests.getMessage(json));
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject json) {
            super.onJsonFailure(e, json);
            showShortToast(R.string.common_network_unreachable);
        }
    }

    /**
     * A 10300 result is acted on only with data: backValue success reloads, and any other value
     * asks the host for gesture login, which needs the host to be HomePageActivity or the cast
     * throws. Recharge and withdrawal results reload whatever resultCode is; other request codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10300:
                if (data != null) {
                    String backValue = data.getStringExtra("backValue");
                    if ("success".equals(backValue)) {
                        loadAccountInfo();//重载账户信息
                    } else {
                        ((HomePageActivity)getActivity()).launchGestureLogin();
                    }
                }
                break;
            case MoneyRechargeActivity.RECHARGE_REQUEST_CODE:
            case WithdrawalActivity.WITHDRAWAL_CODE:
                loadAccountInfo();
                break;//重载账户信息
            default:
                break;
        }
    }

    /**
     * 代金卷按钮监听
     */
    private class CashCouponClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#代金券");
            // Every entry listener reads the stored user again at click time, so a missing login
            // sends the click to LoginActivity with request code 10300 instead of the target
            // screen.
            userInfo = AgentSharedPreferences.getUserInfo(getActivity());
            if (null == userInfo) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                Intent intent = new Intent();
                intent.putExtra("beginFlag","0");
                intent.setClass(getActivity(), CashCouponListActivity.class);
                startActivityForResult(intent, CashCouponListActivity.REQUEST_CODE);
            }
        }
    }

    /**
     * 充值/提现按钮监听
     */
    private class WithdrawRechargeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The login check runs before either request, so no request is sent without a stored
            // user id.
            userInfo = AgentSharedPreferences.getUserInfo(getActivity());
            if (null == userInfo) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                Intent intent = new Intent();
                // Only the two button IDs send a request; any other view given this listener does
                // nothing beyond the login check.
                switch (v.getId()) {
                    case R.id.activity_account_center_btn_withdrawal://提现申请
                        com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#提现");
                        WithdrawalForm withdrawalForm = new WithdrawalForm();
                        withdrawalForm.setUser_id(userInfo.getUser_id());
                        // true turns on the handler's progress dialog while the withdrawal check
                        // runs; WithdrawalInfoHandler then picks the next screen from the
                        // response.
                        ApiRequests.postJson("https://api.example:9004/appServ/cashinfo/1.0/getCashInfo", withdrawalForm, new AccountCenterFragment.WithdrawalInfoHandler(getActivity(), true));
                        break;
                    case R.id.activity_account_center_btn_recharge://充值
                        com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#充值");
                        RealnameBindForm realnameBindForm = new RealnameBindForm();
                        realnameBindForm.setUser_id(userInfo.getUser_id());
                        // Recharge also starts with a server check, and RechargeInitHandler
                        // decides between the recharge screen and identity verification.
                        ApiRequests.postJson("https://api.example:9004/appServ/recharge/1.2.2/getRechargeInitInfo", realnameBindForm, new AccountCenterFragment.RechargeInitHandler(getActivity(), true));
                        break;
                }
            }
        }
    }

    /**
     * 体验金管理入口
     */
    private class ExperienceGoldClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#体验金管理");
            userInfo = AgentSharedPreferences.getUserInfo(getActivity());
            if (null == userInfo) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                Intent intent = new Intent();
                // Started without a result, so returning reloads only through onResume.
                intent.setClass(v.getContext(), BexperienceGoldActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 交易明细入口
     */
    private class TradesClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#交易明细");
            userInfo = AgentSharedPreferences.getUserInfo(getActivity());
            if (null == userInfo) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), TradesDetailListActivity.class);
                // 11400 has no case in onActivityResult, so the reload after returning comes from
                // onResume alone.
                startActivityForResult(intent, 11400);
            }
        }
    }

    /**
     * 投资统计入口
     */
    private class InvestmentClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#投资统计");
            userInfo = AgentSharedPreferences.getUserInfo(getActivity());
            if (null == userInfo) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                // Started without a result, so coming back only reloads through onResume.
                Intent intent=new Intent(getActivity(),MyInvestmentActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 经纪人入口
     */
    private class BrokerCardClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#经纪人码");
            userInfo = AgentSharedPreferences.getUserInfo(getActivity());
            if (null == userInfo) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), BrokerInfoActivity.class);
                startActivityForResult(intent, BrokerInfoActivity.REQUEST_CODE);
            }
        }
    }

    /**
     * 回款管理入口
     */
    private class PaymentManageClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), AccountCenterFragment.this.getClass().getName() + "#回款管理");
            userInfo = AgentSharedPreferences.getUserInfo(getActivity());
            if (null == userInfo) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 10300);
            } else {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), BackPaymentListActivity.class);
                startActivityForResult(intent, BackPaymentListActivity.REQUEST_CODE);
            }
        }
    }

    /**
     * 广告
     */
    private class AdBannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(), getActivity().getClass().getName() + "#AD");
            // Does nothing until a successful load has set a non-blank adUrl; the page is started
            // from the activity, not the fragment, so no result comes back here.
            if (!AgentUtils.isBlank(adUrl)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebAdpageActivity.class);
                intent.putExtra("ad_url", adUrl);
                getActivity().startActivity(intent);
            }
        }
    }

}
