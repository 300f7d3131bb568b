// Stand-in for the erefreshlib pull-to-refresh library (com.szchmtech.erefreshlib), which is not served
// on Maven Central (checked). Written from its callers in this app.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout holding the refreshable list view (match_parent). A drag that starts
 * while the list is at its start (or end) and moves at least PULL_DP towards it calls the
 * listener's pull-down (or pull-up) method when the mode allows that end. Until
 * onRefreshComplete, further pulls are ignored.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
    private static final int PULL_DP = 60;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final V mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<V> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mAtStart, mAtEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // the layout's ptrMode attribute (res/values/attrs.xml), as the library reads it
        int ptrMode = context.getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
        if (attrs != null && ptrMode != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ptrMode});
            mMode = Mode.values()[a.getInt(0, mMode.ordinal())];
            a.recycle();
        }
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context);

    /** Called when a refresh starts (true) or completes (false). */
    protected void onRefreshingChanged(boolean refreshing) {
    }

    public V getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<V> listener) {
        mListener = listener;
    }

    /**
     * Ends the current refresh so the next pull is taken. The flag is accepted as the callers pass
     * it; this stand-in has no completion animation for it to choose.
     */
    public void onRefreshComplete(boolean show) {
        onRefreshComplete();
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        onRefreshingChanged(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mAtStart = !mRefreshableView.canScrollVertically(-1);
                mAtEnd = !mRefreshableView.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                float min = PULL_DP * getResources().getDisplayMetrics().density;
                if (!mRefreshing && dy >= min && mAtStart && mMode.allowsStart()) {
                    startRefresh(true);
                } else if (!mRefreshing && -dy >= min && mAtEnd && mMode.allowsEnd()) {
                    startRefresh(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Keeps receiving the gesture when no child took the down event. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mMode != Mode.DISABLED;
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        onRefreshingChanged(true);
        if (mListener != null) {
            if (fromStart) mListener.onPullDownToRefresh(this);
            else mListener.onPullUpToRefresh(this);
        }
    }
}
