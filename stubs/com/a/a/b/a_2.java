// Stand-in for the PickerView picker library under the obfuscated names this app imports (com.a.a.*);
// that library is not served on Maven Central (checked). Written from its callers in CardApplyActivity.
package com.a.a.b;

import android.content.Context;

import com.a.a.d.e_2;


/**
 * Options picker builder. a() returns the options picker with the submit and cancel texts; text
 * sizes, colours and the display flags are taken and not used (a plain dialog has none).
 */
public class a_2 {
    private final Context context;
    private final e_2 listener;
    private String submitText = "确定", cancelText = "取消";

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 a(String submitText) { this.submitText = submitText; return this; }
    public a_2 b(String cancelText) { this.cancelText = cancelText; return this; }

    public a_2 a(boolean v) { return this; }
    public a_2 b(boolean v) { return this; }
    public a_2 c(boolean v) { return this; }
    public a_2 a(boolean v1, boolean v2, boolean v3) { return this; }
    public a_2 a(int v) { return this; }
    public a_2 b(int v) { return this; }
    public a_2 d(int v) { return this; }
    public a_2 e(int v) { return this; }
    public a_2 i(int v) { return this; }
    public a_2 j(int v) { return this; }
    public a_2 k(int v) { return this; }
    public a_2 l(int v) { return this; }

    public com.a.a.f.b_2 a() {
        return new com.a.a.f.b_2(context, listener, submitText, cancelText);
    }
}
