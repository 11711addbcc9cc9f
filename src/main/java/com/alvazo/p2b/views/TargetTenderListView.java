/*
 * Requests the signed-in user's list from the server ten rows at a time and shows it in a
 * pull-to-refresh list. A pull down calls refresh(true), which starts over with cursor "0"; a pull
 * up calls refresh(false), which sends the ask_timestamp from the last reply.
 * TenderListResponseHandler keeps that cursor, sends tender_amount to an OnTotalAmountListener
 * when one is registered, and stores and forwards the parsed tenderList to onUpdate, which resets
 * or extends the adapter's list. The isInit and isNetworkError fields carry state between
 * requests, replies and the empty-view tap.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.TargetDetailActivity;
import com.alvazo.p2b.adapter.TargetTenderListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.model.TargetInvestmentListMode;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetTenderListView extends ListViewController {
	
	/**
	 * Records whether the latest request was a reload; onUpdate uses it to clear the list or
	 * append to it.
	 */
	private boolean isInit = true;
	private int pageIndex = 0;
	/**
	 * Cursor for the next request. A pull down resets it to "0", and each good reply overwrites it
	 * unless the reply sends "0".
	 */
	private String ask_timestamp = "0";
	private boolean isNetworkError = false;
	/**
	 * Shared with the adapter by reference; every change is made in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<TargetInvestmentListMode> collection = new ArrayList<TargetInvestmentListMode>();
	private TargetTenderListAdapter adapter;
	/**
	 * Holds the last parsed array. onUpdate's parameter of the same name shadows it.
	 */
	private TargetInvestmentListMode[] tenderList;
	
	private ImageView emptyView;
    public OnTotalAmountListener mOnTotalAmountListener;
    
	public TargetTenderListView(Activity activity, PullToRefreshListView ptrListView) {
		super(activity, ptrListView);
		adapter = new TargetTenderListAdapter(this, collection);
		ptrListView.setAdapter(adapter);
		// Starts with both pull directions. A reply without rows limits it to PULL_FROM_START.
		ptrListView.setMode(Mode.BOTH);
		ptrListView.setOnRefreshListener(new TenderRefreshListener());
		//emptyView
		emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_image, null);
		emptyView.setOnClickListener(new TenderEmptyViewClickListener() );
		
		// Shown while there are no rows. The reply handler sets either the no-data or the
		// no-network image on it.
		ptrListView.setEmptyView(emptyView);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		
	}

	@Override
	public void onItemClickListener(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Intent i = new Intent();
		// Position is offset by one from the collection, so position 1 maps to index 0.
		i.putExtra("borrow_id", collection.get(pos-1).getBorrow_id());
		i.setClass(getActivity(), TargetDetailActivity.class);
		getActivity().startActivityForResult(i, 10801);
	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		return false;
	}
	
	@SuppressWarnings("unused")
	public void refresh(boolean isInit) {
		this.isInit = isInit;
		TargetDetailForm tenderListForm = new TargetDetailForm();
		tenderListForm.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
		tenderListForm.setPage_size("10");
		// Example: a pull down posts cursor "0"; if that reply carries ask_timestamp "X", the next
		// pull up posts "X".
		if(isInit) {
			pageIndex = 1;
			ask_timestamp = "0";
		} else {
			pageIndex++;
		}
		tenderListForm.setAsk_timestamp(ask_timestamp);
		
		LoadingJsonResponseHandler handler =new  TenderListResponseHandler(getActivity(), true);
		ApiRequests.postJson("https://api.lending.example:9004/appServ/tenderlist/1.2.2/getTenderListInfo", tenderListForm, handler);
	}
	
		private class TenderRefreshListener implements OnRefreshListener<ListView> {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(false);
			}
		}
	
	private class TenderEmptyViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			g.b(getActivity(), getActivity().getClass().getName() + "#AD");
			// A retry happens only after a network failure. The refresh is started as a pull from
			// the start.
			if(isNetworkError) {
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
	}

	
	private class TenderListResponseHandler extends LoadingJsonResponseHandler {
		
		public TenderListResponseHandler(Context context, boolean isLoading) {
			super(context, isLoading);
		}
		
		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			isNetworkError = false;
			emptyView.setImageResource(R.drawable.no_datas);
			// Called before the code check, so the indicator stops for 200, 401 and every other
			// code.
			ptrListView.onRefreshComplete();
			if("200".equals(ApiRequests.getResultCode(json))) {
                if("1".equals(ApiRequests.getStringField(json, "result"))) {
                    try {
                        String msg_ask_timestamp = json.getString("ask_timestamp");
                        // If ask_timestamp is absent, the thrown exception also skips
                        // tender_amount, but the rows below are still parsed.
                        if(msg_ask_timestamp !=null && !"0".equals(msg_ask_timestamp)) {
                            ask_timestamp = msg_ask_timestamp;
                        }
                        String tender_amount = json.getString("tender_amount");
                        
                        // Only MyInvestmentActivity's tabs set a listener; a missing field
                        // skips the call and is ignored by the catch.
                        if (mOnTotalAmountListener != null)
                        mOnTotalAmountListener.totalAmount(tender_amount);
                        
                    } catch (JSONException e) {
                    }
                    
                    tenderList = ApiRequests.parseDataField(json, TargetInvestmentListMode[].class,"tenderList");
                    onUpdate(tenderList);
                } else {
    				showToast(ApiRequests.getMessage(json));
				}
				
				
			} else if("401".equals(ApiRequests.getResultCode(json))) {
				// A 401 toasts result_message and opens LoginActivity. CLEAR_TOP and SINGLE_TOP
				// reuse it if it already exists in the task.
				showToast(ApiRequests.getStringField(json, "result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            getActivity().startActivityForResult(intent, 10300);
			} else {
				showToast(ApiRequests.getMessage(json));
			}
		}
		
		@Override
		public void onJsonFailure(Throwable e, JSONObject json) {
			super.onJsonFailure(e, json);
			// On failure the indicator stops, isNetworkError is set, and the empty view switches
			// to the no-network image so a tap can retry.
			ptrListView.onRefreshComplete();
			showToast(R.string.common_network_unreachable);
			isNetworkError = true;
			emptyView.setImageResource(R.drawable.no_network);
		}
		
	}
	
	/**
	 * A null array and an empty array take the same branch. With rows, an initial load replaces
	 * the list and a pull up appends. With none, an initial load clears the list and a pull up
	 * shows the no-more-data toast.
	 */
	private void onUpdate(TargetInvestmentListMode[] tenderList) {
		if(tenderList != null && tenderList.length > 0) {
			List<TargetInvestmentListMode> objs = new ArrayList<TargetInvestmentListMode>(Arrays.asList(tenderList));
			if(isInit) {
				collection.clear();
			}
			collection.addAll(objs);
			adapter.notifyDataSetChanged();
			ptrListView.setMode(Mode.BOTH);
		} else {
			if(isInit) {
				// empty data
				collection.clear();
				adapter.notifyDataSetChanged();
				// Any reply without rows disables pull up until a reply with rows sets BOTH again.
				ptrListView.setMode(Mode.PULL_FROM_START);
			} else {
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(Mode.PULL_FROM_START);
			}
			
		}
	}
	
    // 交易金额的传递
    public interface OnTotalAmountListener{
        /**
         * Receives tender_amount from each good reply, unparsed.
         */
        public void totalAmount(String total);
    }
    public void setOnTotalAmountListener(OnTotalAmountListener l){
        mOnTotalAmountListener = l;
    }
}
