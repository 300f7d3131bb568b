// Stand-in for the PickerView picker library under the obfuscated names this app imports (com.a.a.*);
// that library is not served on Maven Central (checked). Written from its callers in CardApplyActivity.
package com.a.a.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.a.a.d.g;

import java.util.Calendar;

/**
 * Time picker builder. a() builds a dialog holding a framework DatePicker limited to the range and
 * opening on the set date; its submit button hands the picked day to the callback. Text sizes,
 * colours, unit labels and the display flags are taken and not used (a plain dialog has none).
 */
public class b_2 {
    private final Context context;
    private final g listener;
    private String submitText = "确定", cancelText = "取消", title = "";
    private Calendar startDate, endDate, date;

    public b_2(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown; the dialog shows the date. */
    public b_2 a(boolean[] type) { return this; }
    public b_2 a(String submitText) { this.submitText = submitText; return this; }
    public b_2 b(String cancelText) { this.cancelText = cancelText; return this; }
    public b_2 c(String title) { this.title = title; return this; }
    public b_2 a(String year, String month, String day, String hours, String mins, String seconds) { return this; }
    public b_2 a(Calendar startDate, Calendar endDate) { this.startDate = startDate; this.endDate = endDate; return this; }
    public b_2 a(Calendar date) { this.date = date; return this; }

    public b_2 a(boolean v) { return this; }
    public b_2 b(boolean v) { return this; }
    public b_2 c(boolean v) { return this; }
    public b_2 e(boolean v) { return this; }
    public b_2 b(int v) { return this; }
    public b_2 c(int v) { return this; }
    public b_2 d(int v) { return this; }
    public b_2 e(int v) { return this; }
    public b_2 f(int v) { return this; }
    public b_2 h(int v) { return this; }
    public b_2 i(int v) { return this; }
    public b_2 j(int v) { return this; }
    public b_2 l(int v) { return this; }
    public b_2 m(int v) { return this; }

    /** Builds the picker from the current settings. */
    public TimePicker a() {
        final DatePicker picker = new DatePicker(context);
        if (startDate != null && endDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        // The picker opens on the set date (today when none), moved into the range.
        Calendar open = Calendar.getInstance();
        if (date != null) open.setTimeInMillis(date.getTimeInMillis());
        if (startDate != null && open.before(startDate)) open.setTimeInMillis(startDate.getTimeInMillis());
        if (endDate != null && open.after(endDate)) open.setTimeInMillis(endDate.getTimeInMillis());
        picker.updateDate(open.get(Calendar.YEAR), open.get(Calendar.MONTH), open.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        // The DatePicker itself is handed over as the view. PickerView's time
                        // picker passes the view that was given to show there, which is null after
                        // a plain show.
                        listener.a(picked.getTime(), picker);
                    }
                })
                .create();
        return new TimePicker(dialog);
    }

    /** The built time picker. */
    public static class TimePicker {
        private final AlertDialog dialog;

        TimePicker(AlertDialog dialog) {
            this.dialog = dialog;
        }

        /** Shows the picker. */
        public void d() {
            dialog.show();
        }
    }
}
