/*
 * Screen with one plate field and a button. The button sends a bind request with the trimmed text
 * and, on success, finishes with RESULT_OK and EXTRA_CHANGED set to true. It uses no presenter:
 * the request goes straight through ServiceFactory, and its subscription is held in a field that
 * is replaced on each tap and released in onDestroy.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.http.HttpConfig;
import com.lanlatro.epark.publics.http.params.RequestParams;
import com.synedex.ecarnetwork.http.factory.ServiceFactory;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.synedex.ecarnetwork.subscriber.BaseSubscriber;

import java.util.TreeMap;

import rx.Subscription;

/**
 * 绑定车牌
 */
public class BindPlatesActivity extends BasisActivity<BasePresenter> {

    public static final String EXTRA_CHANGED = "changed";

    private EditText etPlate;
    private Subscription subscription;

    /**
     * Callers receive the outcome in onActivityResult under their own requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindPlatesActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_plates;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        etPlate = findViewById(R.id.bind_plates_et);
        findViewById(R.id.bind_plates_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind(etPlate.getText().toString().trim());
            }
        });
    }

    private void bind(String plate) {
        // Blank or spaces-only input never reaches the network, because the click handler trims
        // the text first.
        if (TextUtils.isEmpty(plate)) {
            showMsg("请输入车牌号");
            return;
        }
        // Base fields plus method and plate number; buildParams then drops null values.
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "bindCarnum");
        paramsMap.put("carnumber", plate);
        paramsMap = RequestParams.buildParams(paramsMap);
        // Releases any earlier request, so repeated taps leave only the newest one subscribed.
        RxUtils.unsubscribeQuietly(subscription);
        // A service is created for each call against the shared base URL, with the loading option
        // on and this activity as the view. No error callback is overridden here.
        subscription = ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .bindCarnum(paramsMap)
                .compose(RxUtils.ioMainWithLoadingIf(true, this))
                .subscribe(new BaseSubscriber(this, this) {
                    @Override
                    protected void onResult(Object o) {
                        // Only a successful bind sets a result here; leaving the screen any other
                        // way returns without this extra.
                        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHANGED, true));
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the pending request's subscription before the activity is destroyed.
        RxUtils.unsubscribeQuietly(subscription);
        super.onDestroy();
    }
}
