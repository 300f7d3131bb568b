/*
 * Shows one feedback and its reply, fetched by the id from the opening intent. initData checks the
 * id and finishes the screen when it is empty. Because BasisActivity skips initView on a finishing
 * activity, no request is sent in that case. The request's subscription is kept so onDestroy can
 * cancel it and a late reply does not touch a destroyed screen.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.http.mode.FeedbackInfo;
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
 * 意见反馈详情（推送通知打开，extra "id"）
 */
public class FeedbackDetailsActivity extends BasisActivity<BasePresenter> {

    private String id;
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            showMsg("反馈信息不存在");
            finish();
        }
    }

    @Override
    public void initView() {
        TreeMap<String, String> paramsMap = RequestParams.baseParams();
        paramsMap.put("method", "getFeedbackDetail");
        paramsMap.put("id", id);
        // The map returned by buildParams is the one sent.
        paramsMap = RequestParams.buildParams(paramsMap);
        subscription = ServiceFactory.getInstance()
                .create(ApiService.class, HttpConfig.BASE_URL)
                .getFeedbackDetail(paramsMap)
                .compose(RxUtils.ioMainWithLoadingIf(true, this))
                .subscribe(new BaseSubscriber(this, this) {
                    @Override
                    protected void onResult(Object o) {
                        // The observable emits FeedbackInfo, so the cast holds; a null content or
                        // reply shows as an empty field.
                        FeedbackInfo info = (FeedbackInfo) o;
                        ((TextView) findViewById(R.id.feedback_content)).setText(info.getContent());
                        ((TextView) findViewById(R.id.feedback_reply)).setText(info.getReply());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        RxUtils.unsubscribeQuietly(subscription);
        super.onDestroy();
    }
}
