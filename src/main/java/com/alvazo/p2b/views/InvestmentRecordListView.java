/*
 * Shows investment records that the caller supplies through refresh; the view makes no requests
 * and starts with pulling disabled. refresh appends the rows to the adapter's list and ends any
 * refresh indicator.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvazo.app.R;
import com.alvazo.p2b.adapter.InvestmentRecordListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.model.TargetTenderListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录列表
 */
public class InvestmentRecordListView extends ListViewController {

    private ImageView emptyView;
    /**
     * Only grows: refresh appends and nothing here clears it, so calling refresh twice with the
     * same rows shows them twice.
     */
    private List<TargetTenderListModel> collection = new ArrayList<TargetTenderListModel>();
    private InvestmentRecordListAdapter adapter ;

    public InvestmentRecordListView(Activity activity, PullToRefreshListView ptrListView) {
        super(activity, ptrListView);
        adapter =new InvestmentRecordListAdapter(this,collection);
        ptrListView.setAdapter(adapter);
        // Pulling starts disabled, since rows come only from refresh calls.
        ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);

        LayoutInflater inflater=LayoutInflater.from(getActivity());
        emptyView=(ImageView) inflater.inflate(R.layout.common_empty_image,null);
        emptyView.setOnClickListener(new EmptyViewClickListener());
        ptrListView.setEmptyView(emptyView);
    }


    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public boolean OnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * 刷新列表
     */
    public void refresh(List<TargetTenderListModel> list){
        onUpdate(list);
        // Runs after onUpdate in both branches, so any pull indicator stops whether or not rows
        // arrived.
        ptrListView.onRefreshComplete();
    }


    private void onUpdate(List<TargetTenderListModel> list){
        // A null or empty list keeps the rows already shown, shows the no-more-data toast and
        // changes the mode from DISABLED to PULL_FROM_START.
        if(list!=null&&list.size()>0){
            collection.addAll(list);
            adapter.notifyDataSetChanged();
        }else{
            showToast(R.string.common_no_more_data);
            ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    private class EmptyViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap on the empty view makes only this call; unlike the experience lists, nothing
            // is retried.
            com.umeng.a.g.b(getActivity(),getActivity().getClass().getName()+"#AD");
        }
    }
}
