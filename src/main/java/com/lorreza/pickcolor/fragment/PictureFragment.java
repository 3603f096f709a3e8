/*
 * Lets the user pick a color from a picture. A default drawable is decoded first, and one second
 * after the view is built a DrawView is created at the measured size of picture_layout, holding a
 * copy of that bitmap. The camera and gallery buttons get a new image, which onActivityResult
 * decodes and hands to the DrawView, or stores in mBitmap if the DrawView does not exist yet.
 * DrawView reports each picked color through refreshView, which recolors the labels, updates the
 * share and copy helper and enables saving. The camera output path survives recreation through the
 * saved instance state.
 */
package com.lorreza.pickcolor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.ui.FullShowActivity;
import com.lorreza.pickcolor.util.ColorShareCopyUtil;
import com.lorreza.pickcolor.util.ColorUtil;
import com.lorreza.pickcolor.util.PermissionUtil;
import com.lorreza.pickcolor.util.SaveColorUtil;
import com.lorreza.pickcolor.util.UiUtil;
import com.lorreza.pickcolor.util.UriPathConvert;
import com.lorreza.pickcolor.view.DrawView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 拾色界面
 */
public class PictureFragment extends Fragment implements View.OnClickListener, DrawView.PicCallback {
    /**
     * Request codes for startActivityForResult, which onActivityResult uses to tell camera and
     * gallery results apart; the permission request codes 0, 1 and 2 are a separate set.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 11;
    private static final int PHOTO_SELECT_PIC = 14;

    Context context;
    RelativeLayout picture_layout;
    /**
     * Size of picture_layout, read inside the delayed runnable after layout has been measured;
     * both stay 0 until then.
     */
    int picLayoutWidth;
    int picLayoutHeight;
    Bitmap mBitmap;
    ImageView camera, gallery;
    /**
     * Null until the delayed runnable in initDrawView runs; setUserVisibleHint and setImgToCanvas
     * both check for that.
     */
    DrawView drawView;
    private TextView text1,text2,color_name;
    private boolean havePickColor  = false; // 标识是否拾取了颜色
    /**
     * Holds 0 until the first refreshView, and FullShowActivity receives this value even before
     * any pick.
     */
    private int color; // 当前拾取的颜色
    private ColorShareCopyUtil colorShareCopyUtil; // 颜色分享、拷贝工具类
    private boolean isVisibleToUser = false; // Fragment是否可视
    private File tempFile; // 图片文件

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // When the page becomes visible this shows the DrawView popup and refreshes its factor,
        // and when the page is hidden it dismisses the popup; before the DrawView exists nothing
        // happens.
        if(drawView != null){
            if(isVisibleToUser){
                drawView.showPop();
                drawView.refreshFactor();
            }else {
                drawView.dismissPop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            context = activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the decoded bitmap is cleared here, because the DrawView was given a separate
        // mutable copy of it.
        UiUtil.clearBmp(mBitmap);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picture_layout, container, false);
        // Reads the same key that onSaveInstanceState writes; the key is absent when no capture
        // had started.
        if(savedInstanceState != null && savedInstanceState.getString("temp_file_key") != null){
            tempFile = new File(savedInstanceState.getString("temp_file_key")); // 重建前相机正在拍的图片文件
        }
        // The helper must exist before initView, which calls its initShareCopyView.
        colorShareCopyUtil = new ColorShareCopyUtil();
        initView(view);
        initDrawView();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(tempFile != null){
            outState.putString("temp_file_key", tempFile.getAbsolutePath());
        }
    }

    private void initView(View root){
        TextView top_title = root.findViewById(R.id.top_title);
        top_title.setText(R.string.str_pic_pickcolor); // 设置标题
        picture_layout = root.findViewById(R.id.picture_layout);
        text1 = root.findViewById(R.id.text1);
        text2 = root.findViewById(R.id.text2);
        color_name = root.findViewById(R.id.color_name);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        color_name.setOnClickListener(this);
        camera = root.findViewById(R.id.camera); // 相机
        gallery = root.findViewById(R.id.gallery); // 图库
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        setGuide(root); // 设置手势引导
        root.findViewById(R.id.save_color).setOnClickListener(this); // 保存颜色按钮
        // 初始化颜色分享、拷贝工具类
        colorShareCopyUtil.initShareCopyView(context,root,root.findViewById(R.id.text_root),text1,text2);
    }

