/*
 * Shows a modal input box and passes a group name, trimmed, to the caller's InputCallback. The
 * constructor sets the layout, prefills the edit box when text is non-null, and routes both
 * buttons to onClick. There a blank name returns before dismiss, so the dialog stays open for
 * another try, while cancel or an accepted name closes it.
 */
package com.lorreza.pickcolor.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.util.UiUtil;

/**
 * Asks for a group name, prefilled with the given text. An empty name is refused with a toast and
 * the dialog stays open.
 */
public class GroupInputDialog extends CommonDialog implements View.OnClickListener {
    public interface InputCallback {
        void inputTitle(String string);
    }

    private InputCallback callback;
    private EditText group_input_edit;

    public GroupInputDialog(Context context, String text, InputCallback callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.group_input_dialog);
        group_input_edit = findViewById(R.id.group_input_edit);
        if (text != null) {
            group_input_edit.setText(text);
            // Puts the cursor after the prefilled text so typing appends; for "Warm" the selection
            // index is 4.
            group_input_edit.setSelection(text.length());
        }
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_button) {
            String name = group_input_edit.getText().toString();
            // The check runs on the raw text, while the callback below gets the trimmed form.
            if (UiUtil.isStringNull(name)) {
                Toast.makeText(getContext(), R.string.group_name_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // Surrounding spaces are dropped, so "  Warm " reaches the callback as "Warm".
            callback.inputTitle(name.trim());
        }
        dismiss();
    }
}
