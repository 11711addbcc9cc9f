package com.alvazo.p2b.views.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 投资进度圆环：灰色圆环上画出完成百分比的弧，中间写 "NN%"。
 * The status is the target's borrow_status: below 4 (still open) the arc is orange, from 4 on
 * (repaying) it is green.
 */
public class PeiCharView extends View {

	private static final int COLOR_RING = Color.parseColor("#BDBDBD");
	private static final int COLOR_OPEN = Color.parseColor("#FB8C00");
	private static final int COLOR_DONE = Color.parseColor("#43A047");

	private int percent = 0;
	private float textSize;
	private int strokeWidth;
	private int status;
	private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public PeiCharView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param percent 完成百分比 0-100
	 * @param textSize 文字大小(px)
	 * @param strokeWidth 圆环宽度(dp)
	 * @param status 标的状态
	 */
	public void init(int percent, float textSize, int strokeWidth, int status) {
		// Clamped: 120 shows as 100 and -5 as 0.
		this.percent = Math.max(0, Math.min(percent, 100));
		this.textSize = textSize;
		this.strokeWidth = strokeWidth;
		this.status = status;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// strokeWidth is in dp and is converted to px here.
		float stroke = strokeWidth * getResources().getDisplayMetrics().density;
		float size = Math.min(getWidth(), getHeight());
		// The stroke is centred on the oval, so the oval is inset by half a stroke. Example: a
		// 200×100 view with a 10 px stroke gives the oval 55..145 by 5..95.
		float left = (getWidth() - size) / 2 + stroke / 2;
		float top = (getHeight() - size) / 2 + stroke / 2;
		oval.set(left, top, left + size - stroke, top + size - stroke);
		int color = status < 4 ? COLOR_OPEN : COLOR_DONE;

		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(COLOR_RING);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// The sweep is percent × 3.6 degrees: 25 gives 90, and 100 closes the ring.
		ringPaint.setColor(color);
		// The arc starts at the top and runs clockwise.
		canvas.drawArc(oval, -90, percent * 360 / 100f, false, ringPaint);

		// textSize comes from the callers in pixels; it is kept inside the ring.
		textPaint.setTextSize(Math.min(textSize, size / 3));
		textPaint.setColor(color);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative, so this puts the middle of the text at the vertical centre of the
		// view.
		float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
		canvas.drawText(percent + "%", getWidth() / 2f, baseline, textPaint);
	}
}
