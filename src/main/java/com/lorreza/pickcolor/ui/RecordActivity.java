/*
 * Lists the saved colours from SaveColorUtil and handles a tap according to the "type" extra,
 * which is read once in onCreate. For TYPE_ADD or TYPE_CHANGE, the "position" and "position_in"
 * extras are copied unchanged into the result next to the picked colour, so the caller can tell
 * which group and slot the colour belongs to. Any other type, including the default 0, opens
 * FullShowActivity.
 */
package com.lorreza.pickcolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreza.pickcolor.BaseActivity;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.adapter.RecordAdapter;
import com.lorreza.pickcolor.util.SaveColorUtil;

import java.util.ArrayList;

/**
 * The colour record, newest first. Opened plainly, a tap shows the colour full screen. Opened with
 * "type" 1 (add) or 2 (change) by the group screen, a tap returns the colour as "color" together
 * with the "position" and "position_in" it was given.
 */
public class RecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * These values must match what the calling screen puts in "type".
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_CHANGE = 2;

    private ArrayList<long[]> colorList;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.str_record);
        findViewById(R.id.top_return).setVisibility(View.VISIBLE);
        // A missing extra gives 0, which leads to the full-screen branch.
        type = getIntent().getIntExtra("type", 0);

        // The activity and the adapter hold the same list, so a clicked row index i points to the
        // same entry in both.
        colorList = SaveColorUtil.get().getColorList();
        ListView record_list = findViewById(R.id.record_list);
        // The empty view is shown in place of the list when there are no entries.
        record_list.setEmptyView(findViewById(R.id.record_empty));
        record_list.setAdapter(new RecordAdapter(this, colorList));
        record_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int color = (int) colorList.get(i)[0];
        if (type == TYPE_ADD || type == TYPE_CHANGE) {
            Intent intent = new Intent();
            intent.putExtra("color", color);
            // If the caller set no position extras, both are returned as 0.
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            intent.putExtra("position_in", getIntent().getIntExtra("position_in", 0));
            // After finish, the caller's onActivityResult receives RESULT_OK with this intent.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, FullShowActivity.class);
            intent.putExtra("full_show_key", color);
            startActivity(intent);
        }
    }
}
