/*
 * Handles the back button of BankCardRechargementListActivity: it returns result code 200 and then
 * finishes the activity. If a model is selected, backValue is "success" and that card is bundled
 * under BankcardInfo. With no models, or none selected, backValue stays "cancel".
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvazo.p2b.model.BankCardRechargementModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class BackClickListener implements View.OnClickListener {
	final BankCardRechargementListActivity listActivity;

	BackClickListener(BankCardRechargementListActivity activity) {
		this.listActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		com.umeng.a.g.b(listActivity.self, listActivity.self.getClass()
				.getName() + "#BackButton");
		Intent intent = new Intent();
		if (listActivity.models != null && listActivity.models.length >= 1) {
			List<BankCardRechargementModel> list = new ArrayList<BankCardRechargementModel>(
					Arrays.asList(listActivity.models));
			intent.putExtra("backValue", "cancel");
			// If several models are selected, each one overwrites the extras, so the last selected
			// one in array order is returned.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("BankCardRechargementModel",
							list.get(i));
					intent.putExtra("BankcardInfo", bundle);
					intent.putExtra("backValue", "success");
				}
			}
		} else {
			intent.putExtra("backValue", "cancel");
		}
		listActivity.setResult(200, intent);
		listActivity.finish();
	}

}
