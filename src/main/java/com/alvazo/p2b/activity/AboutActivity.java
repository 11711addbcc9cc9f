/*
 * Shows the about screen, with the app version and two tappable rows. onCreate inflates the
 * layout, and initViews fills the version label and registers this activity as the click listener
 * for the rate and follow rows. onClick picks the action from the clicked view's id. The rate row
 * first tries an app-store details link and falls back to a web page if nothing can handle it; the
 * follow row opens a web page directly.
 */
package com.alvazo.p2b.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.utils.AgentUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    // 退出按钮
    private ImageButton backButton;

    // 版本号
    private TextView versionText;

    // 评分
    private RelativeLayout rateLayout;

    // 关注
    private RelativeLayout followLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();

    }

    /**
     * initial the view components
     */
    private void initViews() {
    	
    	backButton = (ImageButton) findViewById(R.id.back);
    	
    	// The back button is handed to the base class's setBackButton instead of getting a click
    	// listener in this class.
    	setBackButton(backButton);
    	
        versionText = (TextView) findViewById(R.id.version);
        versionText.setText(AgentUtils.getVersionName(this));
        rateLayout = (RelativeLayout) findViewById(R.id.rate_layout);
        rateLayout.setOnClickListener(this);
        followLayout = (RelativeLayout) findViewById(R.id.follow_layout);
        followLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.rate_layout:
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: scheme needs an installed store app to resolve it; with none,
                // startActivity throws ActivityNotFoundException, which the catch turns into a
                // browser link.
                intent.setData(Uri.parse("market://details?id=com.alvazo.p2b"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有应用市场时打开应用宝网页
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.alvazo.p2b");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
            break;
        case R.id.follow_layout:
            // These names are declared at switch scope, so they can't clash with the rate branch's
            // own variables, which live only in its catch block.
            Uri uri = Uri.parse("http://weibo.com/sample_account");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            break;

        default:
            break;
        }
    }

}
