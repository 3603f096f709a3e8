/*
 * Fetches a remote control file and exposes its first line as the raw string limitDate.
 * downladActionSwitch loads the saved copy first so a value is available at once. It then
 * downloads a replacement into the UiUtil.getSdPath directory and reloads it on success.
 */
package com.lorreza.pickcolor.ad;

import android.util.Log;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.util.DownloadUtil;
import com.lorreza.pickcolor.util.UiUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class AdControlFileUtil {
    public static final String AD_CONTROL_URL = "http://config.example/pick/pick_contrl_ad11.txt";
    public static final String AD_CONTROL_FILENAME = ".symconf_ad";

    //下载文件的第一行
    public static String limitDate;

    public static void  downladActionSwitch(){

        AdControlFileUtil.readAdControlFile();
        String folderPath =UiUtil.getSdPath(Myapp.mContext);

        DownloadUtil util = new DownloadUtil();
        util.download(AD_CONTROL_URL, folderPath, AD_CONTROL_FILENAME, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.i("xcf","--------onDownloadSuccess--------");
                AdControlFileUtil.readAdControlFile();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {

            }
        });
    }

    /**
     * A missing file is logged and leaves limitDate as it was, so if the first download fails the
     * value stays null.
     */
    public static void readAdControlFile() {
            File file = new File(UiUtil.getSdPath(Myapp.mContext), AdControlFileUtil.AD_CONTROL_FILENAME);
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String str = reader.readLine();
                limitDate = str;
                Log.i("xcf","limitDate:"+limitDate);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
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
    }

}
