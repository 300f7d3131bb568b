/*
 * Sits over the untyped subscriber. Null answers are caught here before the parent sorts them, and
 * the parent's result and error hooks are redirected to onSuccess and onFailure. Answers that are
 * not a ResBase still go to the parent's onInvalidError.
 */
package com.synedex.ecarnetwork.base;

import android.app.Activity;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.ui.callback.LoadingView;

/**
 * Typed form of subscriber.BaseSubscriber: onSuccess for every state-1 answer, onEmpty for a
 * missing answer, onFailure for a state != 1 answer or a failed request.
 */
public abstract class BaseSubscriber<T> extends com.synedex.ecarnetwork.subscriber.BaseSubscriber {

    public BaseSubscriber(Activity activity, LoadingView loadingView) {
        super(activity, loadingView);
    }

    protected abstract void onSuccess(T data);

    protected void onEmpty(T data) {
    }

    protected void onFailure(CommonException e) {
        // Calls the parent's version rather than this class's onCommonError, which would route
        // straight back here and recurse.
        super.onCommonError(e);
    }

    @Override
    public void onNext(Object o) {
        // Without this check the parent would treat null as not being a ResBase and report it as
        // invalid data.
        if (o == null) {
            onEmpty(null);
        } else {
            super.onNext(o);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(Object o) {
        // The cast is unchecked, so a T that does not match the answer's real type fails only
        // where onSuccess uses the value.
        onSuccess((T) o);
    }

    @Override
    protected void onCommonError(CommonException e) {
        onFailure(e);
    }

    @Override
    protected void onServerError(CommonException e) {
        onFailure(e);
    }
}
