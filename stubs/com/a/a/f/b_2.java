// Stand-in for the PickerView picker library under the obfuscated names this app imports (com.a.a.*);
// that library is not served on Maven Central (checked). Written from its callers in CardApplyActivity.
package com.a.a.f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import com.a.a.d.e_2;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Options picker: a dialog listing the items' picker texts (toString() for other items) with the
 * selected index checked; submit hands the checked index to the callback.
 */
public class b_2 {
    private final Context context;
    private final e_2 listener;
    private final String submitText, cancelText;
    private List items;
    private int selected;

    public b_2(Context context, e_2 listener, String submitText, String cancelText) {
        this.context = context;
        this.listener = listener;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    /** The items to list. */
    public void a(List items) {
        this.items = items;
    }

    /** The index checked when the picker opens. */
    public void b(int selected) {
        this.selected = selected;
    }

    /** Shows the picker. */
    public void d() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, selected, null)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ListView list = ((AlertDialog) dialog).getListView();
                        // The ListView is handed over as the view. PickerView's options picker
                        // passes the view that was given to show there, which is null after a
                        // plain show.
                        listener.a(list.getCheckedItemPosition(), 0, 0, list);
                    }
                })
                .show();
    }
}
