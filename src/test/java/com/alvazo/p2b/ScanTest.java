package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.ScanExampleActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J32: the scan screen decodes a QR code from the camera preview. */
public class ScanTest extends AppTestBase {

	@Test
	public void scanScreenReportsTheTextOfAQrCodeInThePreview() throws Exception {
		ScanExampleActivity scan = start(ScanExampleActivity.class);
		SurfaceView preview = scan.findViewById(R.id.activity_scan_location_previewView);
		// the platform creates the preview surface: the screen then opens the camera
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		// a preview frame (NV21: luminance plane, then chroma) holding a QR code
		BitMatrix code = new QRCodeWriter().encode("BK10001", BarcodeFormat.QR_CODE, 200, 200);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xFF);
		int left = (size.width - code.getWidth()) / 2;
		int top = (size.height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(top + y) * size.width + left + x] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals("BK10001", ShadowToast.getTextOfLatestToast());
	}
}
