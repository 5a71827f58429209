/*
 * Avatar grid adapter: each cell loads one avatar's thumb with ImageLoader.LoaderNetn into the
 * layout_android_tx cell. The caller's list is read live. A tap gives the listener the cell's
 * layout position, which matches the list index because no extra rows are added.
 */
package com.app.tpdd.androidbizhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.androidbizhi.modle.AndroidTXModle;
import com.app.tpdd.utils.ImageLoader;

import java.util.List;

/**
 * 头像瀑布流, 每格一张 thumb
 */
public class AndroidTXAdapter extends RecyclerView.Adapter<AndroidTXAdapter.MyViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Owned by the caller; this adapter keeps no copy, so the caller must notify it after changing
     * the list.
     */
    private List<AndroidTXModle.ResBean.AvatarBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public AndroidTXAdapter(Context context, List<AndroidTXModle.ResBean.AvatarBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_android_tx, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Only thumb is read from each avatar entry.
        ImageLoader.LoaderNetn(mContext, mList.get(position).getThumb(), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    // The position is looked up when the tap happens, so it follows any shift
                    // since binding; without a listener nothing happens.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the image view, so binding only sets the image.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
