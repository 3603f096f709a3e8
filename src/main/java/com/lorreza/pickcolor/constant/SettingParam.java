/*
 * Keeps the pick sensitivity and the screen and image magnification factors as static values
 * shared across the app. It loads them from Myapp.mSettings, writes each one back with its own
 * save method, and converts between stored values and positions on a slider that moves in even
 * steps.
 */
package com.lorreza.pickcolor.constant;

import com.lorreza.pickcolor.Myapp;

public class SettingParam {
    public static final String KEY_SENSITIVITY = "sensitivity_key";//灵敏度保存的key
    public static final String KEY_SCREENMAGNIFIER = "screenmagnifier_key";//屏幕取色倍数保存的key
    public static final String KEY_IMAGEMAGNIFIER = "imagemagnifier_key";//图片取色倍数保存的key

    public static int sensitivity = 1000;  // 灵敏度
    public static float screenMagnifier = 2f;  // 屏幕取色倍数
    public static float imageMagnifier = 2.5f; // 图片取色倍数

    /**
     * Reads sensitivity, screenMagnifier and imageMagnifier back from the settings.
     */
    public static void initData(){  // 灵敏度、屏幕和图片取色倍数从配置文件中取出
        sensitivity = Myapp.mSettings.getInt(KEY_SENSITIVITY,1000);
        screenMagnifier = Myapp.mSettings.getFloat(KEY_SCREENMAGNIFIER,2f);
        imageMagnifier = Myapp.mSettings.getFloat(KEY_IMAGEMAGNIFIER,2.5f);
    }

    public static void saveSen(){
        Myapp.mSettings.edit().putInt(KEY_SENSITIVITY,sensitivity).commit();
    }

    public static void saveScreen(){
        Myapp.mSettings.edit().putFloat(KEY_SCREENMAGNIFIER,screenMagnifier).commit();
    }

    public static void saveImage(){
        Myapp.mSettings.edit().putFloat(KEY_IMAGEMAGNIFIER,imageMagnifier).commit();
    }

    /****************以下方法用于适配自定义的数字滑动条*****************
     * 由于自定义的数字滑动条中数字是连续均匀变化，故需要适配为数字的实际取值对应
     ***********************************************************/

    public static int sen2Pos(){
       // Integer division drops the remainder, so 1000 gives position 10 and 1050 also gives 10;
       // pos2Sen(10) returns 1000.
       return sensitivity / 100;
    }

    public static int pos2Sen(int data){
        return data * 100;
    }

    public static int screen2Pos(float data){
        // Slider positions step by 0.1 from 0.5, so a factor of 2.0 gives round(1.5 * 10) = 15,
        // and pos2Screen(15) gives 1.5 + 0.5 = 2.0; rounding absorbs float results such as 14.999.
        return Math.round((data - 0.5f) * 10);
    }

    public static float pos2Screen(int data){
        return data * 1.0f /10f + 0.5f;
    }


}
