/*
 * Opens the camera only while the activity is resumed and its preview surface exists, and releases
 * it on pause, on destroy or when the surface goes away. Each preview frame's luminance is decoded
 * as a QR code. On the first hit the preview callback is removed and the text goes to
 * setStatusText, which subclasses can override. Subclasses must call init with their surface view,
 * because hasSurface and camera opening are driven only by that holder's callbacks.
 */
package com.alvazo.p2b.activity.base;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alvazo.p2b.zxing.view.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：相机预览显示在 SurfaceView 上，逐帧解码，识别到后调用 setStatusText 并停止解码
 */
public abstract class BaseScanQRActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private static final String TAG = "BaseScanQRActivity";

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * The surface callbacks set this flag, so onResume reopens the camera only when a surface
	 * already exists.
	 */
	private boolean hasSurface = false;
	/**
	 * A single reader is shared by every frame and reset after each attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	/**
	 * 取景框由 ViewfinderView 自己绘制在预览之上
	 */
	protected void init(ViewfinderView viewfinderView, SurfaceView surfaceView) {
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}

	/**
	 * 识别结果（主线程）
	 */
	public void setStatusText(String text) {
		Log.i(TAG, "scan result: " + text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		releaseCamera();
	}

	private void openCamera() {
		// onResume and surfaceCreated can both call this, and the null check keeps the camera from
		// being opened twice.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceHolder);
			// 相机在主线程打开，预览回调也在主线程
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "open camera failed", e);
			// Releasing after a failure leaves camera null, so a later resume or surface creation
			// can try again.
			releaseCamera();
		} catch (RuntimeException e) {
			Log.e(TAG, "open camera failed", e);
			releaseCamera();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is removed before stopping, so no frame is delivered to a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// 预览帧为 YUV，亮度平面在前
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			// Removing the callback stops decoding after the first result; the preview itself
			// keeps running.
			camera.setPreviewCallback(null);
			setStatusText(result.getText());
		} catch (ReaderException e) {
			// 本帧未识别到二维码
		} finally {
			// The reader is reset in finally, so it starts clean for the next frame whether or not
			// a code was found.
			reader.reset();
		}
	}
}
