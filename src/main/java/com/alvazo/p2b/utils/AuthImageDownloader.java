/*
 * Provides an image downloader for Universal Image Loader that opens an HttpURLConnection for the
 * image URI, applies the configured timeouts, connects, and hands back a buffered stream. A static
 * helper can replace the process-wide default TLS socket factory with one built from a fresh TLS
 * context.
 */
package com.alvazo.p2b.utils;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class AuthImageDownloader extends BaseImageDownloader {

    public final static String TAG = AuthImageDownloader.class.getName();

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn;

        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            // Logged, then rethrown; MalformedURLException is an IOException, so the loader
            // reports it as a download failure.
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }

        // HTTPS connections are HttpsURLConnection instances, so they pick up whatever default SSL
        // socket factory has been set on HttpsURLConnection.
        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
            conn = (HttpsURLConnection) url.openConnection();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // Connected only once the timeouts are set, so they apply to the connect as well.
        conn.connect();

        // The caller reads and closes the returned stream; the connection is not disconnected
        // here.
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }

    /**
     * Captured once at class load from the platform default.
     */
    final static HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Install a TLS context that uses the platform's default trust managers
     */
    private static void installDefaultSslContext() {
        // Install a context backed by the default trust managers
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            // Changes the default for every HttpsURLConnection created afterwards in the process;
            // any failure is only printed, and the previous default stays in place.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
