/*
 * Handles a recharge: the user types an amount, picks a bank card through
 * BankCardRechargementListActivity, and submits a BankRechargeForm. When the server creates the
 * order, RechargeMoneyCaptchaActivity opens with the order data. The chosen card seq and the
 * submitted amount live in fields shared by the click listener, onActivityResult and
 * RechargeOrderHandler, so the order request and the captcha screen get the same values. The
 * amount hint and minimum come from a RechargeInitInfoModel in the host activity's intent, and a
 * "success" from the captcha screen finishes the host activity.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.BankCardRechargementListActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.RechargeMoneyCaptchaActivity;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.form.BankRechargeForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.BankCardRechargementModel;
import com.alvazo.p2b.model.RechargeInitInfoModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;
import com.alvazo.p2b.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONObject;

/**
 * 充值金额Fragment
 */
public final class RechargeMoneyFragment extends BaseFragment { 

	private final static String charsetName = "UTF-8";
	
	//  充值按钮
    Button rechargeButton;
    // 充值金额
    EditText amountInput;
    // 银行卡信息
    private RelativeLayout bankCardLayout;
    // 银行卡信息显示
    private EditText       bankCardIdInput;
    // 充值银行卡seq
    private String         selectedCardSeq;
    // 充值金额
    private String         rechargeAmount;
    // 未绑卡的提示
    private LinearLayout   selectCardLayout;
    // 卡信息的布局
    private RelativeLayout selectedCardLayout;
    // 充值银行卡详细信息
    private TextView       cardNameText;
    private TextView       cardLastNumText;
    
    /**
     * Holds the chosen bank's icon; cardIconOptions is rebuilt each time a card is chosen in
     * onActivityResult.
     */
    private ImageView           cardIconImage;
    private DisplayImageOptions cardIconOptions;
    
    // 限额提示
    private TextView limitAmountText;
    
	// 初始化信息Model
	RechargeInitInfoModel rechargeInitInfo;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载布局
		View rootView = inflater.inflate(R.layout.fragment_recharge_money, null);
		
		/* 获取控件ID */
		this.initViews(rootView);
		
		/* 事件绑定 */
        this.bindListeners();
        
        /* 加载充值初始信息 */
        this.loadRechargeInfo();
        
