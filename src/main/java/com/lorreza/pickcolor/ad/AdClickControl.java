/*
 * Counts an ad-related action and records when the counting window began, saving both as decimal
 * text in two files under UiUtil.getSdPath so they survive restarts. getNetTime raises the count
 * and, on the first raise, stores the network-reported time as the window start. Once the count
 * passes MAX_COUNT, isLoadAd(Activity) returns false and starts compareTime. compareTime resets
 * the count to zero if more than twelve hours have passed since the stored start. Network calls
 * run on background threads, and their results are applied on the activity's UI thread.
 */
package com.lorreza.pickcolor.ad;

import android.app.Activity;
import android.util.Log;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.util.UiUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class AdClickControl {
    /**
     * Created lazily by get with no locking; refresh discards it so the next instance reloads from
     * disk.
     */
    private static AdClickControl adClickControl;
    private int count;
    /**
     * The count must exceed this value, that is reach 7, before ads are blocked or autoClose ends
     * the process.
     */
    public static final int MAX_COUNT=6;
    private static final String fileNameCount=".system_click1";
    private static final String fileNameDate=".system_click2";
    private long date;
    /**
     * Starts both values at zero and then reads each file; a missing or unreadable file leaves
     * that value at zero.
     */
    private AdClickControl(){
        count=0;
        date=0;
        readCount();
        readDate();
    }

    /**
     * Drops the cached instance and builds a new one, so count and date are read again from the
     * files.
     */
    public static void refresh(){
        adClickControl=null;
        get();
    }

    public static AdClickControl get() {
        if(adClickControl==null){
            adClickControl=new AdClickControl();
        }
        return adClickControl;
    }

    public int getCount() {
        return count;
    }

    public boolean saveCount() {
        // The increment stays in memory even if the write fails; the return value reports only
        // whether the file was written.
        count++;
        return writeCount();
    }

    public boolean refreshCount() {
        count=0;
        return writeCount();
    }

    public boolean writeCount() {
        boolean hasRecorded = false;
        File file = new File(UiUtil.getSdPath(Myapp.mContext), fileNameCount);
        FileWriter fw = null;
        try {
            // FileWriter without append replaces the previous value rather than adding a line.
            fw = new FileWriter(file);
            fw.write(count+"");
            hasRecorded = true;
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hasRecorded;
    }

    public void readCount() {
        File file = new File(UiUtil.getSdPath(Myapp.mContext), fileNameCount);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String countStr = reader.readLine();
            // An empty file makes readLine return null, so parseInt throws NumberFormatException
            // and count keeps its previous value.
            count=Integer.parseInt(countStr);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e2){
            e2.printStackTrace();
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

    public long getDate() {
        return date;
    }

    /**
     * Updates the in-memory date before writing, so a failed write still changes getDate until the
     * next refresh.
     */
    public boolean writeDate(long tempDate) {
        date=tempDate;
        boolean hasRecorded = false;
        File file = new File(UiUtil.getSdPath(Myapp.mContext), fileNameDate);
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            fw.write(date+"");
            hasRecorded = true;
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hasRecorded;
    }

    public void readDate() {
        File file = new File(UiUtil.getSdPath(Myapp.mContext), fileNameDate);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            date=Long.parseLong(reader.readLine());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e2){
            e2.printStackTrace();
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
     * With count 7 this returns false and starts a background time check. The answer arrives
     * later, so this call blocks ads even if the window has already expired.
     */
    public  boolean isLoadAd(final Activity activity){
        Log.i("xcf","---------------getCount():"+getCount()+",MAX_COUNT:"+MAX_COUNT);
        if(getCount()>MAX_COUNT){
            compareTime(activity);
            return false;
        }
        return true;
    }

    /**
     * Only the first counted action, when count goes from 0 to 1, fetches the time; later calls
     * just increment. If the request fails, no date is stored and the window start keeps its
     * previous value.
     */
    public void getNetTime(final Activity activity){
        get().saveCount();
        if(count <=1){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        //此处网站根据自己的取
                        URL url = new URL("http://www.baidu.com");
                        URLConnection uc = url.openConnection();//生成连接对象
                        uc.connect(); //发出连接
                        // URLConnection.getDate returns 0 when the response has no Date header,
                        // and that 0 would then be stored as the window start.
                        final long time = uc.getDate(); //取得网站日期时间
                        // Runs the write on the activity's main thread rather than on this worker
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                get().writeDate(time);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Finishes the activity and then ends the whole process with System.exit once the count
     * exceeds MAX_COUNT; nothing is saved first.
     */
    public void autoClose(final Activity activity){
        if(count>MAX_COUNT) {
            activity.finish();
            System.exit(0);
        }
    }

    public void compareTime(final Activity activity){
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    //此处网站根据自己的取
                    URL url = new URL("http://www.baidu.com");
                    URLConnection uc = url.openConnection();//生成连接对象
                    uc.connect(); //发出连接
                    final long time = uc.getDate(); //取得网站日期时间
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("xcf","----time:"+time+",getDate:"+get().getDate());
                            // Twelve hours is 43,200,000 ms. With a start of 1,000,000 and a
                            // server time of 50,000,000, the gap is 49,000,000, so the count
                            // resets to 0 and isLoadAd allows ads again.
                            if(time-get().getDate()>12*60*60*1000){
                                get().refreshCount();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Uses the device clock instead of the network and returns true only when more than twelve
     * hours have passed since lastDate; it does not touch count or date.
     */
    public  boolean isLoadAd(long lastDate){
        long time = System.currentTimeMillis();
        if( time -lastDate> 12*60*60*1000){
            return true;
        }
        return false;
    }
}
