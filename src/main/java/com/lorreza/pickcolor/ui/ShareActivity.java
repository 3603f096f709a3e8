/*
 * Has no layout: it builds an ACTION_SEND intent, opens the chooser and finishes at once. When
 * "path" names an existing file, the file is shared as an image through a FileProvider content URI
 * with read access granted; otherwise only the text is shared.
 */
package com.lorreza.pickcolor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.util.UiUtil;

import java.io.File;

/*
 * 分享应用：文字，以及 "path" 指向的图片（存在时）
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.my_share_app_text));
        String path = getIntent().getStringExtra("path");
        if (!UiUtil.isStringNull(path) && new File(path).exists()) {
            // FileProvider throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            Uri uri = FileProvider.getUriForFile(this, "com.lorreza.pickcolor.fileprovider", new File(path));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        startActivity(Intent.createChooser(intent, getString(R.string.my_share_chooser)));
        // Finishing right after starting the chooser keeps this empty screen off the back stack.
        finish();
    }
}
