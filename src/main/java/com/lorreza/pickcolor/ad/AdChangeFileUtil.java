/*
 * Keeps a set of remote ad switches as strings in adChange and lets callers read each one as an
 * int. downladActionSwitch first applies the copy cached from an earlier run, then downloads a
 * fresh copy into the app cache directory and re-reads it on success. On failure the older values
 * stay. The file's first line is split on "|" and replaces adChange only when it has at least five
 * fields.
 */
package com.lorreza.pickcolor.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.util.DownloadUtil;
import com.lorreza.pickcolor.util.UiUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class AdChangeFileUtil {
    public static final String AD_URL_DETAIL = "http://config.example/pick/pick_change_ad.txt";
    public static final String DISMISS_FILE = ".symadfile1";

    //远程广告开关，下载文件中以 | 分隔
    public static String[] adChange = {"-1","0","0","-1","0"};

    //get adChange
    public static int getADChange(int pos){
        int adchange = 0;
        if(adChange != null && adChange.length > pos ){
            try{
                adchange = Integer.parseInt(adChange[pos]);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return adchange;
    }
    public static void  downladActionSwitch(){

        // Reading before the download means values from the last session apply at once instead of
        // waiting for the network.
        AdChangeFileUtil.readAdChangeFile();
        String folderPath =getSdPath(Myapp.mContext);

        DownloadUtil util = new DownloadUtil();
        util.download(AD_URL_DETAIL, folderPath, DISMISS_FILE, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.i("xcf","--------onDownloadSuccess--------");
                AdChangeFileUtil.readAdChangeFile();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {

            }
        });
    }

    public static void readAdChangeFile() {
            File file = new File(getSdPath(Myapp.mContext), AdChangeFileUtil.DISMISS_FILE);
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                // Only the first line is used; a blank or missing line leaves adChange untouched.
                String str = reader.readLine();
                if(UiUtil.isStringNull(str)){
                    return;
                }
                String[] tempStrs = str.split("\\|");
                // A line such as "1|0|0" has three fields and is ignored; fields beyond the fifth
                // are kept and can be read through higher positions.
                if(tempStrs!=null && tempStrs.length>=5) {
                    adChange = tempStrs;
                }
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

    /**
     * 获取缓存目录路径
     */
    private static String getSdPath(Context mContext) {
        return mContext.getCacheDir().getAbsolutePath();
    }

    /**
     * Reports true on releases below GINGERBREAD, where the platform query does not exist.
     */
    @SuppressLint("NewApi")
    private static boolean isExternalStorageRemovable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

}
