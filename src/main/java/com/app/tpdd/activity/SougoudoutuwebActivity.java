/*
 * Shows a fixed grid of sticker categories built from two parallel arrays, ids and title, and
 * opens DoutuDetailActivity with the id and name of the tapped category. Nothing is fetched here.
 * The adapter and the click handler both index the arrays by grid position, so the two arrays must
 * keep the same length and order.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.androidbizhi.activity.DoutuDetailActivity;

/**
 * 斗图表情分类: 点一个分类打开 DoutuDetailActivity (doutuid = 分类 id, douttitle = 分类名).
 */
public class SougoudoutuwebActivity extends AdBaseActivity {

    /** 表情分类 id (emoji get-list-by-cate 的 categray_id), 与 title 一一对应 */
    String[] ids = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Has to match ids in length and order, because getCount uses ids.length while getView indexes
     * title with the same position.
     */
    String[] title = {"熊猫头", "金馆长", "猫咪", "狗狗", "搞笑", "可爱", "文字", "怼人"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_fenlei);
        TextView titleText = findViewById(R.id.tool_bar_title);
        titleText.setText("斗图表情");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        GridView grideview = findViewById(R.id.grideview);
        grideview.setAdapter(new MyAdapter());
        grideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SougoudoutuwebActivity.this, DoutuDetailActivity.class);
                // The grid position picks both values; for example, tapping the third cell (i = 2)
                // passes "3" and "猫咪".
                intent.putExtra("doutuid", ids[i]);
                intent.putExtra("douttitle", title[i]);
                startActivity(intent);
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ids.length;
        }

        @Override
        public Object getItem(int i) {
            // Always returns null, and getItemId always returns 0; the click handler reads the
            // arrays directly and never uses either method.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Recycled cells are reused as they are, and only the text is rebound for the new
                // position.
                view = getLayoutInflater().inflate(R.layout.item_dt_pic, null);
            }
            TextView text = view.findViewById(R.id.text);
            text.setText(title[i]);
            return view;
        }
    }
}
