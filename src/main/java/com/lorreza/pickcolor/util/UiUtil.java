/*
 * Holds only static helpers and keeps no state between calls apart from one constant. The helpers
 * cover install-age and limit-date checks, dp conversion, a storage root, and line-based file
 * reading and writing used by the record and group files. They also load and recycle bitmaps,
 * check permission results, and turn two bracketed phrases in a TextView into links that open
 * SimpleWebView. The date checks read the app context from Myapp and the limit date from
 * AdControlFileUtil.
 */
package com.lorreza.pickcolor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.ad.AdControlFileUtil;
import com.lorreza.pickcolor.ui.SimpleWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static helpers shared by the screens.
 */
public class UiUtil {
    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 milliseconds.
     */
    private static final long TWO_DAYS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * The UMENG_CHANNEL meta-data of the manifest, or "" when it can't be read.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns "" rather than null when the meta-data block or the key is absent, so
            // callers can compare the result directly.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True once more than two days have passed since the app was first installed.
     */
    public static boolean isMoreTwoDay() {
        try {
            // firstInstallTime keeps its value across app updates, so the two days count from the
            // first install.
            long firstInstallTime = Myapp.mContext.getPackageManager().getPackageInfo(Myapp.mContext.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - firstInstallTime > TWO_DAYS;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup counts as not yet past two days.
        return false;
    }

    /**
     * True once today is after AdControlFileUtil.limitDate (yyyy-MM-dd); false while that is unset
     * or unreadable.
     */
    public static boolean isMoreTwoDay1() {
        if (isStringNull(AdControlFileUtil.limitDate)) {
            return false;
        }
        try {
            // The format uses the default time zone, so limit is local midnight at the start of
            // that day.
            Date limit = new SimpleDateFormat("yyyy-MM-dd").parse(AdControlFileUtil.limitDate.trim());
            // True from local midnight at the start of the day after the limit date onward; during
            // the limit day itself the difference stays under one day.
            return System.currentTimeMillis() - limit.getTime() >= 24 * 60 * 60 * 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The external storage directory when it is mounted, else the app's files directory.
     */
    public static String getSdPath(Context context) {
        // The two branches give different directories, so files written while storage is mounted
        // are not found when it is not, and the other way round.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Writes text to file, appending or replacing; false when it can't be written.
     */
    public static boolean writeFile(File file, String text, boolean append) {
        FileWriter fw = null;
        try {
            // append true adds to the end, as the colour record does; false replaces the whole
            // file, as the group file does.
            fw = new FileWriter(file, append);
            fw.write(text);
            // The finally block closes the writer, which flushes the text, before this value
            // reaches the caller.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * The file's lines; none when it does not exist yet, and those read so far when reading fails.
     */
    public static ArrayList<String> readLines(File file) {
        ArrayList<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (FileNotFoundException e) {
            // A missing file is the normal first-run case; it is only logged, and an empty list is
            // returned.
            Log.i("xcf", "no " + file.getName() + " yet");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    public static boolean isStringNull(String str) {
        // Text made only of whitespace also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static void clearBmp(Bitmap bitmap) {
        if (isBitmapNotNull(bitmap)) {
            // The isRecycled check avoids recycling twice, and null is ignored.
            bitmap.recycle();
        }
    }

    public static boolean isBitmapNotNull(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * An empty result, as when the request was cancelled, counts as refused.
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decodes the file scaled down by powers of two until it fits the screen; null when it can't
     * be decoded.
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A size that isn't positive means the file is missing or could not be decoded as an
        // image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles sample while one more halving would still leave both sides at least screen size.
        // Example: a 4320×7680 image on a 1080×1920 screen goes 1 → 2 → 4, then stops because 4320
        // / 8 = 540 is under 1080, so it decodes at 1080×1920.
        while (options.outWidth / (sample * 2) >= Myapp.getmSWidth() && options.outHeight / (sample * 2) >= Myapp.getmSHeight()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // sample is always a power of two here, the form the decoder handles exactly.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Makes 《用户协议》 and 《隐私政策》 in the text clickable, each opening its page in SimpleWebView.
     */
    public static void setTextClick(final Activity activity, TextView textView) {
        String text = textView.getText().toString();
        // The channel from getChannelName picks which variant of each page is opened.
        String suffix = "vivo".equals(getChannelName(activity)) ? "_vivo.html" : ".html";
        SpannableString span = new SpannableString(text);
        // Both links go into the same SpannableString; setUrlSpan skips a phrase that is missing
        // from the text.
        setUrlSpan(activity, span, text, "《用户协议》", "http://app-docs.example/ql/user" + suffix);
        setUrlSpan(activity, span, text, "《隐私政策》", "http://app-docs.example/ql/secret" + suffix);
        textView.setText(span);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void setUrlSpan(final Activity activity, SpannableString span, String text, String word, final String url) {
        // Only the first occurrence of the phrase becomes a link.
        int start = text.indexOf(word);
        if (start < 0) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each span keeps its own url, captured from the final parameter.
                Intent intent = new Intent(activity, SimpleWebView.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
