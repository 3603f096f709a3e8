package com.lorreza.pickcolor.view;

import android.app.Dialog;
import android.content.Context;

// SKELETON: to be written (group issue)
public class TwoButtonDialog extends Dialog {
    public interface TwoButtonCallback {
        void confirm();
    }

    public TwoButtonDialog(Context context, TwoButtonCallback callback, String text) {
        super(context);
    }
}
