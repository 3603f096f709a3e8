package com.lorreza.pickcolor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog that shows the content view it is given. setTitle(0) means no title.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setTitle(int titleId) {
        if (titleId != 0) {
            super.setTitle(titleId);
        }
    }
}
