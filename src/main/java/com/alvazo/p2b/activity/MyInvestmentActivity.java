/*
 * Shows investment statistics in three tabs, each filling one content area with a
 * StatisticsFragment built for type 1, 2 or 3. On create, the type 1 fragment is placed without
 * touching the tab styling. A tab tap clears the styling of all three tabs and highlights the
 * tapped one. It then sets that tab's amount caption, resets the amount to 0.00 and replaces the
 * content with a new fragment of the matching type.
 */
package com.alvazo.p2b.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.StatisticsFragment;

public class MyInvestmentActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private ImageButton backButton;
	
	private TextView amountTitle;
	private TextView amountText;
	
	private RelativeLayout awaitLayout;
	private TextView awaitText;
	private View awaitLine;
	private RelativeLayout tenderLayout;
	private TextView tenderText;
	private View tenderLine;
	private RelativeLayout recoverLayout;
	private TextView recoverText;
	private View recoverLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_investment);
		initViews();
		
		// The initial content is type 1, the same fragment the await tab loads; tab styles at this
		// point come from the layout alone.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		StatisticsFragment awaitFragment=StatisticsFragment.newInstance(1);
		fragmentTransaction.replace(R.id.content_layout, awaitFragment); 
		fragmentTransaction.commit();
	}
	
	
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.back);
		setBackButton(backButton);
		
		amountTitle = (TextView) findViewById(R.id.amount_title);
		amountText = (TextView) findViewById(R.id.amount);
		awaitLayout = (RelativeLayout) findViewById(R.id.await_layout);
		awaitLayout.setOnClickListener(this);
		awaitText = (TextView) findViewById(R.id.await_text);
		awaitLine = findViewById(R.id.await_line);
		tenderLayout = (RelativeLayout) findViewById(R.id.tender_layout);
		tenderLayout.setOnClickListener(this);
		tenderText = (TextView) findViewById(R.id.tender_text);
		tenderLine = findViewById(R.id.tender_line);
		recoverLayout = (RelativeLayout) findViewById(R.id.recover_layout);
		recoverLayout.setOnClickListener(this);
		recoverText = (TextView) findViewById(R.id.recover_text);
		recoverLine = findViewById(R.id.recover_line);
	}
	
	@Override
	public void onClick(View v) {
		// Only the three tab layouts register this listener; any other id falls to default and
		// changes nothing.
		switch (v.getId()) {
		case R.id.await_layout:
			// Reset first so that exactly one tab ends up highlighted.
			resetTabs();
			awaitText.setTextColor(Color.parseColor("#F88700"));
			awaitLine.setVisibility(View.VISIBLE);
			
			amountTitle.setText("投资中总额");
			// The amount is reset on every switch, so a value from the previous tab never shows
			// under the new caption.
			setAmount("0.00");
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// A new fragment is made on each tap, even for the tab already shown, so its content
			// is rebuilt.
			StatisticsFragment awaitFragment=StatisticsFragment.newInstance(1);
			fragmentTransaction.replace(R.id.content_layout, awaitFragment); 
			fragmentTransaction.commit();
			break;

		case R.id.tender_layout:
			resetTabs();
			tenderText.setTextColor(Color.parseColor("#F88700"));
			tenderLine.setVisibility(View.VISIBLE);
			
			amountTitle.setText("待收总额");
			setAmount("0.00");
			// The transaction variable declared in the first case is in scope for the whole switch
			// and is reused here.
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			StatisticsFragment tenderFragment=StatisticsFragment.newInstance(2);
			fragmentTransaction.replace(R.id.content_layout, tenderFragment); 
			fragmentTransaction.commit();
			break;

		case R.id.recover_layout:
			resetTabs();
			recoverText.setTextColor(Color.parseColor("#F88700"));
			recoverLine.setVisibility(View.VISIBLE);
			
			amountTitle.setText("已收总额");
			setAmount("0.00");
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			StatisticsFragment recoverFragment=StatisticsFragment.newInstance(3);
			fragmentTransaction.replace(R.id.content_layout, recoverFragment); 
			fragmentTransaction.commit();
			break;

		default:
			break;
		}
		
	}
	
	
	/**
	 * Sets all three tabs to the plain color with a hidden underline; callers then highlight one.
	 */
	private void resetTabs(){
		awaitText.setTextColor(Color.parseColor("#000000"));
		awaitLine.setVisibility(View.INVISIBLE);
		tenderText.setTextColor(Color.parseColor("#000000"));
		tenderLine.setVisibility(View.INVISIBLE);
		recoverText.setTextColor(Color.parseColor("#000000"));
		recoverLine.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Public, so code holding this activity can replace the shown amount.
	 */
	public void setAmount(String amount){
		amountText.setText(amount);
	}
}
