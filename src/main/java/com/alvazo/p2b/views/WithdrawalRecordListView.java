/*
 * Drives the pull-to-refresh list of withdrawal records and lets a pending record be withdrawn.
 * Pulls post page requests with a timestamp cursor that is reset to "0" for the first page. Each
 * "200" reply also writes the requested and real cash totals into labels of the parent fragment. A
 * long press on a status "0" record stores its index in selectedPosition and asks for
 * confirmation. removeWithdrawal then posts a cancel for that record, and a successful reply
 * reloads the first page. Code 401 opens the login screen, and network failures turn the empty
 * view into a retry button.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.WithdrawalActivity;
import com.alvazo.p2b.activity.fragment.WithdrawalRecordFragment;
import com.alvazo.p2b.adapter.WithdrawalRecordListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.PopupListDialog;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener2;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.form.WithdrawalForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.model.WithdrawalRecordModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalRecordListView extends ListViewController {

	/**
	 * Written by each refresh call and read by onUpdate when the reply arrives, to choose between
	 * replacing and appending rows.
	 */
	private boolean isInit = true;
	private int pageIndex = 0;
	/**
	 * Paging cursor. refresh resets it to "0" for a first page, and a reply replaces it only with
	 * a non-"0" value.
	 */
	private String ask_timestamp="0";
	/**
	 * Fragment whose total labels the list reply fills in; it must be non-null before the first
	 * "200" reply.
	 */
	private WithdrawalRecordFragment parent;
	private ImageView emptyView;
	/**
	 * True after a failed list request and false after any JSON reply. While it is true, tapping
	 * the empty view retries.
	 */
	private boolean isNetworkError=false;
	private List<WithdrawalRecordModel> collection;
	private WithdrawalRecordListAdapter adapter;
	private PopupListDialog mCustomListDialog=null;
	/**
	 * Collection index of the record chosen for withdrawal. It is -1 until the first long press,
	 * and removeWithdrawal does nothing while it is -1.
	 */
	private int selectedPosition=-1;
	
	public WithdrawalRecordListView(Activity activity,
			PullToRefreshListView listView,WithdrawalRecordFragment parent) {
		super(activity, listView);
		
        this.parent=parent;
        
		collection = new ArrayList<WithdrawalRecordModel>();
		adapter = new WithdrawalRecordListAdapter(WithdrawalRecordListView.this,
				collection);

		listView.setAdapter(adapter);

		// Set a listener to be invoked when the list should be refreshed.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new WithdrawalRefreshListener());				
		
		// add empty view
		emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(
				R.layout.common_empty_image, null);
           emptyView.setOnClickListener(new WithdrawalEmptyViewClickListener());
		listView.setEmptyView(emptyView);
	}

	private class WithdrawalRefreshListener implements OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down always restarts from the first page.
			refresh(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(false);

		}

	}
	
	@Override
	public void onItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {

		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		// List positions run one ahead of collection indexes, so 1 is subtracted. For example, a
		// press at position 1 selects index 0. The index is stored before the dialog opens because
		// removeWithdrawal reads it later.
		selectedPosition=position-1;
		// Only status "0" records offer withdrawal, and the activity is cast to WithdrawalActivity
		// to show the dialog.
		if("0".equals(collection.get(selectedPosition).getCash_status_code())){
		((WithdrawalActivity) getActivity()).showConfirmWithCancel(
				"是否撤回提现申请？",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消按钮
						if (DialogInterface.BUTTON_NEGATIVE == which) {
							dialog.dismiss();
						} else {
							// 确认按钮
							removeWithdrawal();
							dialog.dismiss();
						}
					}
				});
		}
		// Returns false, so the long press is reported as not consumed, whether or not the dialog
		// opened.
		return false;
	}
	
	/**
	 * Sends one page request; the list changes only in the reply handler. A first page resets the
	 * cursor to "0" before it is sent, and a further page sends the cursor from the last reply.
	 * For example, a reply with ask_timestamp "T1" makes the next pull-up send "T1", and a
	 * pull-down sends "0" again.
	 */
	public void refresh(boolean isInit) {
		this.isInit = isInit;
		
		TargetDetailForm form=new TargetDetailForm();
		form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
		form.setPage_size("10");

		// 初始化或刷新根据pageIndex变量来
		if (isInit) {
			pageIndex = 1;
			ask_timestamp="0";
		} else {
			pageIndex++;
		}
		form.setAsk_timestamp(ask_timestamp);	
		String actionUrl="https://api.p2b.example:9004/appServ/cashlist/1.2.2/getCashListInfo";	
		
		ApiRequests.postJson(actionUrl, form, new WithdrawalRecordResponseHandler(
				getActivity(), true));
	}
	
	/**
	 * Non-empty data replaces the rows on a first page or is appended otherwise, and both pull
	 * directions are enabled. Empty or null data clears the list on a first page; on a later page
	 * it shows a no-more-data toast. Either way, only pull-down is left enabled.
	 */
	private void onUpdate(WithdrawalRecordModel[] data) {
		List<WithdrawalRecordModel> records = null;
		
		if (data != null && data.length > 0) {
			records = new ArrayList<WithdrawalRecordModel>(Arrays.asList(data));
			
			if (isInit) {
				collection.clear();
			}
			
			collection.addAll(records);
			adapter.notifyDataSetChanged();
			ptrListView.setMode(Mode.BOTH);
		} else {
			if (isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
				ptrListView.setMode(Mode.PULL_FROM_START);
			} else {
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(Mode.PULL_FROM_START);
			}
		}
	}
	
	private class WithdrawalRecordResponseHandler extends LoadingJsonResponseHandler {
		public WithdrawalRecordResponseHandler(Context context, boolean isShowProgressDialog) {
			super(context, isShowProgressDialog);
		}
		
		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			
			// Any JSON reply clears the error state and shows the no-data picture for an empty
			// list.
			isNetworkError=false;
			emptyView.setImageResource(R.drawable.no_datas);
			
			// The refresh animation is ended before the result code is checked, so every reply
			// path stops it.
			ptrListView.onRefreshComplete();			
		
			if ("200".equals(ApiRequests.getResultCode(json))) {
				
                 try {                     
                     // getString throws if the key is absent. The catch then keeps the previous
                     // cursor, and parsing of the records still goes on.
                     String ask_timestamp_temp=json.getString("ask_timestamp");
                     if(ask_timestamp_temp!=null&&!"0".equals(ask_timestamp_temp)){
                   	  ask_timestamp=ask_timestamp_temp;                    	  
                     } 
                 } catch (JSONException e) {
                 }
				
                   // A "200" reply is used without checking a result field, unlike the cancel
                   // reply.
                   WithdrawalRecordModel[] models=ApiRequests.parseDataField(json, WithdrawalRecordModel[].class, "cashList");
                   onUpdate(models);	
			   
                   // Both totals are formatted by StringUtils.formateMoneyNo10K, and each gets the
                   // common money unit label beside it.
                   String withdrawalTotal=ApiRequests.getStringField(json,"cash_amount_total");
              	   parent.getCashAmountTotal().setText(StringUtils.formateMoneyNo10K(withdrawalTotal));
              	   parent.getCashAmountUnit().setText(getActivity().getResources().getString(R.string.common_money_unit));
				   
              	   String real_cash_amount_total=ApiRequests.getStringField(json,"real_cash_amount_total");
              	   parent.getRealCashAmountTotal().setText(StringUtils.formateMoneyNo10K(real_cash_amount_total));
              	   parent.getRealCashAmountUnit().setText(getActivity().getResources().getString(R.string.common_money_unit));
			   
			}else if("401".equals(ApiRequests.getResultCode(json))){
				showToast(ApiRequests.getStringField(json,"result_message"));
				Intent intent = new Intent();
	            intent.setClass(getActivity(), LoginActivity.class);
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				getActivity().startActivityForResult(intent,10300);
			}else if("10".equals(ApiRequests.getResultCode(json))){
				onUpdate(null);
			    showToast(ApiRequests.getMessage(json));
			    
			}else{
				// Any other code shows a system error toast and leaves the list and totals
				// unchanged.
				showToast(R.string.common_system_error);
			}
		}
		
		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			super.onJsonFailure(error, json);
			// On failure the collection is kept. The error flag and the no-network picture make
			// the empty view act as a retry button.
			ptrListView.onRefreshComplete();
			 showToast(R.string.common_network_unreachable);
			 isNetworkError=true;
			 emptyView.setImageResource(R.drawable.no_network);
		}
	}
	
	private class WithdrawalEmptyViewClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(getActivity(), getActivity().getClass().getName()+"#AD");
			if (isNetworkError){
				// The mode is set before setRefreshing, so the refresh it starts counts as a
				// pull-down and reloads the first page.
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
		
	}
		
	/**
	 * Dismisses mCustomListDialog on any item tap, so that field must be non-null when this runs.
	 * Only the first item starts a withdrawal.
	 */
	private class WithdrawalDialogItemListener implements AdapterView.OnItemClickListener {
		
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mCustomListDialog.dismiss();
			switch (position) {
			case 0:	
				removeWithdrawal();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Reads the record at selectedPosition when called, so the collection must still hold that
	 * record at that index. The request goes out with a progress dialog, and the reply is handled
	 * by RemoveWithdrawalResponseHandler.
	 */
	public void removeWithdrawal(){
		if(selectedPosition!=-1){
		  UserModel userModel=AgentSharedPreferences.getUserInfo(getActivity());
	      WithdrawalForm form=new WithdrawalForm();
	      form.setUser_id(userModel.getUser_id());
	      form.setCash_seq(collection.get(selectedPosition).getCash_seq());  
	      
	      ApiRequests.postJson("https://api.p2b.example:9004/appServ/cashlist/1.0/canelCashInfo", form, new RemoveWithdrawalResponseHandler(
					getActivity(), true));
		}
	}

	
	
	/**
	 * Handles the reply to a withdrawal cancel. Success needs code "200" and result "1"; it shows
	 * the message as a long toast and reloads the first page so the record's new status appears.
	 */
	private class RemoveWithdrawalResponseHandler extends LoadingJsonResponseHandler {
		public RemoveWithdrawalResponseHandler(Context context, boolean isShowProgressDialog) {
			super(context, isShowProgressDialog);
		}

		
		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
		
			if ("200".equals(ApiRequests.getResultCode(json))) {
				if ("1".equals(ApiRequests.getStringField(json,"result"))) {
					showToastLongTime(ApiRequests.getMessage(json));
			        refresh(true);
				}else{
					showToast(ApiRequests.getMessage(json));
				}
			}else if("401".equals(ApiRequests.getResultCode(json))){
				showToast(ApiRequests.getStringField(json,"result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Same login redirect as the list reply: CLEAR_TOP with SINGLE_TOP reuses a login
                // activity already in the stack.
                getActivity().startActivityForResult(intent,10300);
			}else {
				showToast(ApiRequests.getMessage(json));				
			}
		}
		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			super.onJsonFailure(error, json);
			 // Unlike the list handler, it leaves the pull state and the empty view alone and only
			 // shows a toast.
			 showToast(R.string.common_network_unreachable);
		}
	}
	
}
