/*
 * Turns the Uri of a picked image into a file path that can be read. A file Uri gives its path
 * directly. A content Uri first tries the media _data column, and when that is empty or can't be
 * read, the stream is copied into the cache directory. Any Uri that can't be resolved ends as
 * null, so callers must check for null before decoding.
 */
package com.lorreza.pickcolor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * 图库返回的Uri转文件路径
 */
public class UriPathConvert {
    /**
     * Every copy uses this one name, so each new pick overwrites the previous cached copy.
     */
    private static final String CACHE_NAME = "select_pic"; // content内容复制到缓存目录时的文件名

    /**
     * file: 直接取路径；content: 先查_data列，没有或读不了就把内容复制到缓存目录；转不了返回null。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = getDataColumn(context, uri);
            // canRead turns down a recorded path the app can't open, for example without the
            // storage permission, and the copy fallback is used instead.
            if (!UiUtil.isStringNull(path) && new File(path).canRead()) {
                return path;
            }
            return copyToCache(context, uri);
        }
        // Only file and content schemes are handled; any other scheme gives null.
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // moveToFirst is false for an empty result, which falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // 有的提供者没有_data列，查询会抛异常
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A null stream from the provider is treated as failure.
            if (in == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), CACHE_NAME);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The finally block closes out before the caller receives the path, so the copied file
            // is complete on disk.
            return file.getAbsolutePath();
        } catch (Exception e) {
            // A partly copied file may remain in the cache, but null is returned.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
