/*
 * QR scanning screen: it inflates its layout, passes the viewfinder overlay and the camera preview
 * surface to the base class's init, and wires up the back button.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageButton;

import com.alvazo.p2b.zxing.view.ViewfinderView;
import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseScanQRActivity;

public class ScanExampleActivity extends BaseScanQRActivity {

    private ImageButton backButton;
    private Button inputButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_location);
        initViews();
        setupBackButton();
    }

    private void initViews() {
        inputButton = (Button) findViewById(R.id.activity_scan_location_btn_input);
        backButton = (ImageButton) findViewById(R.id.activity_scan_location_btn_back);
        SurfaceView surface = (SurfaceView) findViewById(R.id.activity_scan_location_previewView);
        init((ViewfinderView) findViewById(R.id.activity_scan_location_finderView), surface);
    }

    private void setupBackButton() {
        setBackButton(backButton);
    }

    @Override
    public void setStatusText(String text) {
        // Status text is passed to the base class first and then also shown as a short toast.
        super.setStatusText(text);
        showShortToast(text);
    }
}
