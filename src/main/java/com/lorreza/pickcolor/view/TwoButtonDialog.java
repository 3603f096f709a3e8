/*
 * Shows a confirmation dialog with the caller's text in main_text. Both buttons are routed to
 * onClick, which calls confirm only for the confirm button and then dismisses in either case.
 */
package com.lorreza.pickcolor.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorreza.pickcolor.R;

/**
 * Asks the given question with cancel and confirm; confirm calls back, both close the dialog.
 */
public class TwoButtonDialog extends CommonDialog implements View.OnClickListener {
    public interface TwoButtonCallback {
        void confirm();
    }

    private TwoButtonCallback callback;

    public TwoButtonDialog(Context context, TwoButtonCallback callback, String text) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.two_button_dialog);
        ((TextView) findViewById(R.id.main_text)).setText(text);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_button) {
            // The callback runs before dismiss, so it still sees the dialog open.
            callback.confirm();
        }
        dismiss();
    }
}
