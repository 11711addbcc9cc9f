/*
 * Shows one trial-money investment item and lets a signed-in user join it. The item ID comes from
 * the borrow_id extra. Every onResume re-reads the stored user and reloads the details, so coming
 * back from login refreshes both. The load callback parses the reply into an
 * ExperienceDetailsModel, which showDetails renders and which the rules link and join request
 * need. One onClick serves the back button, description toggle, rules link and join button, and
 * the join callback routes by page_code to a toast, real-name identification, a dialog or closing
 * the screen.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.ExperienceBuy;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.model.ExperienceDetailsModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.common.views.CustomDialog;

import org.json.JSONObject;

public class ExperienceDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until a load succeeds, and replaced by each later successful load. The rules link and
     * the join request do nothing while it is null.
     */
    ExperienceDetailsModel details;

    private TextView title, personNum, status, duration, duration_type, rate,
            text, income, desc, role, repay;

    private ImageView toggle;

    private Button button;

    private ImageButton back;

    private TextView investLabel;// 投资字

    private LinearLayout roleLayout;

    /**
     * Re-read in every onResume. Null is treated as not signed in: it changes the invest label,
     * sends the join button to login and sends an empty user ID with the details request.
     */
    private UserModel user;

    /**
     * Taken from the launching intent, then replaced by the item's own borrow_exp_id when a join
     * is posted, so later reloads use that ID.
     */
    private String borrowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_details);
        initViews();
        borrowId = getIntent().getStringExtra("borrow_id");
        if (TextUtils.isEmpty(borrowId)) {

        }


    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);

        personNum = (TextView) findViewById(R.id.personNum);//参与人数

        status = (TextView) findViewById(R.id.status);

        duration = (TextView) findViewById(R.id.duration);

        duration_type = (TextView) findViewById(R.id.duration_type);

        rate = (TextView) findViewById(R.id.rate);
        text = (TextView) findViewById(R.id.text);
        income = (TextView) findViewById(R.id.income);
        desc = (TextView) findViewById(R.id.desc);//体验标详情
        role = (TextView) findViewById(R.id.role);//活动规则
        repay = (TextView) findViewById(R.id.repay);//还款方式
        role.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        role.getPaint().setAntiAlias(true);// 抗锯齿
        role.setOnClickListener(this);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        toggle = (ImageView) findViewById(R.id.toggle);
        toggle.setOnClickListener(this);
        // The tag records the description's state, 0 collapsed and 1 expanded. onClick casts it to
        // Integer, so it must be set before the first click.
        toggle.setTag(0);
        investLabel = (TextView) findViewById(R.id.text_label);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        // showDetails makes this layout visible only once a load has succeeded.
        roleLayout = (LinearLayout) findViewById(R.id.role_layout);

    }

    @Override
    protected void onResume() {
        // Reading the user here rather than in onCreate lets a login done in another screen take
        // effect on return, and the reload then fetches details for that user.
        super.onResume();
        user = AgentSharedPreferences.getUserInfo(this);
        loadDetails(borrowId);

    }


    private void loadDetails(String borrow_id) {
        TargetDetailForm form = new TargetDetailForm();
        form.setBorrow_id(borrow_id);
        // A missing user is sent as an empty user ID rather than left out.
        form.setUser_id(user == null ? "" : user.getUser_id());
        ApiRequests.postJson("https://api.lending.example:9004/appServ/expborrowinfo/1.2/getBorrowInfo",
                form, new ExperienceDetailsLoadCallback(this, true));
    }

    private class ExperienceDetailsLoadCallback
            extends LoadingJsonResponseHandler {

        public ExperienceDetailsLoadCallback(
                Context context, boolean isLoading) {
            super(context, isLoading);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            super.onJsonSuccess(json);

            // "200" with result "1" parses the reply's string fields into the model and renders it
            // when parsing gives a non-null model. A "401" only shows result_message, with no move
            // to login.
            if ("200".equals(ApiRequests.getResultCode(json))) {// 调用成功

                if ("1".equals(ApiRequests.getStringField(json, "result"))) {// 处理成功

                    details = ApiRequests.parseStringFields(json,
                            ExperienceDetailsModel.class);

                    if (details != null) {
                        showDetails(details);
                    }

                } else {// 处理失败
                    showShortToast(ApiRequests.getMessage(json));
                }

            } else if ("401".equals(ApiRequests.getResultCode(json))) {// 未登陆

                showShortToast(ApiRequests.getStringField(json, "result_message"));

            } else {// 调用失败
                showShortToast(ApiRequests.getMessage(json));
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject json) {
            super.onJsonFailure(e, json);

            // Toast错误信息
            showShortToast(R.string.common_network_unreachable);
        }
    }

    private void showDetails(ExperienceDetailsModel details) {
        if (details != null) {
            title.setText(details.getBorrow_exp_title());
            personNum.setText(details.getTender_num());
            duration.setText(details.getBorrow_period());
            duration_type.setText(details.getPeriod_type());
            String borrow_year_rate = details.getBorrow_year_rate();
            // The rate is shown without its percent sign, so "8.5%" becomes "8.5".
            // borrow_year_rate must be non-null, since contains is called on it.
            if (borrow_year_rate.contains("%")) {
                borrow_year_rate = borrow_year_rate.replace("%", "");
            }
            rate.setText(borrow_year_rate);
            income.setText(details.getExpect_income());
            desc.setText(details.getExp_remark());
            repay.setText(details.getRetrun_interest_remark());
            // Only status "1" enables joining. Any other status clears the status text and
            // disables the button. getExp_status must be non-null.
            if (details.getExp_status().equals("1")) {
                status.setText("活动进行中");
                button.setEnabled(true);
            } else {
                status.setText("");
                button.setEnabled(false);
            }

            // Both branches show the same expected-investment value. Only the label changes, from
            // the expected investment when no one is signed in to the trial-money amount for a
            // signed-in user.
            if (user == null) {
                investLabel.setText("预期投资");
                text.setText(details.getExpect_invest());

            } else {
                investLabel.setText("体验金金额");
                text.setText(details.getExpect_invest());

            }

            roleLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toggle:
                // Expanding lifts the line limit to Integer.MAX_VALUE and collapsing sets it back
                // to 2. requestLayout and invalidate make the TextView re-measure and redraw at
                // the new height.
                if ((Integer) toggle.getTag() == 0) {
                    toggle.setImageResource(R.drawable.target_open_icon);
                    toggle.setTag(1);
                    desc.setMaxLines(Integer.MAX_VALUE);
                    desc.requestLayout();
                    desc.invalidate();
                } else {
                    toggle.setImageResource(R.drawable.target_un_open_icon);
                    toggle.setTag(0);
                    desc.setMaxLines(2);
                    desc.requestLayout();
                    desc.invalidate();
                }
                break;
            case R.id.role:
                if (details != null) {
                    // Opens the rules address from the loaded details in WebAdpageActivity, passed
                    // under the "ad_url" extra.
                    Intent intent = new Intent(this, WebAdpageActivity.class);
                    intent.putExtra("ad_url", details.getRelease_rule());
                    startActivity(intent);
                }
                break;
            case R.id.button:
                // With no user, the tap only shows a not-logged-in toast and opens LoginActivity.
                // onResume picks up the new user when this screen returns.
                if (user == null) {
                    showShortToast("您还没有登录");
                    Intent intent = new Intent(ExperienceDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (details != null) {
                        ExperienceBuy form = new ExperienceBuy();
                        form.setUser_id(user == null ? "" : user.getUser_id());
                        // The item's own ID replaces borrowId, so the next onResume reloads by
                        // this ID.
                        borrowId = details.getBorrow_exp_id();
                        form.setBorrow_exp_id(borrowId);
                        ApiRequests.postJson("https://api.lending.example:9004/appServ/exptender/1.2/expTender",
                                form, new ExperienceBuyCallback(ExperienceDetailsActivity.this, true));
                    }
                }
                break;
        }
    }

    class ExperienceBuyCallback
            extends LoadingJsonResponseHandler {
        /**
         * The 4004 dialog gets this callback, not the activity, as its listener's argument; this
         * field gives it a reference to the enclosing activity.
         */
        final ExperienceDetailsActivity activity = ExperienceDetailsActivity.this;

        public ExperienceBuyCallback(
                Context context, boolean isLoading) {
            super(context, isLoading);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            super.onJsonSuccess(json);

            // A null reply is dropped without any message.
            if (json != null) {
                if ("200".equals(ApiRequests.getResultCode(json))) {// 调用成功

                    if ("1".equals(ApiRequests.getStringField(json, "result"))) {// 处理成功
                        // The server message is shown and BexperienceGoldActivity opens with type
                        // 1. This screen is not finished, so it stays beneath.
                        showShortToast(ApiRequests.getStringField(json, "message"));
                        Intent intent = new Intent(ExperienceDetailsActivity.this, BexperienceGoldActivity.class);
                        intent.putExtra("type", 1);//投资成功
                        startActivity(intent);
                    } else {// 处理失败
                        // Expects page_code as a decimal integer string. 0 shows the message, and
                        // 4003 also opens real-name identification. 4004 offers a dialog to go
                        // elsewhere or stay, and 4005 shows the message and closes this screen.
                        // Any other code shows nothing.
                        Integer page_code = Integer.valueOf(ApiRequests.getStringField(json, "page_code"));
                        switch (page_code) {
                            case 0:
                                showShortToast(ApiRequests.getStringField(json, "message"));
                                break;
                            case 4003:
                                showShortToast(ApiRequests.getStringField(json, "message"));
                                Intent intent = new Intent(ExperienceDetailsActivity.this, RealnameIdentificationActivity.class);
                                startActivity(intent);

                                break;
                            case 4004:
                                CustomDialog dialog = new CustomDialog(ExperienceDetailsActivity.this);
                                dialog.setMessage(ApiRequests.getStringField(json, "message"));
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去看看",
                                        new ExperienceDetailsAdClickListener(this));
                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "留在本页", null);
                                dialog.show();
                                break;
                            case 4005:
                                showShortToast(ApiRequests.getStringField(json, "message"));
                                finish();
                                break;
                        }
                    }

                } else if ("401".equals(ApiRequests.getResultCode(json))) {// 未登陆

                    // 401 only shows result_message; the user is not sent to login.
                    showShortToast(ApiRequests.getStringField(json, "result_message"));

                } else {// 调用失败
                    showShortToast(ApiRequests.getMessage(json));
                }
            }

        }

        /**
         * Any failure shows the same network-unreachable message, and the join button stays usable
         * for another try.
         */
        @Override
        public void onJsonFailure(Throwable e, JSONObject json) {
            super.onJsonFailure(e, json);

            // Toast错误信息
            showShortToast(R.string.common_network_unreachable);
        }
    }
}
