// Stand-in for the zhy base-adapter library (package com.zhy.adapter.recyclerview), which is not served on
// Maven Central (checked). Written from its callers in this app.
package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** Row holder with lookup of the row's views by id. */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Finds the view again on every call, where the library keeps the views it has found in a
     * per-holder cache.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
