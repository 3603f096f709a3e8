/*
 * Downloads a URL to folder/fileName on a new thread started by each call. The listener is called
 * on that thread, so a caller that touches views must post back to the UI thread itself. Progress
 * is reported after every block read, but only once the server gives a content length. Success is
 * reported after the last flush. Any exception, including a response other than 200, ends in
 * onDownloadFailed.
 */
package com.lorreza.pickcolor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP on a background thread; the listener is called on that thread.
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * progress is a percentage from 0 to 100, sent only when the content length is known.
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * Writes folder/fileName. A response other than 200 counts as a failure.
     */
    public void download(final String url, final String folder, final String fileName, final OnDownloadListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connecting and for waiting on a read; a timeout throws
                    // and so ends in onDownloadFailed.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("response code " + conn.getResponseCode());
                    }
                    // This is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = conn.getContentLength();
                    File dir = new File(folder);
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    is = conn.getInputStream();
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[2048];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The product is computed in long, so large files don't overflow it.
                            // Example: total 8192 and two 2048-byte reads give 4096 * 100 / 8192 =
                            // 50.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    // The stream is flushed but not yet closed when the listener gets the file;
                    // the finally block closes it afterwards.
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A file partly written before the failure stays on disk.
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }
}
