/*
 * Home screen that inflates the main layout and opens the card list when the month-card entry is
 * tapped. On a fresh start it adds a RecordStopRoadFragment to the record container; a restored
 * activity reuses the fragment it already has.
 */
package com.lanlatro.epark.trinity.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.card.ui.activity.CardListActivity;
import com.lanlatro.epark.parking.ui.fragment.RecordStopRoadFragment;
import com.lanlatro.epark.pub.wufeng.R;

/**
 * 首页：月卡入口和路边停车记录
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_month_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardListActivity.start(MainActivity.this);
            }
        });
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.main_record_container, new RecordStopRoadFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press goes to the application's exit instead of the default finish. The application
        // test checks that the activity is then finishing and that UpdateService has been stopped.
        EparkApplication.getInstance().exit(this);
    }
}
