/*
 * Fills each parking card purchase record row. convert casts the item to CardRecordInfo, and
 * bindCardRecordItem writes the title, order time, card number, validity dates and total price
 * into the row's views.
 */
package com.lanlatro.epark.card.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.lanlatro.epark.entity.CardRecordInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyFormat;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 停车卡购买记录
 */
public class CardRecordAdapter extends CommonAdapter {

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every item in the list must be a CardRecordInfo, or the cast throws ClassCastException.
        bindCardRecordItem(holder, (CardRecordInfo) o, position);
    }

    public CardRecordAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.yc_item_card_record;
    }

    protected void bindCardRecordItem(ViewHolder holder, CardRecordInfo data, int position) {
        holder.setText(R.id.card_record_title, data.getTitle());
        // The order time uses the date-time format, while the validity range below uses the
        // date-only format.
        holder.setText(R.id.card_record_time, DateDeserializer.formatDateTime(data.getOrdertime()));
        holder.setText(R.id.card_record_num, data.getCardnum());
        holder.setText(R.id.card_record_start_time, DateDeserializer.formatDate(data.getStartdate()));
        holder.setText(R.id.card_record_end_time, DateDeserializer.formatDate(data.getEnddate()));
        Resources resources = holder.getContext().getResources();
        // MoneyFormat formats the total first, and the result is passed as the format argument of
        // the rmb_zh string resource.
        holder.setText(R.id.card_record_amount, resources.getString(R.string.rmb_zh, MoneyFormat.format(data.getTotalprice())));
    }
}