    private void setGuide(View root){ // 手势引导
        final View guide_layout = root.findViewById(R.id.guide_layout);
        // The guide shows until the user taps it once; that tap stores true under
        // picture_guide_key, so later views skip it.
        boolean is_first = Myapp.mSettings.getBoolean("picture_guide_key", false);
        if(!is_first){
            guide_layout.setVisibility(View.VISIBLE);
            guide_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide_layout.setVisibility(View.GONE);
                    Myapp.mSettings.edit().putBoolean("picture_guide_key", true).commit();
                }
            });
        }
    }


    private void initDrawView(){

        mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.pick_default);  // 默认图片加载

        // The one-second delay gives picture_layout time to be laid out, so getWidth and getHeight
        // return its real size instead of 0 for an unmeasured view.
        picture_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                picLayoutWidth = picture_layout.getWidth();
                picLayoutHeight = picture_layout.getHeight();
                if(UiUtil.isBitmapNotNull(mBitmap)){
                    // The DrawView gets a mutable ARGB_8888 copy, so it can draw on it while
                    // mBitmap stays as decoded; if the decode failed it gets null.
                    drawView = new DrawView(context, PictureFragment.this,picLayoutWidth, picLayoutHeight,mBitmap.copy(Bitmap.Config.ARGB_8888, true));
                }else{
                    drawView = new DrawView(context, PictureFragment.this,picLayoutWidth, picLayoutHeight,null);
                }
                // Removes whatever the layout held before, so only the DrawView is shown.
                picture_layout.removeAllViews();
                picture_layout.addView(drawView);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        boolean havePermission;
        switch (v.getId()) {
            case R.id.text1:
            case R.id.text2:
            case R.id.color_name:
                // Any of the three labels opens FullShowActivity with the current color in
                // full_show_key.
                Intent intent = new Intent(context, FullShowActivity.class);
                intent.putExtra("full_show_key",color);
                startActivity(intent);
                break;
            case R.id.save_color:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M and later the color is saved only when initPermission reports that the
                    // storage permission is already granted.
                    havePermission = PermissionUtil.initPermission(context, R.string.permission_reason3, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                    if(havePermission){
                        save();
                    }
                }else{
                    save();
                }
                break;
            case R.id.camera:
                initCameraPermission();
                break;
            case R.id.gallery:
                initGalleryPermission();
                break;
        }
    }
    // 拾色后保存颜色
    private void save() {
        // Saving needs a pick first; the color is stored with the current time in milliseconds,
        // and the toast reports whether SaveColorUtil accepted it.
        if (havePickColor) {
            boolean result = SaveColorUtil.get().saveColor(color, System.currentTimeMillis());
            if (result) {
                Toast.makeText(context, R.string.save_color_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.save_color_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.pick_color_str, Toast.LENGTH_SHORT).show();
        }
    }
    // 初始化权限
    private void initGalleryPermission(){
        // Android 6.0之前的版本不需要动态申请，不做判断，都能成功。
        boolean havePermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // write_permission starts true and is set to false before the first request, so only
            // the first tap asks; later taps open the picker without checking the permission
            // again.
            boolean is_first = Myapp.mSettings.getBoolean("write_permission", true);
            if(is_first){  // 第一次申请权限的时候才显示提示框
                Myapp.mSettings.edit().putBoolean("write_permission", false).commit();
                // Request code 1 is handled in onRequestPermissionsResult, which only reports a
                // denial.
                havePermission = PermissionUtil.initPermission(context, R.string.permission_reason2, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                if(havePermission){
                    startSelectPic();
                }
            }else {
                startSelectPic();
            }
        } else {
            startSelectPic();
        }

    }

    private void startSelectPic(){
        Intent i = new Intent();
        // FileProvider supplies the content URI for files/images/default.jpg, so the authority
        // string must match the provider the app declares; ACTION_GET_CONTENT returns the chosen
        // image's URI in the result data.
        File picFile = new File(context.getFilesDir(), "images/default.jpg");
        Uri resultUri = FileProvider.getUriForFile(context, "com.lorreza.pickcolor.fileprovider", picFile);
        i.setDataAndType(resultUri, "image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.putExtra("return-data", false);
        startActivityForResult(i, PHOTO_SELECT_PIC); // 选取图片并不能拿到图片，最后要通过ContentUrl来拿
    }


    // 初始化相机权限
    private void initCameraPermission() {
        // Android 6.0之前的版本不需要动态申请，不做判断，都能成功。
        boolean havePermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Follows the same first-tap rule as the gallery, with its own flag write_permission1,
            // the CAMERA permission and request code 0.
            boolean is_first = Myapp.mSettings.getBoolean("write_permission1", true);
            if(is_first){
                Myapp.mSettings.edit().putBoolean("write_permission1", false).commit();
                havePermission = PermissionUtil.initPermission(context, R.string.permission_reason4, Manifest.permission.CAMERA, 0);
                if(havePermission){
                    startCapture();
                }
            }else{
                startCapture();
            }
        } else {
            startCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handled only while this fragment is the visible page; code 0 starts the
        // camera once every entry in grantResults is granted, and code 1 only reports a denial.
        if(getUserVisibleHint()){
            if (requestCode == 0) {
                if (UiUtil.hasAllPermissionsGranted(grantResults)) {
                    startCapture();
                } else {
                    Toast.makeText(context, R.string.create_camera_failed1, Toast.LENGTH_SHORT).show();
                }
            }else if(requestCode == 1){
                if (!UiUtil.hasAllPermissionsGranted(grantResults)) {
                    Toast.makeText(context, R.string.opt_failed1, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 启动相机应用，返回图片
    public void startCapture() {
        // Checked here because later taps reach this method without any request; a missing
        // permission ends with a toast.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, R.string.camera_failed, Toast.LENGTH_SHORT).show();
            return;
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imagePath = new File(context.getFilesDir(), "images");
            imagePath.mkdirs();
            tempFile = new File(imagePath, "default.jpg");
            Uri resultUri = FileProvider.getUriForFile(context, "com.lorreza.pickcolor.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);

            //对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        }else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below N the photo goes to a timestamped file in shared storage, passed as a plain
            // file URI.
            tempFile = new File(getPhotoFilePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        }
    }

    private String getPhotoFilePath(){
        Date date = new Date(System.currentTimeMillis());
        // File names are IMG_ followed by the date and the time to the second, so two shots in the
        // same second get the same name; mkdirs creates the folder on first use.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String picPath = UiUtil.getSdPath(context) + "/pickcolor/camera/";
        File picFile = new File(picPath);
        if(!picFile.exists()){
            picFile.mkdirs();
        }
        StringBuffer buffer = new StringBuffer(picPath);
        buffer.append(format.format(date));
        buffer.append(".jpg");
        return buffer.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    // tempFile is kept in the saved state, so the photo also loads when the
                    // fragment was recreated while the camera was open.
                    if(tempFile != null){
                        setImgToCanvas(tempFile.getAbsolutePath());
                    }
                    break;
                case PHOTO_SELECT_PIC:
                    // The picker can return without data, and that case is skipped.
                    if(data == null){
                        break;
                    }
                    Uri mUri = data.getData(); //获得文件的Uri
                    try {
                        // UriPathConvert turns the content URI into a file path; an empty path is
                        // skipped without a message, and any exception shows the failure toast.
                        String path = UriPathConvert.getPath(context, mUri);
                        if(!UiUtil.isStringNull(path)){
                            setImgToCanvas(path);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(context, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void setImgToCanvas(String path){
        // The decoded bitmap is handed to drawView directly, or, before the delayed creation in
        // initDrawView has run, becomes the picture that creation uses. A failed decode only shows
        // a toast.
        Bitmap tempBitmap = UiUtil.getBitmap(path);
        if(UiUtil.isBitmapNotNull(tempBitmap)){
            if(drawView != null){
                drawView.setImgToCanvas(tempBitmap);
            }else{
                UiUtil.clearBmp(mBitmap);
                mBitmap = tempBitmap;
            }
        }else{
            Toast.makeText(context, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshView(int color) {
        // DrawView calls this through PicCallback with each picked color, and setting
        // havePickColor here is what lets save store a color.
        this.color = color;
        colorShareCopyUtil.refreshColor(color);
        havePickColor = true;
        ColorUtil.setBgAndText(color,text1,text2,color_name);
    }
}
