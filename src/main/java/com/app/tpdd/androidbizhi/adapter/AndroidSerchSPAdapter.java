/*
 * Plain adapter for wallpaper search results with no ad cells. Each cell shows the result's thumb
 * in the layout_androidpic cell, which AndroidPicNative also uses, with space_shuxing passed to
 * ImageLoader alongside it. Taps report the layout position, which here equals the list index
 * because no other rows are inserted.
 */
package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.androidbizhi.modle.AndroidSearchSPModel;
import com.app.tpdd.utils.ImageLoader;

import java.util.List;

/**
 * 壁纸搜索结果缩略图
 */
public class AndroidSerchSPAdapter extends RecyclerView.Adapter<AndroidSerchSPAdapter.MyViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    /**
     * Held by reference; the owner adds results to this list and then notifies the adapter.
     */
    private List<AndroidSearchSPModel.ResBean.VerticalBean> mList;

    public AndroidSerchSPAdapter(Context context, List<AndroidSearchSPModel.ResBean.VerticalBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_androidpic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ImageLoader.LoaderNet(context, R.drawable.space_shuxing, mList.get(position).getThumb(), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // With no listener the tap is ignored; the position is read at tap time rather
                    // than bind time.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size, with no extra rows.
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
