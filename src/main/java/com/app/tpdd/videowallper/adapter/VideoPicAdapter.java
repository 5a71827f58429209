/*
 * Binds wallpaper entries to a RecyclerView grid, one layout_play_item per entry, with the cover
 * loaded by Glide. Taps go to an optional listener. The list is kept by reference, so a caller
 * that changes it must notify the adapter before the grid reflects the change.
 */
package com.app.tpdd.videowallper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.videowallper.model.VideoWpFLMode;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 分类动态壁纸封面网格 (精选/标签/作者的封面网格都继承它，只换条目列表)
 */
public class VideoPicAdapter extends RecyclerView.Adapter<VideoPicAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The wildcard type lets subclasses pass lists of any ListBean subclass; only getImage is
     * read.
     */
    private List<? extends VideoWpFLMode.DataBean.ListBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public VideoPicAdapter(Context context, List<? extends VideoWpFLMode.DataBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_play_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Every row is a data row, so position indexes mList directly with no offset.
        Glide.with(mContext).load(mList.get(position).getImage()).into(holder.imgView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read at tap time, so a tap after inserts or removals reports
                    // the entry's current index. During removal it can be
                    // RecyclerView.NO_POSITION.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size changes appear only after a notify call.
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;

        MyViewHolder(View view) {
            super(view);
            imgView = (ImageView) view.findViewById(R.id.imgView);
        }
    }
}
