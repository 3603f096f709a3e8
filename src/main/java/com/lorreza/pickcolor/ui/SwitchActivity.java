/*
 * Colour converter screen: the user picks an input format from a grid, types its components into
 * up to four fields, and the convert button packs them into one int colour. typePos selects the
 * format (0 ARGB, 1 DEC, 2 HEX, 3 CMYK, 4 LAB, 5 HSV, 6 HSL, 7 YUV). setEditShowDismiss lays out
 * and clears the fields for that format, and getColor parses them. The result is kept in color,
 * passed to ColorShareCopyUtil and drawn into the preview views. The full-screen and save actions
 * read it later.
 */
package com.lorreza.pickcolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.adapter.SwitchAdapter;
import com.lorreza.pickcolor.util.ColorShareCopyUtil;
import com.lorreza.pickcolor.util.ColorUtil;
import com.lorreza.pickcolor.util.SaveColorUtil;
import com.lorreza.pickcolor.util.UiUtil;

public class SwitchActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView text1;
    private TextView text2;
    private TextView color_name;
    /**
     * Every getColor call sets it to true, and only rejected HEX input sets it to false; it
     * controls only the preview redraw in switchColor.
     */
    private boolean toRefresh = true;

    private SwitchAdapter switchAdapter;
    private GridView switch_grid;
    private TextView select_mode;
    private TextView switch_btn;
    private TextView clear_btn;
    private EditText edit1;
    private EditText edit2;
    private EditText edit3;
    private EditText edit4;

    private boolean isHEX = false;
    private TextView hex_prex;
    /**
     * Name of the selected format; for formats after CMYK, its first three characters become the
     * field hints, so it needs at least three characters.
     */
    private String typeStr = "ARGB";
    private int typePos = 0;
    /**
     * Last converted colour. It starts at 0 and keeps its value when the fields are cleared or the
     * format changes, so the full-screen and save actions use it until the next conversion.
     */
    private int color = 0;
    private ColorShareCopyUtil colorShareCopyUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_layout);
        colorShareCopyUtil = new ColorShareCopyUtil();
        initView();
        initEdit();
    }

    private void initView() {
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        TextView top_title = findViewById(R.id.top_title);
        top_title.setText(R.string.str_switch);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        color_name = findViewById(R.id.color_name);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        color_name.setOnClickListener(this);
        hex_prex = findViewById(R.id.hex_prex);
        switch_grid = findViewById(R.id.switch_grid);
        switchAdapter = new SwitchAdapter(this);
        switch_grid.setAdapter(switchAdapter);
        switch_grid.setOnItemClickListener(this);
        select_mode = findViewById(R.id.select_mode);
        switch_btn = findViewById(R.id.switch_btn);
        clear_btn = findViewById(R.id.clear_btn);
        switch_btn.setOnClickListener(this);
        clear_btn.setOnClickListener(this);
        findViewById(R.id.save_color).setOnClickListener(this);
        colorShareCopyUtil.initShareCopyView(this,
                findViewById(R.id.text_layout),
                findViewById(R.id.text_root),text1,text2);
    }

    private void initEdit() {
        edit1 = findViewById(R.id.edit1);
        edit2 = findViewById(R.id.edit2);
        edit3 = findViewById(R.id.edit3);
        edit4 = findViewById(R.id.edit4);
        setEditShowDismiss(typePos);
    }

    /**
     * Reads the visible fields for typePos and packs them into one int through ColorUtil. A field
     * that is empty or not a number logs its exception and counts as 0, so partial input still
     * converts; an unknown typePos returns 0.
     */
    private int getColor() {
        int color = 0x00;
        toRefresh = true;
        switch (typePos){
            case 0: //A R G B
                int a = 0;
                try {
                    // The text is parsed as a float and then truncated, so "12.7" gives 12 and
                    // "-3.9" gives -3.
                    a = (int) Float.parseFloat(edit1.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int r = 0;
                try {
                    r = (int) Float.parseFloat(edit2.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int g = 0;
                try {
                    g = (int) Float.parseFloat(edit3.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                int b = 0;
                try {
                    b = (int) Float.parseFloat(edit4.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                color = ColorUtil.argb2Color(new int[]{a,r,g,b});
                break;
            case 1: //DEC
                // DEC takes the whole packed colour as one number in edit1, signed or unsigned.
                try {
                    // Going through long keeps unsigned input: "4294901760" becomes long
                    // 0xFFFF0000 and narrows to int -65536, the same bits as typing "-65536".
                    // Larger values keep only their low 32 bits, so "4294967296" gives 0.
                    color = (int) (long) Double.parseDouble(edit1.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 2: //HEX 8 OR SIX
                // The text has no prefix, since hex_prex shows it separately. Only 6 or 8
                // characters reach ColorUtil.hex2Color, as in "FF0000" or "80FF0000"; "FFF" shows
                // a toast, returns 0 and turns off the preview refresh.
                String hex_str = edit1.getText().toString();
                if (UiUtil.isStringNull(hex_str) || !(
                        hex_str.length() == 6
                                || hex_str.length() == 8)) {
                    toRefresh = false;
                    Toast.makeText(this, R.string.input_sex_eight, Toast.LENGTH_SHORT).show();
                } else {
                    color = ColorUtil.hex2Color(hex_str);
                }
                break;
            // Unlike ARGB, the CMYK components keep their fractional parts.
            case 3: //CMYK
                float c = 0;
                try {
                    c = Float.parseFloat(edit1.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                float m = 0;
                try {
                    m = Float.parseFloat(edit2.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                float y = 0;
                try {
                    y = Float.parseFloat(edit3.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                float k = 0;
                try {
                    k = Float.parseFloat(edit4.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                color = ColorUtil.cmyk2Color(c, m, y, k);
                break;
            case 4: //LAB
                color = ColorUtil.lab2Color(colorArray());
                break;
            case 5: //HSV
                color = ColorUtil.hsv2Color(colorArray());
                break;
            case 6: //HSL
                color = ColorUtil.hsl2Color(colorArray());
                break;
            case 7: //YUV
                color = ColorUtil.yuv2Color(colorArray());
                break;
        }
        return color;
    }

    /**
     * Reads the first three fields as floats for the three-component formats, which hide edit4;
     * empty or non-numeric text counts as 0.
     */
    private float[] colorArray() {
        float c = 0;
        try {
            c = Float.parseFloat(edit1.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        float m = 0;
        try {
            m = Float.parseFloat(edit2.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        float y = 0;
        try {
            y = Float.parseFloat(edit3.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return new float[]{c,m,y};
    }

    /**
     * Lays out the fields for format pos. Each call first clears all four fields, hides the prefix
     * and resets edit1 to a signed decimal number keyboard, so each case sets only what differs.
     */
    private void setEditShowDismiss(int pos) {
        clearText();
        isHEX = false;
        hex_prex.setVisibility(View.GONE);
        edit1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        switch (pos) {
            case 0:
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.VISIBLE);
                edit1.setHint("A");
                edit2.setHint("R");
                edit3.setHint("G");
                edit4.setHint("B");
                // Alpha starts at 255, the top of an 8-bit channel, so only R, G and B need
                // typing.
                edit1.setText("255");
                break;
            case 1:
                edit1.setHint("DEC");
                // DEC uses edit1 alone and keeps the signed number keyboard, so negative packed
                // values can be typed.
                edit2.setVisibility(View.GONE);
                edit3.setVisibility(View.GONE);
                edit4.setVisibility(View.GONE);
                break;
            case 2:
                isHEX = true;
                edit1.setText("");
                edit1.setHint("HEX");
                // Text input, so the letters A to F can be typed.
                edit1.setInputType(InputType.TYPE_CLASS_TEXT);
                edit2.setVisibility(View.GONE);
                edit3.setVisibility(View.GONE);
                edit4.setVisibility(View.GONE);
                hex_prex.setVisibility(View.VISIBLE);
                break;
            case 3:
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.VISIBLE);
                edit1.setHint("C");
                edit2.setHint("M");
                edit3.setHint("Y");
                edit4.setHint("K");
                break;
            default:
                // Every position other than 0 to 3 gets three fields, hinted by the letters of
                // typeStr; for example, "HSV" gives the hints H, S and V.
                char[] tempstr = typeStr.toCharArray();
                edit2.setVisibility(View.VISIBLE);
                edit3.setVisibility(View.VISIBLE);
                edit4.setVisibility(View.GONE);
                edit1.setHint(String.valueOf(tempstr[0]));
                edit2.setHint(String.valueOf(tempstr[1]));
                edit3.setHint(String.valueOf(tempstr[2]));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text1:
            case R.id.text2:
            case R.id.color_name:
                // Shows the last converted colour, not what the fields hold now; before the first
                // conversion it is 0.
                Intent intent = new Intent(this, FullShowActivity.class);
                intent.putExtra("full_show_key", color);
                startActivity(intent);
                break;
            case R.id.save_color :
                // The colour is stored with the current time in milliseconds, and the toast
                // reports whether SaveColorUtil accepted it.
                boolean result = SaveColorUtil.get().saveColor(color, System.currentTimeMillis());
                if(result) {
                    Toast.makeText(this, R.string.save_color_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.save_color_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.switch_btn:
                switchColor();
                break;
            case R.id.clear_btn:
                clearText();
                break;
        }
    }

    private void clearText() {
        edit1.setText("");
        edit2.setText("");
        edit3.setText("");
        edit4.setText("");
    }

    private void switchColor() {
        color = getColor();
        colorShareCopyUtil.refreshColor(color);
        // The text and background preview is redrawn only while toRefresh holds, so rejected HEX
        // input leaves it as it was.
        if(toRefresh) {
            refreshView(color);
        }
    }

    /**
     * typeStr must hold the new name before setEditShowDismiss reads its letters for the hints, so
     * the order of these steps matters.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        typePos = position;
        if (switchAdapter != null) {
            switchAdapter.setSelectPos(position);
            typeStr = switchAdapter.getTypeStr(position);
            select_mode.setText(typeStr);
        }
        setEditShowDismiss(typePos);
    }

    private void refreshView(int color) {
        ColorUtil.setBgAndText(color, text1, text2, color_name);
    }
}
