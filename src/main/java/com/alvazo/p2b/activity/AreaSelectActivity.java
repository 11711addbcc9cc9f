/*
 * Lets the user pick a province and then a city from lists read through AreaORM, and returns the
 * choice to the caller. onCreate runs initViews, bindListeners and loadData in that order, because
 * listeners and preselection need the views already found. loadData preselects entries matching
 * the provinceName and cityName extras. Tapping a label opens an AreaPopupWindow built lazily from
 * the current list, and the pick listeners update selectedProvince, selectedCity and the labels.
 * Confirm returns ids and names with RESULT_OK once neither label shows the placeholder.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.AreaPopupWindow;
import com.alvazo.p2b.dto.Area;
import com.alvazo.p2b.sqlite.AreaORM;
import com.alvazo.p2b.utils.AgentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选地址
 */
public class AreaSelectActivity extends BaseActivity {

    /**
     * Request code callers pass to startActivityForResult; BankCardEditActivity matches on it in
     * onActivityResult.
     */
    public final static int REQUEST_AREA = 20001;

    // 省市下拉栏
    private TextView provinceText = null;
    private TextView cityText = null;
    
    // 确定按钮
    private Button confirmButton;
    // 退出按钮
    private ImageButton backButton;
    
    // 选中的省市
    private Area selectedProvince;
    private Area selectedCity;

    // 省市列表
    private List<Area> provinceList = null;
    private List<Area> cityList = null;
    
    /**
     * Each popup is built on first tap and then reused; cityPopup is set back to null after a
     * province or city pick, so the next city tap rebuilds it from a fresh list.
     */
    AreaPopupWindow provincePopup = null;
    AreaPopupWindow cityPopup = null;

    AreaORM areaDao = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        provinceText = (TextView) findViewById(R.id.activity_spinner_province);
        cityText = (TextView) findViewById(R.id.activity_spinner_city);
        confirmButton = (Button) findViewById(R.id.activity_area_btn_ok);
        backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
        
