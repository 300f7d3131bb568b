/*
 * Shows nearby parking search results as list rows. convert casts each item to NearInfo, and
 * bindParkItem writes its name, address and preformatted distance string. A private helper builds
 * a styled "remaining count" label in which the number and unit are coloured and the number is
 * enlarged.
 */
package com.lanlatro.epark.card.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ParkSearchAdapter extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Items must be NearInfo; any other type throws ClassCastException.
        bindParkItem(holder, (NearInfo) o, position);
    }

    public ParkSearchAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.yc_item_park_search;
    }

    protected void bindParkItem(ViewHolder holder, NearInfo data, int position) {
        holder.setText(R.id.item_park_search_name, data.getName());
        holder.setText(R.id.item_park_search_address, data.getAddress());
        holder.setText(R.id.item_park_search_distance, data.getDistanceString());
    }

    /**
     * An empty or null count becomes "0". For "5" the text is "剩余：5张" (length 5) and indexOf gives
     * 3. The orange colour spans 3..5 ("5张"), and the 14dip size spans 3..4 (the digit only). The
     * second AbsoluteSizeSpan argument true means the size is in dip.
     */
    private SpannableString buildRemainingSpan(Context context, String remaining) {
        if (TextUtils.isEmpty(remaining)) {
            remaining = "0";
        }
        String remainingFull = "剩余：" + remaining + "张";
        SpannableString spannableString = new SpannableString(remainingFull);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_orange));
        spannableString.setSpan(colorSpan, remainingFull.indexOf(remaining), remainingFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpan, remainingFull.indexOf(remaining), remainingFull.indexOf(remaining) + remaining.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
