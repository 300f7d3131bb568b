// Stand-in for the PickerView picker library under the obfuscated names this app imports (com.a.a.*);
// that library is not served on Maven Central (checked). Written from its callers in CardApplyActivity.
package com.a.a.d;

import android.view.View;

/** Options picker callback: the picked index of each column (one column here) and the list's view. */
public interface e_2 {
    void a(int options1, int options2, int options3, View v);
}