        // This placeholder text also serves as the not-chosen marker, because the spinner and
        // confirm listeners compare the label text against it.
        provinceText.setText("请选择");
        cityText.setText("请选择");
    }
    
    private void bindListeners() {
        provinceText.setOnClickListener(new SpinnerClickListener());
        cityText.setOnClickListener(new SpinnerClickListener());

        confirmButton.setOnClickListener(new ConfirmClickListener());
        backButton.setOnClickListener(new BackButtonListener());
        
        
        
    }

    private void loadData() {
        provinceList = new ArrayList<Area>();
        cityList = new ArrayList<Area>();
        
        areaDao = new AreaORM(getHelper());

        // 省市名称的反显
        String initProvinceName = getIntent().getStringExtra("provinceName");
        String initCityName = getIntent().getStringExtra("cityName");
        
        if (!AgentUtils.isBlank(initProvinceName) && !AgentUtils.isBlank(initCityName)) {
        	
        }

        loadProvinces();
        if (provinceList.size() > 0) {
        	// Preselection needs both names. loadCities already selects the first city, so if the
        	// city name isn't found below, that first city stays selected.
        	if (!AgentUtils.isBlank(initProvinceName) && !AgentUtils.isBlank(initCityName)) {
	        	for (int i = 0; i < provinceList.size(); i++) {
	        		if (provinceList.get(i).getName().equals(initProvinceName)) {
	        			selectedProvince = provinceList.get(i);
	        			provinceText.setText(selectedProvince.getName());
	        			loadCities(selectedProvince);
	        			break;
	        		}
	        	}
        	}
	        // cityList is still the empty list made in loadData unless a province matched, so this
	        // loop only runs after loadCities has filled it.
	        if(cityList.size() > 0){
	        	for (int j = 0; j < cityList.size(); j++) {
	        		if (cityList.get(j).getName().equals(initCityName)) {
	        			selectedCity = cityList.get(j);
	        			cityText.setText(selectedCity.getName());
	        			break;
	        		}
	        	}
	        	
	        }

        }
    }
    
    private void loadProvinces() {
    	provinceList = this.areaDao.selProvinceList();
    }
    
    private void loadCities(Area province) {
    	cityList = this.areaDao.selCityList(province);
    	// An empty result leaves selectedCity and the city label as they were.
    	if (cityList.size() > 0) {
    		selectedCity = cityList.get(0);
    		cityText.setText(selectedCity.getName());
    	}
    }

	private class SpinnerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			com.umeng.a.g.b(AreaSelectActivity.this.self, AreaSelectActivity.this.self
					.getClass().getName() + "#BackButton");
			
            switch (v.getId()) {
            case R.id.activity_spinner_province:
            	if (provincePopup == null) {
            		loadProvinces();
            		// The popup gets provinceList as it is at this moment, and its width matches
            		// the province label's current width.
            		provincePopup = new AreaPopupWindow(AreaSelectActivity.this, provinceList, new ProvincePickListener(), provinceText, provinceText.getWidth(), 0);
            	}
            	provincePopup.showBelow(v);
                break;
            case R.id.activity_spinner_city:
            	// Opening the city list is blocked while either label still shows the placeholder.
            	if (provinceText.getText().toString().trim().equals("请选择") || cityText.getText().toString().trim().equals("请选择")) {
            		showShortToast("请先选择省");
            		break;
            	}
            	
            	if (cityPopup == null) {
            		// This reload also resets selectedCity to the first city of selectedProvince
            		// before the popup opens.
            		loadCities(selectedProvince);
            		cityPopup = new AreaPopupWindow(AreaSelectActivity.this, cityList, new CityPickListener(), cityText, cityText.getWidth(), 0);
            	}
            	cityPopup.showBelow(v);
                break;
            default:
            	break;

            }

        }
    }
    
    private class ConfirmClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
	    	com.umeng.a.g.b(AreaSelectActivity.this.self, AreaSelectActivity.this.self
					.getClass().getName() + "#确定");
			
			
			if (provinceText.getText().toString().trim().equals("请选择") || cityText.getText().toString().trim().equals("请选择")) {
    			showShortToast("请选择所在地");
            	return;
			}
			
			Intent it = new Intent();
			// Ids and names come from the selected Area objects, not from the label text;
			// BankCardEditActivity reads these same keys.
			it.putExtra("provinceId", selectedProvince.getIdx());
			it.putExtra("provinceName", selectedProvince.getName());
			it.putExtra("cityId", selectedCity.getIdx());
			it.putExtra("cityName", selectedCity.getName());
			it.putExtra("ActivityFlg", "AreaSelectActivity");
			setResult(RESULT_OK, it);
			finish();
		}
    }
    
    private class ProvincePickListener implements AreaPopupWindow.AreaSelectListener {
		@Override
		public void onAreaSelected(String name, int id) {
            // id is treated as a position in provinceList, so the popup must report indexes into
            // the list it was given.
            selectedProvince = provinceList.get(id);
            if (provinceList.size() > 0) {
            	provinceText.setText(selectedProvince.getName());
            	// A new province reloads its cities and selects the first one, so the city label
            	// never keeps a city of the old province.
            	loadCities(selectedProvince);
            	// 换了省，城市列表重新生成
            	cityPopup = null;
            }
		}
    }
    
    private class CityPickListener implements AreaPopupWindow.AreaSelectListener {
		@Override
		public void onAreaSelected(String name, int id) {
            selectedCity = cityList.get(id);
            cityText.setText(selectedCity.getName());
            // Clearing the popup makes the next city tap rebuild it through loadCities.
            cityPopup = null;
		}
    }

	private class BackButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			com.umeng.a.g.b(AreaSelectActivity.this.self, AreaSelectActivity.this.self
					.getClass().getName() + "#BackButton");
			
			finish();

		}
	}

}
