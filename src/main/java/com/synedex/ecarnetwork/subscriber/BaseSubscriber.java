/*
 * An untyped Rx subscriber for server calls. onNext sorts each answer, and onError turns a thrown
 * error into a CommonException with a null answer; each case goes to a hook that subclasses can
 * override. Subclasses supply onResult. The default error hooks only show the message, and only
 * when a LoadingView exists and the message is not empty. onCompleted does nothing.
 */
package com.synedex.ecarnetwork.subscriber;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.ui.callback.LoadingView;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Sorts a server answer: a ResBase with state 1 goes to onResult, another state to onCommonError,
 * anything that is not a ResBase to onInvalidError; a failed request goes to onServerError.
 * The error defaults show the message through the LoadingView, when there is one.
 */
public abstract class BaseSubscriber extends Subscriber<Object> {

    private final Context mContext;
    private final LoadingView mLoadingView;

    public BaseSubscriber(Context context, LoadingView loadingView) {
        mContext = context;
        mLoadingView = loadingView;
    }

    protected abstract void onResult(Object o);

    @Override
    public void onNext(Object o) {
        if (!(o instanceof ResBase)) {
            onInvalidError(mContext, new InvalidException("数据异常", null));
            return;
        }
        ResBase res = (ResBase) o;
        // Example: state 1 goes to onResult; state 0, or a missing state, goes to onCommonError
        // with the server's msg.
        if (res.state == 1) {
            onResult(o);
        } else {
            onCommonError(new CommonException(res.msg, res));
        }
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // Retrofit raises HttpException for a non-2xx status; for example, 502 gives the
        // server-error text with (502) appended.
        if (e instanceof HttpException) {
            msg = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            msg = "数据解析异常";
        } else if (e instanceof IOException) {
            msg = "网络连接异常，请检查网络";
        } else {
            msg = "请求失败";
        }
        onServerError(new CommonException(msg, null));
    }

    @Override
    public void onCompleted() {
    }

    protected void onServerError(CommonException e) {
        show(e.getMsg());
    }

    protected void onCommonError(CommonException e) {
        show(e.getMsg());
    }

    protected void onInvalidError(Context context, InvalidException e) {
        show(e.getMessage());
    }

    private void show(String msg) {
        // A null or empty msg from the server shows nothing.
        if (mLoadingView != null && !TextUtils.isEmpty(msg)) {
            mLoadingView.showToast(msg);
        }
    }
}
