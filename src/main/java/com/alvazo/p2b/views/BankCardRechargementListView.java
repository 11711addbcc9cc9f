/*
 * Shows the user's bank cards in a swipe list with pull-to-refresh disabled, and returns the
 * tapped card to the calling activity. refresh posts the user id. BankCardResponseHandler passes
 * the bankList array to onUpdate, which fills the collection shared with the adapter and marks the
 * card matching preCardCode as selected. It also hands the card id, real name and models to
 * BankCardRechargementListActivity. Swipe menu items go to BankCardRemoveListener.
 * RemoveBankCardResponseHandler reloads the whole list after a success response.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.BankCardRechargementListActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.adapter.BankCardRechargeListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshSwipeListView;
import com.alvazo.p2b.form.BankRechargeForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.BankCardRechargementModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BankCardRechargementListView extends
		ListViewController {
	
	/**
	 * Seq of the previously chosen card, compared by showSelected with each model's getSeq; null
	 * leaves every card unselected.
	 */
	private String preCardCode;
	private boolean isInit = true;
	/**
	 * Shared with the adapter, so every change must be followed by notifyDataSetChanged before the
	 * list redraws.
	 */
	List<BankCardRechargementModel> collection;
	private BankCardRechargeListAdapter adapter;

	public BankCardRechargementListView(Activity activity,PullToRefreshSwipeListView ptrListView,String preCardCode) {
		super(activity,ptrListView);
		this.preCardCode = preCardCode;
		collection = new ArrayList<BankCardRechargementModel>();
		adapter = new BankCardRechargeListAdapter(this, collection);
		// The whole card list arrives in one request, so neither pull gesture is offered; reloads
		// happen only through refresh calls.
		ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrListView.setAdapter(adapter);
		ptrListView.setMenuCreator(new BankCardMenuCreator(this));
		ptrListView.setOnMenuItemClickListener(new BankCardRemoveListener(this));
	}

	@Override
	public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		for (int i = 0; i < collection.size(); i++) {
			BankCardRechargementModel info = collection.get(i);
			// position is one ahead of the collection index, e.g. tapping position 1 selects
			// element 0, and the same offset picks the model put in the bundle.
			if(i == position-1) {
				info.setSelected(true);
			} else {
				info.setSelected(false);
			}
		}
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("BankCardRechargementModel", collection.get(position-1));
		intent.putExtra("BankcardInfo", bundle);
		
		intent.putExtra("backValue", "success");
		
		adapter.notifyDataSetChanged();
		// setResult comes before finish so this intent, carrying the chosen card, is delivered as
		// the activity's result.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
	
	@Override
	public boolean OnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
		
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
	}
	
	/**
	 * The request has no paging fields and always returns the full list; isInit only decides
	 * whether onUpdate clears the collection before adding.
	 */
	public void refresh(boolean isInit) {
		this.isInit = isInit;
		
		BankRechargeForm form = new BankRechargeForm();
		form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity())
				.getUser_id());
		ApiRequests
		.postJson("https://api.lending.example:9004/appServ/bankbinding/1.0/getRechargeBankCardList",
				form, new BankCardResponseHandler(getActivity(), true));
		
	}
	
	/**
	 * When rows arrive they are added and the earlier selection is restored from preCardCode. An
	 * empty reload clears the list. An empty non-reload only shows a toast.
	 */
	private void onUpdate(BankCardRechargementModel[] models) {
		if (models != null && models.length > 0) {
			List<BankCardRechargementModel> cacheCollection = new ArrayList<BankCardRechargementModel>(
					Arrays.asList(models));
			if (isInit) {
				collection.clear();
			}
			collection.addAll(cacheCollection);
			showSelected();
			adapter.notifyDataSetChanged();
		} else {
			if (isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
			} else {
				showToast(R.string.common_no_more_data);
			}
		}
	}
	
	private void showSelected() {
		for (int i = 0; i < collection.size(); i++) {
			BankCardRechargementModel info = collection.get(i);
			// Every card whose seq equals preCardCode is selected, so cards sharing that seq would
			// all show as selected.
			if (preCardCode != null && preCardCode.equals(info.getSeq())) {
				info.setSelected(true);
			} else {
				info.setSelected(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	class BankCardResponseHandler extends LoadingJsonResponseHandler {

		public BankCardResponseHandler(Context context, boolean showDialog) {
			super(context, showDialog);
		}
		
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					BankCardRechargementModel[] models = ApiRequests.parseDataField(response, BankCardRechargementModel[].class, "bankList");
					onUpdate(models);
					// The cast requires the hosting activity to be
					// BankCardRechargementListActivity; any other host throws ClassCastException
					// here.
					BankCardRechargementListActivity activity = (BankCardRechargementListActivity)getActivity();
					activity.setCardId(ApiRequests.getStringField(response, "card_id"));
					activity.setRealName(ApiRequests.getStringField(response, "real_name"));
					activity.setModels(models);
				} else {
					// Only a 200 response with a result other than "1" disables binding. A non-200
					// code just toasts, and unlike the back-payment list there is no 401 login
					// redirect for loading.
					showToast(ApiRequests.getMessage(response));
					((BankCardRechargementListActivity)getActivity()).disableBindButton();
				}
			} else {
				showToast(ApiRequests.getMessage(response));
			}
		}
		
		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);
			// No retry path exists here: the list keeps its previous contents and only a toast is
			// shown.
			showToast(R.string.common_network_unreachable);
		}
	}
	
	// 删除银行卡
	class RemoveBankCardResponseHandler extends LoadingJsonResponseHandler {

		public RemoveBankCardResponseHandler(Context context, boolean showDialog) {
			super(context, showDialog);
		}
		
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					showToast(ApiRequests.getMessage(response));
					// A success reloads the whole list with refresh(true), so the rows and the
					// selection mirror the server again.
					refresh(true);
				} else {
					showToast(ApiRequests.getMessage(response));
				}
			} else if ("401".equals(ApiRequests.getResultCode(response))) { // 用户未登录
				showToast(ApiRequests.getStringField(response, "result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// The login screen is opened for a result, so the hosting activity's
				// onActivityResult receives request code 10300.
				getActivity().startActivityForResult(intent, 10300);
			} else {
				showToast(ApiRequests.getMessage(response));
			}
		}
		
		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);
			showToast(R.string.common_network_unreachable);
		}
	}
}
