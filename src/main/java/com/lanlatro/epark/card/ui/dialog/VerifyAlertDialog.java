/*
 * Shows one message in a dialog sized to three quarters of the display width, with an optional OK
 * button taken from the layout. When that button exists, its click goes to the registered
 * OnVerifyClickListener, or dismisses the dialog if none is set.
 */
package com.lanlatro.epark.card.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlatro.epark.pub.wufeng.R;

public class VerifyAlertDialog extends Dialog implements View.OnClickListener {

    TextView messageView;
    OnVerifyClickListener listener;

    public VerifyAlertDialog(@NonNull Context context) {
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_dialog_verify_alert);

        View btnOk = findViewById(R.id.btn_ok);
        messageView = findViewById(R.id.dialog_verify_text);

        if (btnOk != null) {
            btnOk.setOnClickListener(this);
        }

        setCancelable(btnOk == null); // 有确定按钮时不可取消
        setCanceledOnTouchOutside(btnOk == null);
    }

    public void dismissIfShowing() {
        if (isShowing())
            dismiss();
    }

    /**
     * show() comes first because messageView is assigned in onCreate, which Dialog runs on the
     * first show; setting the text earlier would hit a null view. A null message shows as blank.
     */
    public void showMessage(String message) {
        show();
        messageView.setText(message == null ? "" : message);
    }

    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // This is applied after super.show() so the window attributes are in place. For
            // example, a 1080-pixel-wide display gives a width of 810.
            p.width = (int) (d.getWidth() * 0.75F);
            dialogWindow.setAttributes(p);
        }

    }

    @Override
    public void onClick(View v) {
        // With a listener set, dismissing is left to it, and it receives this dialog.
        if (listener != null)
            listener.onVerify(this);
        else
            dismiss();
    }

    public void setOnVerifyListener(OnVerifyClickListener listener) {
        this.listener = listener;
    }

    public interface OnVerifyClickListener {
        void onVerify(Dialog dialog);
    }
}