		return rootView;
		
	}

	/* 获取控件ID */
	private void initViews(View rootView){
		/* 充值按钮 */
		rechargeButton = (Button) rootView.findViewById(R.id.fragment_recharge_btn_recharge);
		/* 充值金额 */
		amountInput = (EditText) rootView.findViewById(R.id.fragment_recharge_orderAmount);
		/* 银行卡 */
        bankCardLayout = (RelativeLayout) rootView.findViewById(R.id.framgent_linearlayout_bank);
        /* 选择银行卡 */
        bankCardIdInput = (EditText) rootView.findViewById(R.id.fragment_recharge_bank_card_id);
        // 选择银行卡背景
        selectCardLayout = (LinearLayout) rootView.findViewById(R.id.lay_linear_select);
        // 显示银行卡信息
        selectedCardLayout = (RelativeLayout) rootView.findViewById(R.id.lay_relative_select);
        // 银行卡名称
        cardNameText = (TextView) rootView.findViewById(R.id.tv_card_name);
        // 银行卡后四位
        cardLastNumText = (TextView) rootView.findViewById(R.id.tv_card_last_num);
        // 银行卡图标
		cardIconImage = (ImageView) rootView.findViewById(R.id.img_card_icon);
		// 充值提示
		limitAmountText = (TextView) rootView.findViewById(R.id.limit_amount);
	}
	
    /* 事件绑定 */
	private void bindListeners() {
		/* 充值按钮 */
		rechargeButton.setOnClickListener(new RechargeClickListener());
		/* 选择银行卡 */
        bankCardLayout.setOnClickListener(new BankCardClickListener());
        // The layout and the input field both open the card list, so a tap on either does the
        // same.
        bankCardIdInput.setOnClickListener(new BankCardClickListener());
        /* 充值金额 */
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
	}

	/** 加载充值初始信息 **/
	private void loadRechargeInfo() {
		// Read from the host activity's intent under "packages", not from fragment arguments; with
		// no extra it stays null, no hint is set and the minimum check later uses 0.
		rechargeInitInfo = (RechargeInitInfoModel) this.getActivity().getIntent().getSerializableExtra("packages");
		if (rechargeInitInfo != null) {
			//充值金额提示显示
			if (!AgentUtils.isBlank(rechargeInitInfo.getRecharge_min_amount_remark())) {
             amountInput.setHint(rechargeInitInfo.getRecharge_min_amount_remark());

				}			
		}

	}	

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result with no intent is ignored whatever its request code.
		if (data != null) {
			
			switch (requestCode) {
			case BankCardRechargementListActivity.REQUEST_CODE_BANK_CARD_RECHARGE:
                // 从BankCardRechargementListActivity返回
				
				Bundle bankCardBundle = data.getBundleExtra("BankcardInfo");
				
				String backValue = data.getStringExtra("backValue");

				// A "cancel" result puts back the no-card prompt, hides the card details and makes
				// the limit text invisible while keeping its space.
				if (!AgentUtils.isBlank(backValue) && backValue.equals("cancel")) {
				// 取消选择渠道功能处理
					selectCardLayout.setVisibility(View.VISIBLE);
					selectedCardLayout.setVisibility(View.GONE);
					limitAmountText.setVisibility(View.INVISIBLE);
				} else {
				
					// A result that is neither "cancel" nor carries a card model leaves the
					// current selection shown as it was.
					if (bankCardBundle != null) {
						BankCardRechargementModel bankCardModel = (BankCardRechargementModel) bankCardBundle.getSerializable("BankCardRechargementModel");
					
						if (bankCardModel != null) {	
							// 选择银行卡信息
							selectCardLayout.setVisibility(View.GONE);
							selectedCardLayout.setVisibility(View.VISIBLE);
							limitAmountText.setVisibility(View.VISIBLE);
							
							String bankName = bankCardModel.getBank_name();
							cardNameText.setText(bankName);
							String myBankCard = bankCardModel.getBank_card_id();
							// Only ids longer than four characters get a suffix; for
							// "6222001234567890" this shows "尾号7890". An id of four or fewer
							// characters keeps the previous text.
							if (myBankCard != null && myBankCard.length() > 4) {
								cardLastNumText.setText("尾号"
										+ myBankCard.substring(myBankCard.length() - 4,
												myBankCard.length()));
							}
							// Caches the icon in memory and on disk, stretches it to the view, and
							// decodes it as RGB_565 at two bytes per pixel.
							cardIconOptions = new DisplayImageOptions.Builder()
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
	
							String bankPicUrl = bankCardModel.getBank_pic_url();
							if (bankPicUrl != null) {
								ImageLoader.getInstance().displayImage(bankPicUrl, cardIconImage,
										cardIconOptions);
							}
							// 添加卡种和对应的限额信息文本
							limitAmountText.setText(bankCardModel.getBank_quota_limit_msg());
							// 充值银行卡seq
							selectedCardSeq = bankCardModel.getSeq();						
						}
					}					
				}

				break;
			// Matches the request code RechargeOrderHandler uses to start
			// RechargeMoneyCaptchaActivity.
			case 12604:
				// 充值成功界面返回
				if (data != null) {
					if ("success".equals(data.getStringExtra("backValue"))) {
						this.getActivity().finish();
					}
				}
				break;
			default:
				break;
			}
						
		}				
	}

