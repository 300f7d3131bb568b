// Stand-in for the erefreshlib pull-to-refresh library (com.szchmtech.erefreshlib), which is not served
// on Maven Central (checked). Written from its callers in this app.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh around a ListView. Its pull indicator, a small TextView shown while refreshing,
 * is the ListView's header view, so the ListView's rows run one ahead of the adapter's items.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final TextView mIndicator;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setTextSize(12);
        mIndicator.setHeight(0);
        getRefreshableView().addHeaderView(mIndicator, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing) {
        if (refreshing) {
            mIndicator.setMinHeight(0);
            mIndicator.setMaxHeight(Integer.MAX_VALUE);
            mIndicator.setText("正在刷新...");
        } else {
            mIndicator.setText("");
            mIndicator.setHeight(0);
        }
    }
}
