package com.alvazo.p2b.common.views.pullview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a refreshable view under a header text. Pulling down at the top refreshes, pulling up at
 * the bottom loads more; the mode says which pulls are allowed.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 下拉方向
	 */
	public static enum Mode {
		/**
		 * DISABLED and MANUAL_REFRESH_ONLY permit no pull, but setRefreshing still works in them.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/**
	 * 刷新监听
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Only one of the two listener kinds is held at a time: each setter clears the other.
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The finger moves this many times the distance the header grows. */
	private static final float FRICTION = 2.0f;

	private T refreshableView;
	protected FrameLayout contentLayout;
	private TextView headerView;
	private TextView footerView;

	private Mode mode = Mode.PULL_FROM_START;
	/** Direction of the running or next refresh: PULL_FROM_START or PULL_FROM_END. */
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean refreshing = false;
	private OnRefreshListener<T> refreshListener;
	private OnRefreshListener2<T> refreshListener2;

	private int indicatorHeight;
	private int touchSlop;
	private float initialX;
	private float initialY;
	/** Direction of the pull being dragged, null when no pull. */
	private Mode pulling = null;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 48dp in pixels, for example 144px at density 3. That is the full height of the header or
		// footer.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// This runs inside the super constructor chain, so an override cannot use subclass fields
		// yet.
		refreshableView = createRefreshableView(context);
		contentLayout = new FrameLayout(context);
		contentLayout.addView(refreshableView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		headerView = createIndicator(context);
		footerView = createIndicator(context);
		// refreshableView must already be set here, because list subclasses add the header into
		// it.
		addHeaderIndicator(headerView);
		// The footer always sits below the content, outside any list.
		addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 创建可刷新的视图
	 */
	protected abstract T createRefreshableView(Context context);

	/**
	 * The header goes above the content; list views put it in the list instead.
	 */
	protected void addHeaderIndicator(View header) {
		addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	protected boolean isReadyForPullStart() {
		return !refreshableView.canScrollVertically(-1);
	}

	protected boolean isReadyForPullEnd() {
		return !refreshableView.canScrollVertically(1);
	}

	/**
	 * A text line of height 0 until a pull or a refresh shows it.
	 */
	private TextView createIndicator(Context context) {
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setTextColor(Color.parseColor("#9E9E9E"));
		indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		indicator.setHeight(0);
		return indicator;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setCurrentMode(Mode mode) {
		this.currentMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
		refreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener2 = listener;
		refreshListener = null;
	}

	/**
	 * Shows the refreshing text and calls the listener for the current mode (pull-down unless it
	 * is PULL_FROM_END). Does nothing while a refresh runs.
	 */
	public void setRefreshing() {
		// A call made during a refresh does nothing, and does not call the listener again.
		if (refreshing) {
			return;
		}
		refreshing = true;
		pulling = null;
		// currentMode keeps the direction of the last released pull or setCurrentMode. After a
		// pull-up, a plain call loads more again.
		if (currentMode == Mode.PULL_FROM_END) {
			showIndicator(footerView, "正在加载…", indicatorHeight);
		} else {
			showIndicator(headerView, "正在刷新…", indicatorHeight);
		}
		callRefreshListener();
	}

	/**
	 * 刷新完成，隐藏提示
	 */
	public void onRefreshComplete() {
		// Both indicators are hidden, since which one was shown is not tracked.
		refreshing = false;
		pulling = null;
		showIndicator(headerView, "", 0);
		showIndicator(footerView, "", 0);
	}

	private void callRefreshListener() {
		// Any mode other than PULL_FROM_END is treated as pull-down.
		boolean end = currentMode == Mode.PULL_FROM_END;
		if (refreshListener != null) {
			if (end) {
				refreshListener.onPullUpToRefresh(this);
			} else {
				refreshListener.onPullDownToRefresh(this);
			}
		} else if (refreshListener2 != null) {
			if (end) {
				refreshListener2.onPullUpToRefresh(this);
			} else {
				refreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	private void showIndicator(TextView indicator, String text, int height) {
		indicator.setText(text);
		indicator.setHeight(height);
	}

	private boolean isPullEnabled() {
		return mode.permitsPullFromStart() || mode.permitsPullFromEnd();
	}

	/**
	 * A vertical drag past the touch slop starts a pull when the view is at that edge.
	 */
	private boolean checkPullStart(MotionEvent ev) {
		float dx = ev.getX() - initialX;
		float dy = ev.getY() - initialY;
		// The move must pass the touch slop and be more vertical than horizontal. A pull only
		// starts at an edge whose direction the mode permits.
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
			if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
				pulling = Mode.PULL_FROM_START;
			} else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
				pulling = Mode.PULL_FROM_END;
			}
		}
		return pulling != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs, no touch is intercepted, so the child scrolls normally.
		if (!isPullEnabled() || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = ev.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the child, which then gets
			// ACTION_CANCEL.
			return pulling != null || checkPullStart(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isPullEnabled() || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = ev.getY();
			pulling = null;
			// Returns true on DOWN so the rest of the gesture still reaches this view when no
			// child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling != null || checkPullStart(ev)) {
				// dy is measured from the DOWN point, so the touch slop is part of the pull
				// distance.
				onPull(ev.getY() - initialY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling != null) {
				onRelease(ev.getY() - initialY, ev.getActionMasked() == MotionEvent.ACTION_UP);
			}
			return true;
		}
		return false;
	}

	/**
	 * The header (or footer) grows with the pull; past its full height releasing refreshes.
	 */
	private void onPull(float dy) {
		int distance = (int) (Math.abs(dy) / FRICTION);
		if (pulling == Mode.PULL_FROM_START) {
			// Dragging back past the start point shrinks the indicator to 0, never to a negative
			// height.
			showIndicator(headerView, distance >= indicatorHeight ? "松开刷新" : "下拉刷新",
					dy > 0 ? distance : 0);
		} else {
			showIndicator(footerView, distance >= indicatorHeight ? "松开加载更多" : "上拉加载更多",
					dy < 0 ? distance : 0);
		}
	}

	private void onRelease(float dy, boolean up) {
		Mode direction = pulling;
		pulling = null;
		// With a 144px indicator and FRICTION 2, the finger must travel 288px.
		boolean pastStart = direction == Mode.PULL_FROM_START && dy / FRICTION >= indicatorHeight;
		boolean pastEnd = direction == Mode.PULL_FROM_END && -dy / FRICTION >= indicatorHeight;
		// Only an ACTION_UP past the full height refreshes. A cancel or a short pull just hides
		// the indicator.
		if (up && (pastStart || pastEnd)) {
			currentMode = direction;
			setRefreshing();
		} else {
			onRefreshComplete();
		}
	}
}