//---内部类---//
	/* 按钮监听 */
	private class RechargeClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v){
			
	         //统计事件设定	        
	        com.umeng.a.g.b(RechargeMoneyFragment.this.getActivity(),
	        		RechargeMoneyFragment.this.getClass().getName() + "#\u5145\u503c");
	        
			// Kept in the field so that RechargeOrderHandler later puts the exact submitted text
			// into the captcha intent.
			rechargeAmount = amountInput.getText().toString();
			
			if (!AgentUtils.isBlank(rechargeAmount)) {
				// 实际充值金额

				// 没有初始信息或最低金额时不限最低金额
				int minAmount = 0;
				// A minimum of "100" gives minAmount 100; with no init info or a blank value the
				// minimum stays 0.
				if (rechargeInitInfo != null && !AgentUtils.isBlank(rechargeInitInfo.getRecharge_min_amount())) {
					minAmount = Integer.valueOf(rechargeInitInfo.getRecharge_min_amount());
				}
				
				// 充值金额校验
				boolean successCheck = StringUtils.rechargeAmountCheck(rechargeAmount, minAmount);
				
				// If StringUtils.rechargeAmountCheck rejects the amount, the toast names the
				// minimum, e.g. "金额不能小于100元，请重新输入充值金额。" for 100.
				if (successCheck) {
					// A card must have been chosen; selectedCardSeq is set only when a card comes
					// back from the card list.
					if (!AgentUtils.isBlank(selectedCardSeq)) {
					
						// 充值银行卡信息加密
						BankRechargeForm rechargeForm = new BankRechargeForm();
						// 用户ID
						rechargeForm.setUser_id(AgentSharedPreferences.getUserInfo(RechargeMoneyFragment.this.getActivity()).getUser_id());
						//卡的seq
						rechargeForm.setSeq(selectedCardSeq);
						// 卡的seq加密
						String sequ_sign = MD5.encryptToMD5(selectedCardSeq);
						// Each sign is MD5.encryptToMD5 of its raw value alone, and the captcha
						// intent later recomputes it the same way.
						rechargeForm.setSeq_sign(sequ_sign);
						// 充值金额
						rechargeForm.setRecharge_amount(rechargeAmount);
						// 充值金额加密
						String rechargeAmount_sign = MD5.encryptToMD5(rechargeAmount);
						rechargeForm.setRecharge_amount_sign(rechargeAmount_sign);
						
						// 产生充值订单
						ApiRequests.postJson("https://app.lending.example:9004/appServ/recharge/1.0/makeRechargeInfo", 
								rechargeForm, 
								new RechargeOrderHandler(RechargeMoneyFragment.this.getActivity(), true));
					} else {
						RechargeMoneyFragment.this.showShortToast(
								R.string.account_center_sel_bankcard);
					}

				} else {
					RechargeMoneyFragment.this.showShortToast( "金额不能小于" + minAmount + "元，请重新输入充值金额。");
				}

			} else {
				// A blank amount stops here, before the minimum or card checks run.
				RechargeMoneyFragment.this.showShortToast(R.string.fragment_recharge_money_label_input_recharge_record);
			}
			
		}
	}

	private class BankCardClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
	         //统计事件设定	        
	        com.umeng.a.g.b(RechargeMoneyFragment.this.getActivity(),
					RechargeMoneyFragment.this.getClass().getName() + "#\u9009\u62e9\u94f6\u884c\u5361");
	        
			// Tapping a card row or field sends this event name before the card list is opened.
			Intent intent = new Intent();
			intent.setClass(RechargeMoneyFragment.this.getActivity(), BankCardRechargementListActivity.class);
			
			// Sends the currently chosen seq, which is null before any card has been chosen.
			intent.putExtra("preCardCode", selectedCardSeq);
			
		    // The result comes back to onActivityResult under REQUEST_CODE_BANK_CARD_RECHARGE.
		    RechargeMoneyFragment.this.startActivityForResult(intent, BankCardRechargementListActivity.REQUEST_CODE_BANK_CARD_RECHARGE);
		    
		}
	}
	
	// 充值
	private class RechargeOrderHandler extends LoadingJsonResponseHandler {

        public RechargeOrderHandler(Context context, boolean showDialog) {
            super(context, showDialog);
        }

        @Override
        public void onJsonSuccess(JSONObject json) {
            super.onJsonSuccess(json);
            
        	// "200" with a "result" of "1" opens the captcha screen; "200" with another result or
        	// any code other than "401" shows the server message; "401" shows result_message and
        	// opens the login screen.
        	if ("200".equals(ApiRequests.getResultCode(json))) {
        		if ("1".equals(ApiRequests.getStringField(json, "result"))) {
        			
        			// The server's token and recharge_order_id go to the captcha screen unchanged,
        			// next to the seq and amount fields.
        			String token = ApiRequests.getStringField(json, "token");
        			String orderId = ApiRequests.getStringField(json, "recharge_order_id");
        			
        			Intent intent = new Intent();
        			intent.putExtra("ACTIVITY_FLG", "RechargeMoneyFragment");

        			// 充值银行卡seq
					intent.putExtra("seq", selectedCardSeq);
					// 充值银行卡加密seq
					intent.putExtra("seq_sign", MD5.encryptToMD5(selectedCardSeq));
					// 充值金额
					intent.putExtra("recharge_amount", rechargeAmount);
					// 充值金额加密
					intent.putExtra("recharge_amount_sign", MD5.encryptToMD5(rechargeAmount));
        			
        			intent.putExtra("token", token);
        			intent.putExtra("recharge_order_id", orderId);
        			intent.setClass(RechargeMoneyFragment.this.getActivity(), RechargeMoneyCaptchaActivity.class);
        			// Request code 12604 lets onActivityResult finish the host activity when the
        			// captcha step returns "success".
        			RechargeMoneyFragment.this.startActivityForResult(intent, 12604);
            	} else {
                    RechargeMoneyFragment.this.showShortToast(
                            ApiRequests.getMessage(json));
            	}
            } else if ("401"
            		.equals(ApiRequests.getResultCode(json))) {
                RechargeMoneyFragment.this.showShortToast(
                        ApiRequests.getStringField(json, "result_message"));
            	// 跳转登录画面
            	Intent intent = new Intent();
    			intent.setClass(RechargeMoneyFragment.this.getActivity(), LoginActivity.class);
    			// CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity on the back stack to
    			// the front instead of stacking a second one.
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			// onActivityResult has no case for 10300, so this login result falls to its
    			// default branch.
    			RechargeMoneyFragment.this.startActivityForResult(intent, 10300);
            } else {
                RechargeMoneyFragment.this.showShortToast(
                        ApiRequests.getMessage(json));
            }
        }

        @Override
        public void onJsonFailure(Throwable e, JSONObject json) {
            super.onJsonFailure(e, json);
            
            // Every transport or parse failure shows the same network-unreachable text and no
            // server message.
            RechargeMoneyFragment.this.showShortToast(R.string.common_network_unreachable);
        }
	}
	
}
