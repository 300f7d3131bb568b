package com.lanlatro.epark.publics.helper;

public class ConfirmDialogHelper {

    public interface ConfirmCallback {
        void onConfirm();
    }
}
