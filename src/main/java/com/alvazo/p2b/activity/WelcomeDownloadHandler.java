/*
 * Downloads into the File given to the constructor and shows progress as a whole percentage in a
 * TextView and a ProgressBar. On success it asks the system to install the downloaded package and
 * finishes WelcomeActivity. On failure it shows a network toast and continues with route(), just
 * as a dismissed dialog does.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvazo.app.R;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

 class WelcomeDownloadHandler
    extends FileAsyncHttpResponseHandler
  {

    public void onFailure(int status, Header[] headers, Throwable error, File file)
    {
        // 下载失败：提示后继续进入
        owner.showShortToast(R.string.common_network_unreachable);
        owner.route();
    }

    public void onProgress(long bytesWritten, long totalSize)
    {
        int progress = 0;
        // A totalSize of zero or less keeps progress at 0. Example: 2,500,000 of 10,000,000 bytes
        // gives 0.25 × 100 = 25, shown as "25".
        if(totalSize > 0L)
            progress = (int)((bytesWritten * 1.0D / totalSize) * 100D);
        statusView.setText(String.valueOf(progress));
        progressBar.setProgress(progress);
    }

    public void onStart()
    {
        statusView.setText("0");
        progressBar.setProgress(0);
    }

    public void onSuccess(int status, Header[] headers, File file)
    {
        // With a null file the activity stays open and nothing more happens.
        if(file != null)
        {
            Intent i = new Intent("android.intent.action.VIEW");
            // The MIME type application/vnd.android.package-archive sends the file to the system
            // package installer.
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            owner.startActivity(i);
            owner.finish();
        }
    }

    final WelcomeActivity owner;
    private final TextView statusView;
    private final ProgressBar progressBar;

    WelcomeDownloadHandler(WelcomeActivity welcomeactivity, File file, TextView textview, ProgressBar progressbar)
    {
        super(file);
        owner = welcomeactivity;
        statusView = textview;
        progressBar = progressbar;
    }
}
