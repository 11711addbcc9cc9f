/*
 * Turns touches into a pattern string. onSizeChanged lays out the nine point centres and the hit
 * radius. onTouchEvent collects each point the finger enters, at most once, and on ACTION_UP hands
 * the sequence to the listener as either complete or too short. The selected list and the drawing
 * and error flags are shared with onDraw, which repaints after every touch event.
 */
package com.alvazo.p2b.views.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3×3个点，手指依次划过的点组成密码。
 * Points are numbered 0-8 row by row from the top left; the password is their digits in the
 * order drawn, e.g. "0124". A pattern of fewer than 4 points is reported as too short.
 */
public class LocusPassWordView extends View {

	public interface OnCompleteListener {
		void onComplete(String password);

		/**
		 * Receives MIN_LENGTH when 1 to 3 points were chosen; an empty pattern triggers neither
		 * callback.
		 */
		void onPasswordTooMin(int minLen);
	}

	private static final int MIN_LENGTH = 4;

	private static final int COLOR_NORMAL = Color.parseColor("#BDBDBD");
	private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
	private static final int COLOR_ERROR = Color.parseColor("#E53935");

	private float[] pointX = new float[9];
	private float[] pointY = new float[9];
	private float radius;
	private List<Integer> selected = new ArrayList<Integer>();
	/**
	 * The last touch position, which onDraw uses for the line from the last point to the finger.
	 */
	private float touchX;
	private float touchY;
	private boolean drawing = false;	// 手指正在划
	private boolean isError = false;
	private boolean trace = true;		// 是否显示轨迹
	private OnCompleteListener onCompleteListener;
	private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * One shared instance, so removeCallbacks can cancel a delayed clear posted earlier.
	 */
	private Runnable clearTask = new ClearTask();

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		circlePaint.setStrokeWidth(2 * density);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.onCompleteListener = listener;
	}

	/**
	 * false draws only the plain points, never the path drawn.
	 */
	public void setTrace(boolean trace) {
		this.trace = trace;
		invalidate();
	}

	/**
	 * 标记当前手势为错误（红色）
	 */
	public void error() {
		isError = true;
		invalidate();
	}

	public void clearPassword() {
		// Drops any pending delayed clear so it cannot wipe a pattern drawn after this call.
		removeCallbacks(clearTask);
		selected.clear();
		drawing = false;
		isError = false;
		invalidate();
	}

	/**
	 * Keeps the pattern shown for delayMs, then clears it; a new touch clears it at once.
	 */
	public void clearPassword(long delayMs) {
		removeCallbacks(clearTask);
		postDelayed(clearTask, delayMs);
	}

	private class ClearTask implements Runnable {
		@Override
		public void run() {
			clearPassword();
		}
	}

	/**
	 * The points sit in the middle of a 3×3 grid over the largest centred square.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a 900×1200 view gives cell 300, left 0, top 150, point 4 at (450, 600) and
		// radius 90.
		float cell = Math.min(w, h) / 3f;
		float left = (w - cell * 3) / 2;
		float top = (h - cell * 3) / 2;
		for (int i = 0; i < 9; i++) {
			pointX[i] = left + cell * (i % 3) + cell / 2;
			pointY[i] = top + cell * (i / 3) + cell / 2;
		}
		radius = cell * 0.3f;
	}

	private int pointAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - pointX[i];
			float dy = y - pointY[i];
			// Compares squared distances, so no square root is needed. A touch exactly on the edge
			// counts as a hit. Circles of 0.3 cell radius spaced one cell apart cannot overlap, so
			// at most one point matches.
			if (dx * dx + dy * dy <= radius * radius) {
				return i;
			}
		}
		// -1 means no point was hit; addPoint ignores it.
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Starts each gesture from empty, cancelling any delayed clear and the error colour.
			clearPassword();
			drawing = true;
			addPoint(pointAt(touchX, touchY));
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				addPoint(pointAt(touchX, touchY));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				onFinish();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPassword();
			break;
		}
		invalidate();
		// Consumes every event; otherwise the view would not receive the moves and the up that
		// follow a down.
		return true;
	}

	private void addPoint(int index) {
		// Rejects misses and repeats: crossing point 0 again keeps it once, at its first place.
		if (index >= 0 && !selected.contains(index)) {
			selected.add(index);
		}
	}

	/**
	 * A touch that met no point reports nothing.
	 */
	private void onFinish() {
		if (selected.isEmpty()) {
			return;
		}
		if (onCompleteListener == null) {
			return;
		}
		if (selected.size() < MIN_LENGTH) {
			onCompleteListener.onPasswordTooMin(MIN_LENGTH);
		} else {
			StringBuilder password = new StringBuilder();
			for (Integer index : selected) {
				// Appends the indices in order, e.g. selected [0, 1, 2, 5] gives "0125".
				password.append(index);
			}
			onCompleteListener.onComplete(password.toString());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int pathColor = isError ? COLOR_ERROR : COLOR_SELECTED;
		if (trace && !selected.isEmpty()) {
			linePaint.setColor(pathColor);
			for (int i = 1; i < selected.size(); i++) {
				int from = selected.get(i - 1);
				int to = selected.get(i);
				canvas.drawLine(pointX[from], pointY[from], pointX[to], pointY[to], linePaint);
			}
			if (drawing) {
				int last = selected.get(selected.size() - 1);
				canvas.drawLine(pointX[last], pointY[last], touchX, touchY, linePaint);
			}
		}
		for (int i = 0; i < 9; i++) {
			// With trace off every point draws in the normal colour, so the screen shows nothing
			// of which points were chosen.
			boolean on = trace && selected.contains(i);
			circlePaint.setColor(on ? pathColor : COLOR_NORMAL);
			circlePaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(pointX[i], pointY[i], radius, circlePaint);
			circlePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(pointX[i], pointY[i], on ? radius / 3 : radius / 6, circlePaint);
		}
	}
}
