/*
 * Common presenter base holding the activity, the view and the model, plus a CompositeSubscription
 * that collects running requests so destroy() can cancel them all. The UploadModel is created on
 * first use and then reused.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V, M> {

    protected Activity activity;
    protected V view;
    protected M model;
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private UploadModel uploadModel;

    public BasePresenter(Activity activity, V view, M model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    public UploadModel getUploadModel() {
        if (uploadModel == null) {
            uploadModel = new UploadModel();
        }
        return uploadModel;
    }

    public void destroy() {
        // clear() unsubscribes everything but leaves the composite usable, so the presenter can
        // still start new requests afterwards.
        subscriptions.clear();
    }

    public static class UploadModel extends BaseModel {

        /**
         * Sends the file as the multipart part "file", stored by the server under name.
         */
        public Observable<ResBase> upload(String url, File file, String name, String type) {
            // name and type go as UTF-8 text parts, and the file bytes go as
            // application/octet-stream under the local file name.
            MediaType text = MediaType.parse("text/plain; charset=utf-8");
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return api.upload(url, RequestBody.create(text, name), RequestBody.create(text, type), part);
        }
    }
}
