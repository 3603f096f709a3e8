/*
 * Builds the personal page: it scales the top banner to the screen width, fills the icon-and-label
 * rows and a function grid, and sends every tap to an activity through onClick or onItemClick. The
 * recommend row and its two divider lines get their visibility twice. initView first hides them
 * based on the channel name and a UiUtil check. setRecommend then runs on every onStart and sets
 * them again from the set_pull setting and the channel name. Because onStart follows onCreateView,
 * setRecommend's decision is the one shown once the fragment starts.
 */
package com.lorreza.pickcolor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.adapter.FuncAdapter;
import com.lorreza.pickcolor.ui.AppRecommend;
import com.lorreza.pickcolor.ui.ColorsActivity;
import com.lorreza.pickcolor.ui.FeedbackActivity;
import com.lorreza.pickcolor.ui.MyColorGroupActivity;
import com.lorreza.pickcolor.ui.RecordActivity;
import com.lorreza.pickcolor.ui.SettingActivity;
import com.lorreza.pickcolor.ui.ShareActivity;
import com.lorreza.pickcolor.ui.SimpleWebView;
import com.lorreza.pickcolor.ui.SwitchActivity;
import com.lorreza.pickcolor.ui.SystemGroupActivity;
import com.lorreza.pickcolor.util.UiUtil;

/*
 * 我的界面
 */
