/*
 * Shows a pickable list of banks in one of two modes, chosen by the activityFlg string given to
 * the constructor. "BankCardEditActivity" uses BankModel rows read from the "bankList" field, and
 * "BankCardRechargementEditActivity" uses BankRechargeModel rows read from "banklist". refresh
 * posts the user id, and the private callback parses the matching array and hands it to the
 * overloaded onUpdate. onUpdate fills the list and marks the row whose code equals preCode.
 * Tapping a row returns its code, name and index to the calling activity as RESULT_OK and finishes
 * that activity.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.adapter.BankListAdapter;
import com.alvazo.p2b.adapter.BankRechargeListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.form.BankForm;
import com.alvazo.p2b.form.BankRechargeForm;
import com.alvazo.p2b.model.BankModel;
import com.alvazo.p2b.model.BankRechargeModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BankListView extends ListViewController {

	/**
	 * List and adapter for the BankCardEditActivity mode; they stay null in the other mode.
	 */
	private BankListAdapter adapterBank;
	private BankRechargeListAdapter adapter;
	private List<BankModel> collectionBank;
	private List<BankRechargeModel> collection;
	/**
	 * Set by refresh and read later by onUpdate when the response arrives: true replaces the list,
	 * false appends to it.
	 */
	private boolean isInit = true;
	private String activityFlg;
	/**
	 * Code of the bank chosen before; showSelected compares it with getBank_code or getConfig to
	 * preselect a row, and null selects no row.
	 */
	private String preCode;
	
	
	public BankListView(Activity activity, ListView listView,String activityFlg,String preCode) {
		super(activity, listView);
		this.activityFlg = activityFlg;
		this.preCode = preCode;
		
		// Only one list/adapter pair is created and the other stays null, so every later method
		// checks the same flag before touching either pair.
		if("BankCardEditActivity".equals(activityFlg)){
			collectionBank = new ArrayList<BankModel>();
			this.adapterBank = new BankListAdapter(this, collectionBank);
			listView.setAdapter(adapterBank);
		}else if("BankCardRechargementEditActivity".equals(activityFlg)){
			collection = new ArrayList<BankRechargeModel>();
			this.adapter = new BankRechargeListAdapter(this, collection);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClickListener(AdapterView<?> arg0, View view, int position,
			long arg3) {
		
		// The result carries "code", "name" and "index" extras; with a flag matching neither mode
		// it goes back with no extras.
		Intent clickIntent = new Intent();
		if("BankCardEditActivity".equals(activityFlg)){
			BankModel model = collectionBank.get(position);
			clickIntent.putExtra("code", model.getBank_code());
			clickIntent.putExtra("name", model.getBank_name());
			clickIntent.putExtra("index", position);
			// Marks only the tapped row as selected; for example, tapping position 2 in a four-row
			// list sets rows 0, 1 and 3 to false.
			for (int i = 0; i < collectionBank.size(); i++) {
				BankModel itemModel = collectionBank.get(i);
				if(i == position){
					itemModel.setSelected(true);
				}else{
					itemModel.setSelected(false);
				}
			}
			adapterBank.notifyDataSetChanged();
		}else if("BankCardRechargementEditActivity".equals(activityFlg)){
			BankRechargeModel model = collection.get(position);
			// In recharge mode the "code" extra holds the model's config value, which is also what
			// showSelected matches against preCode.
			clickIntent.putExtra("code", model.getConfig());
			clickIntent.putExtra("name", model.getName());
			clickIntent.putExtra("index", position);
			for (int i = 0; i < collection.size(); i++) {
				BankRechargeModel itemModel = collection.get(i);
				if(i == position){
					itemModel.setSelected(true);
				}else{
					itemModel.setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();
		}
		// The result is set before finish so that the caller's onActivityResult receives it.
		getActivity().setResult(Activity.RESULT_OK, clickIntent);
		getActivity().finish();
	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu arg0, View arg1,
			ContextMenuInfo arg2) {

	}
	
	/**
	 * reload the bank list from the server
	 */
	public void refresh(boolean isInit) {
		// Stored in the field because the callback runs later and needs to know whether to clear
		// or append.
		this.isInit = isInit;
		if("BankCardEditActivity".equals(activityFlg)){
			BankForm form = new BankForm();
			form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
			// The false argument creates the response handler with isShowLoading off.
			ApiRequests.postJson("https://app.service.example:9004/appServ/bankedit/1.0/getBankInfo", form, new BankListRefreshCallback(getActivity(), false));
		}else if("BankCardRechargementEditActivity".equals(activityFlg)){
			BankRechargeForm form = new BankRechargeForm();	
			form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
			ApiRequests.postJson("https://app.service.example:9004/appServ/recharge/1.0/getRechargeBankList", form, new BankListRefreshCallback(getActivity(), false));
		}
	}

	/**
	 * update list data
	 */
	private void onUpdate(BankRechargeModel[] models){
		// For a non-empty response, a reload clears the list before appending, then the preCode
		// selection is applied again to the new rows.
		if (models != null && models.length > 0) {
			List<BankRechargeModel> tempList = new ArrayList<BankRechargeModel>(Arrays.asList(models));
			if(isInit){
				collection.clear();
			}
			collection.addAll(tempList);
			showSelected();
			adapter.notifyDataSetChanged();
		}else{
			// An empty response on a reload empties the list; when appending it shows the
			// no-more-data toast.
			if (isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
			} else {
				showToast(R.string.common_no_more_data);
			}
		}
	}
	/**
	 * update list data
	 */
	private void onUpdate(BankModel[] models){
		// Same steps as the recharge overload, except that an empty response while appending is
		// ignored without a toast.
		if (models != null && models.length > 0) {
			List<BankModel> tempList = new ArrayList<BankModel>(Arrays.asList(models));
			if(isInit){
				collectionBank.clear();
			}
			collectionBank.addAll(tempList);
			showSelected();
			adapterBank.notifyDataSetChanged();
		}else{
			if (isInit) {
				collectionBank.clear();
				adapterBank.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Recomputes every row's selection from preCode after each load: the row whose code equals
	 * preCode is selected and all others are cleared. For example, preCode "B" over codes A, B, C
	 * leaves only B selected.
	 */
	private void showSelected() {
		if("BankCardEditActivity".equals(activityFlg)){
			for (int i = 0; i < collectionBank.size(); i++) {
				BankModel itemModel = collectionBank.get(i);
				if(preCode != null && preCode.equals(itemModel.getBank_code())){
					itemModel.setSelected(true);
				}else{
					itemModel.setSelected(false);
				}
			}
			adapterBank.notifyDataSetChanged();
		}else if("BankCardRechargementEditActivity".equals(activityFlg)){
			for (int i = 0; i < collection.size(); i++) {
				BankRechargeModel itemModel = collection.get(i);
				if(preCode != null && preCode.equals(itemModel.getConfig())){
					itemModel.setSelected(true);
				}else{
					itemModel.setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Bank List refresh callback
	 */
	private class BankListRefreshCallback extends LoadingJsonResponseHandler {
		public BankListRefreshCallback(Context context, boolean isShowLoading){
			super(context, isShowLoading);
		}
		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			String result_code = ApiRequests.getResultCode(json);
			// Data is used only when result_code is "200" and the "result" field is "1"; every
			// other case shows the server's message instead.
			if ("200".equals(result_code)) {

				String result = ApiRequests.getStringField(json, "result");
				if (!"1".equals(result)) {// info fail
					showToast(ApiRequests.getMessage(json));
				} else {// info success
					
					// The array field name differs by mode, "bankList" versus "banklist", so it
					// must match the flag exactly.
					if("BankCardEditActivity".equals(activityFlg)){
						BankModel[] models = ApiRequests.parseDataField(json, BankModel[].class, "bankList");
						onUpdate(models);
					}else if("BankCardRechargementEditActivity".equals(activityFlg)){
						BankRechargeModel[] models = ApiRequests.parseDataField(json, BankRechargeModel[].class, "banklist");
						onUpdate(models);
					}
				}
			} else {
				showToast(ApiRequests.getMessage(json));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject object) {
			super.onJsonFailure(error, object);
			// A failure only shows a toast; the list keeps its current rows.
			showToast(R.string.common_network_unreachable);
		}
	}


}
