/*
 * A centered placeholder for an empty list that shows a default no-data text, which setContent()
 * replaces. Its only constructor takes an AttributeSet, so it is created from layout XML or with
 * attributes.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

// 列表无数据时显示的提示
public class ListNoDataView extends LinearLayout {
    private final TextView contentView;

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setText("暂无数据");
        addView(contentView);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
