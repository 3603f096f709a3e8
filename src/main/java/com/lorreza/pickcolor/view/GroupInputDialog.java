package com.lorreza.pickcolor.view;

import android.app.Dialog;
import android.content.Context;

// SKELETON: to be written (group issue)
public class GroupInputDialog extends Dialog {
    public interface InputCallback {
        void inputTitle(String string);
    }

    public GroupInputDialog(Context context, String text, InputCallback callback) {
        super(context);
    }
}
