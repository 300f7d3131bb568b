// Stand-in for the PickerView picker library under the obfuscated names this app imports (com.a.a.*);
// that library is not served on Maven Central (checked). Written from its callers in CardApplyActivity.
package com.a.a.d;

import android.view.View;

import java.util.Date;

/** Time picker callback: the picked date (midnight of the picked day) and the picker's view. */
public interface g {
    void a(Date date, View v);
}