public class MyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Set in onAttach and used for every Intent, for the adapter and for channel lookups; it is
     * null until the fragment is attached.
     */
    Context context;
    GridView func_grid;
    FuncAdapter funcAdapter;
    View recommend_layout;
    /**
     * These stay null until initView runs, which is why setRecommend checks them before use.
     */
    View line7,line8;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // Below Android M this overload also stores the host activity as context.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            context = activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so a change to the set_pull setting shows when the
        // user returns to this page.
        setRecommend();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View root){
        View topRoot = root.findViewById(R.id.my_top_root);
        // 顶部背景的高度按比例进行处理
        topRoot.getLayoutParams().width = Myapp.getmSWidth();
        // Height keeps a 400:1080 ratio to the width, and multiplying before dividing keeps the
        // integer result close: a width of 1080 gives 400, and 720 gives 288000 / 1080 = 266.
        topRoot.getLayoutParams().height = Myapp.getmSWidth() * 400 / 1080;
        // 当前版本号展示
        TextView my_version = root.findViewById(R.id.my_version);
        my_version.setText("V" + Myapp.getAppVersionName());
        // 设置设置的点击事件
        root.findViewById(R.id.my_setting).setOnClickListener(this);

        // 色彩记录 item配置
        setItemImageText(root, R.id.record_layout, R.drawable.icon_record, R.string.str_record);
        // 色彩切换 item配置
        setItemImageText(root, R.id.switch_layout, R.drawable.icon_switch, R.string.str_switch);
        // 灵感搭配 item配置
        setItemImageText(root, R.id.palette_layout, R.drawable.icon_palette, R.string.str_palette);
        // 色彩博览 item配置
        setItemImageText(root, R.id.colors_layout, R.drawable.icon_colors, R.string.str_colors);
        // 创建配色 item配置
        setItemImageText(root, R.id.color_group, R.drawable.icon_colorgroup, R.string.str_colorgroup);

        // gridView 配置
        func_grid = root.findViewById(R.id.func_grid);
        funcAdapter = new FuncAdapter(context);
        func_grid.setAdapter(funcAdapter);
        func_grid.setOnItemClickListener(this);

        // 推荐
        recommend_layout = root.findViewById(R.id.recommend_layout);
        line7 = root.findViewById(R.id.line7);
        line8 = root.findViewById(R.id.line8);

        // 以下配置同样
        // 协议
        setImageText(root, R.id.protoco_layout, R.drawable.icon_protoco, R.string.str_protoco);
        // 隐私
        setImageText(root, R.id.secret_layout, R.drawable.icon_secret,R.string.str_secret);
        // 反馈
        setImageText(root, R.id.feedback_layout, R.drawable.icon_feedback,R.string.str_feedback);
        // 推荐
        setImageText(root, R.id.recommend_layout,R.drawable.icon_recommmend,R.string.str_recommend);

        String channelName = UiUtil.getChannelName(context);
        // Hides the recommend row and its dividers when the UiUtil check fails or the channel is
        // one of the three listed names; INVISIBLE keeps the space they take in the layout.
        if(!UiUtil.isMoreTwoDay1() || "oppo".equals(channelName) || "xiaomi".equals(channelName) || "vivo".equals(channelName)){
            recommend_layout.setVisibility(View.INVISIBLE);
            line7.setVisibility(View.INVISIBLE);
            line8.setVisibility(View.INVISIBLE);
        }

        // For this channel the share row and both of its dividers are removed with GONE, so they
        // take no space.
        if("huawei".equals(UiUtil.getChannelName(context))){ // 华为渠道 隐藏分享分项
            root.findViewById(R.id.share_layout).setVisibility(View.GONE);
            root.findViewById(R.id.line5).setVisibility(View.GONE);
            root.findViewById(R.id.line6).setVisibility(View.GONE);
        }

        // The share row still gets its click listener when it is hidden, and its right arrow is
        // made invisible on every channel.
        View share_layout = root.findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        share_layout.findViewById(R.id.right_arrow).setVisibility(View.INVISIBLE);
    }

    private void setRecommend(){
        // Returns without changes if the views have not been looked up yet.
        if (recommend_layout == null || line7 == null || line8 == null) {
            return;
        }
        // set_pull defaults to true when it was never stored; the row and both lines become
        // visible only when the flag is on and the channel name matches this one value, and
        // otherwise they are hidden with INVISIBLE, whatever initView decided.
        boolean canShow = Myapp.mSettings.getBoolean("set_pull", true);
        if (canShow && "huawei".equals(UiUtil.getChannelName(context))) {
            recommend_layout.setVisibility(View.VISIBLE);
            line7.setVisibility(View.VISIBLE);
            line8.setVisibility(View.VISIBLE);
        } else {
            recommend_layout.setVisibility(View.INVISIBLE);
            line7.setVisibility(View.INVISIBLE);
            line8.setVisibility(View.INVISIBLE);
        }
    }

    // 功能 item 配置
    private void setItemImageText(View root, int fatherId, int imgId, int strId){
        // Each row registers this fragment as its click listener, so onClick needs a case for
        // fatherId; the row layout must contain children with the ids item_image and item_text.
        View father = root.findViewById(fatherId);
        father.setOnClickListener(this);
        ImageView item_image = father.findViewById(R.id.item_image);
        item_image.setImageResource(imgId);
        TextView item_text = father.findViewById(R.id.item_text);
        item_text.setText(strId);
    }

    private void setImageText(View root, int fatherId, int imgId, int strId){
        // Works like setItemImageText, but for rows whose children use the ids image and text.
        View father = root.findViewById(fatherId);
        father.setOnClickListener(this);
        ImageView image = father.findViewById(R.id.image);
        image.setImageResource(imgId);
        TextView text = father.findViewById(R.id.text);
        text.setText(strId);
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids without a case do nothing.
        switch (v.getId()){
            case R.id.my_setting: // 设置跳转
                Intent setting = new Intent(context, SettingActivity.class);
                startActivity(setting);
                break;
            case R.id.record_layout: // 色彩记录跳转
                Intent recordIntent = new Intent(context, RecordActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.switch_layout: // 色彩切换跳转
                Intent switchIntent = new Intent(context, SwitchActivity.class);
                startActivity(switchIntent);
                break;
            case R.id.palette_layout: // 灵感搭配跳转
                Intent paletteIntent = new Intent(context, SystemGroupActivity.class);
                startActivity(paletteIntent);
                break;
            case R.id.colors_layout: // 色彩博览跳转
                Intent colorsIntent = new Intent(context, ColorsActivity.class);
                startActivity(colorsIntent);
                break;
            case R.id.color_group: // 创建配色单
                Intent colorGroupIntent = new Intent(context, MyColorGroupActivity.class);
                startActivity(colorGroupIntent);
                break;
            case R.id.protoco_layout: // 协议
                // The agreement page defaults to one address and switches to an alternate page for
                // one channel name; SimpleWebView receives it in the url extra.
                String urlProtoco = "http://app-docs.example/ql/user.html";
                if("vivo".equals(UiUtil.getChannelName(context))){
                    urlProtoco = "http://app-docs.example/ql/user_vivo.html";
                }
                Intent intent = new Intent(context, SimpleWebView.class);
                intent.putExtra("url", urlProtoco);
                startActivity(intent);
                break;
            case R.id.secret_layout: // 隐私
                // Same channel rule as the agreement page, applied to the privacy page.
                String urlSecret = "http://app-docs.example/ql/secret.html";
                if("vivo".equals(UiUtil.getChannelName(context))){
                    urlSecret = "http://app-docs.example/ql/secret_vivo.html";
                }
                intent = new Intent(context,SimpleWebView.class);
                intent.putExtra("url",urlSecret);
                startActivity(intent);
                break;
            case R.id.feedback_layout: // 反馈
                intent = new Intent(context,FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.share_layout: // 分享
                // The share image path is built from UiUtil's storage path and passed to
                // ShareActivity in the path extra; this case starts the activity through the
                // stored context rather than through the fragment.
                String pathShare = UiUtil.getSdPath(Myapp.mContext) + "/pickcolor/share/shareimg.jpg";
                Intent shareIntent = new Intent(context, ShareActivity.class);
                shareIntent.putExtra("path",pathShare);
                context.startActivity(shareIntent);
                break;
            case R.id.recommend_layout:
                intent = new Intent(context,AppRecommend.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These positions follow FuncAdapter's item order.
        switch (position){
            // Positions 0 to 4 open the same activities as the record, switch, palette, colors and
            // color-group rows in onClick; any other position does nothing.
            case 0:
                Intent recordIntent = new Intent(context, RecordActivity.class);
                startActivity(recordIntent);
                break;
            case 1:
                Intent switchIntent = new Intent(context, SwitchActivity.class);
                startActivity(switchIntent);
                break;
            case 2:
                Intent paletteIntent = new Intent(context, SystemGroupActivity.class);
                startActivity(paletteIntent);
                break;
            case 3:
                Intent colorsIntent = new Intent(context, ColorsActivity.class);
                startActivity(colorsIntent);
                break;
            case 4:
                Intent colorGroupIntent = new Intent(context, MyColorGroupActivity.class);
                startActivity(colorGroupIntent);
                break;
        }

    }
}
