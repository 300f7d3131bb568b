/*
 * Detail screen for one roadside record. start puts the whole record in the intent under "data",
 * and onCreate reads it back and fills each labelled line, formatting times with DateDeserializer
 * and money with MoneyFormat.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyFormat;

/**
 * 路边停车记录详情
 */
public class RecordRoadDetailActivity extends Activity {

    public static void start(Context context, StopRecodeInfoNew info) {
        context.startActivity(new Intent(context, RecordRoadDetailActivity.class).putExtra("data", info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_road_detail);
        // Requires the "data" extra that start sets; the activity has no other source for the
        // record.
        StopRecodeInfoNew info = (StopRecodeInfoNew) getIntent().getSerializableExtra("data");
        setText(R.id.record_detail_parkname, "停车场：" + info.getParkname());
        setText(R.id.record_detail_carnumber, "车牌号：" + info.getCarnumber());
        setText(R.id.record_detail_berthcode, "泊位号：" + info.getBerthcode());
        setText(R.id.record_detail_intime, "驶入时间：" + DateDeserializer.formatDateTime(info.getIntime()));
        setText(R.id.record_detail_outtime, "驶离时间：" + DateDeserializer.formatDateTime(info.getOuttime()));
        // The duration is shown exactly as the server sent it, without formatting.
        setText(R.id.record_detail_parktime, "停车时长：" + info.getParktime());
        setText(R.id.record_detail_money, "金额：" + getString(R.string.rmb_zh, MoneyFormat.format(info.getMoney())));
    }

    /**
     * Keeps each labelled line above to a single call.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
