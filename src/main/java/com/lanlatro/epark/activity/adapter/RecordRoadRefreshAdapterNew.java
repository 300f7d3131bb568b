/*
 * Binds each roadside parking record in the list to one row of item_record_road, showing park
 * name, plate, entry time and fee. The adapter holds the caller's list by reference, so changes to
 * that list appear once the list view is refreshed, and positions double as item ids.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyFormat;

import java.util.List;

/**
 * 路边停车记录列表
 */
public class RecordRoadRefreshAdapterNew extends BaseAdapter {

    protected Context context;
    protected List<StopRecodeInfoNew> list;

    public RecordRoadRefreshAdapterNew(Context context, List<StopRecodeInfoNew> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Read live from the shared list, so the list must already hold the new data when
        // notifyDataSetChanged is called.
        return list.size();
    }

    @Override
    public StopRecodeInfoNew getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field is set again below, so no text from an
        // earlier record stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_road, parent, false);
        }
        StopRecodeInfoNew info = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_record_parkname)).setText(info.getParkname());
        ((TextView) convertView.findViewById(R.id.item_record_carnumber)).setText(info.getCarnumber());
        ((TextView) convertView.findViewById(R.id.item_record_intime)).setText(DateDeserializer.formatDateTime(info.getIntime()));
        ((TextView) convertView.findViewById(R.id.item_record_money)).setText(context.getString(R.string.rmb_zh, MoneyFormat.format(info.getMoney())));
        return convertView;
    }
}
