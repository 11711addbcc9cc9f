/*
 * Draws a scanner viewfinder. On each draw it recomputes a centred square frame, paints a
 * translucent mask over everything outside it, outlines the frame and draws a laser bar across its
 * middle. The constructor reads the three colours from resources once, and every shape shares one
 * Paint whose style and colour are reset before each drawing step.
 */
package com.alvazo.p2b.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alvazo.app.R;

/**
 * 扫描取景框：取景框外是半透明遮罩，框内清晰，中间一条激光线。
 * The frame is a centred square of 3/5 of the smaller side.
 */
public class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private final int maskColor;
	private final int frameColor;
	private final int laserColor;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Multiplying before dividing keeps integer precision. For example, a 1080x1920 view gives
		// 1080*3/5 = 648, so the frame is 648 px square with left 216 and top 636.
		int side = Math.min(width, height) * 3 / 5;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		frame.set(left, top, left + side, top + side);

		// 遮罩：取景框上、左、右、下四块
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(maskColor);
		// The top and bottom bands span the full width, and the side bands span only the frame's
		// height. No pixel is painted twice, so the corners do not come out darker than the rest
		// of the mask.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 取景框边线
		float line = 2 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(line);
		paint.setColor(frameColor);
		canvas.drawRect(frame, paint);

		// 激光线
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(laserColor);
		int middle = frame.centerY();
		canvas.drawRect(frame.left + line, middle - line / 2, frame.right - line, middle + line / 2, paint);
	}
}
