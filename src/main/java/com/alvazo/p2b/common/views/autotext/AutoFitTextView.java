package com.alvazo.p2b.common.views.autotext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alvazo.app.R;

/**
 * A TextView that shrinks its text size, step by step of precision, until the text fits its
 * width, but not below minTextSize. The size given in the layout is the largest size used.
 */
public class AutoFitTextView extends TextView {

	private float minTextSize;
	private float precision;
	private boolean sizeToFit;
	private float maxTextSize;

	public AutoFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView);
		// The default minimum is 8sp, converted to pixels.
		minTextSize = a.getDimension(R.styleable.AutoFitTextView_minTextSize, TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
		precision = a.getFloat(R.styleable.AutoFitTextView_precision, 0.5f);
		sizeToFit = a.getBoolean(R.styleable.AutoFitTextView_sizeToFit, true);
		a.recycle();
		// Read after the attributes are applied, so this is the layout's size in pixels and the
		// upper limit for fitting.
		maxTextSize = getTextSize();
	}

	/**
	 * Fits the text to the width the parent offers, so a wrap_content view first grows to it.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width sets no limit to fit the text to.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			refitText(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 缩小字号直到文字放得下
	 */
	private void refitText(int width) {
		// A step of 0 or less would never end the loop, and a width of 0 or less cannot be fitted.
		// In both cases the current size is kept.
		if (!sizeToFit || precision <= 0 || width <= 0) {
			return;
		}
		String text = getText().toString();
		TextPaint paint = new TextPaint(getPaint());
		// Fitting always starts from the largest size, so the text grows back when it gets shorter
		// or the width grows.
		float size = maxTextSize;
		paint.setTextSize(size);
		// With max 20px, step 0.5 and min 8px, the sizes tried are 19.5, 19 and so on. The loop
		// stops at the first size that fits, and never goes below 8.
		while (size - precision >= minTextSize && paint.measureText(text) > width) {
			size -= precision;
			paint.setTextSize(size);
		}
		// Set only when the size changes, since setTextSize requests another layout.
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
