/*
 * Reads the typed text when send is tapped and, if it is not empty, opens a chooser with an
 * ACTION_SENDTO mailto intent that carries a subject and the text. The app sends nothing itself;
 * the mail app the user picks does.
 */
package com.lorreza.pickcolor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.util.UiUtil;

/*
 * 意见反馈：内容通过邮件应用发送到反馈邮箱
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    EditText feedback_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.str_feedback);
        feedback_edit = findViewById(R.id.feedback_edit);
        // Only the send button uses this listener, so onClick does not check the view id.
        findViewById(R.id.feedback_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = feedback_edit.getText().toString();
        // 内容为空不发送
        if (UiUtil.isStringNull(text)) {
            Toast.makeText(this, R.string.my_feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.my_feedback_email)));
        // The subject is the app name followed directly by the feedback title, with no separator.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + getString(R.string.str_feedback));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // 通过选择器打开，没有邮件应用时也不会崩溃
        startActivity(Intent.createChooser(intent, getString(R.string.my_feedback_chooser)));
    }
}
