/*
 * Adapter for image-search results: each row holds only a thumbnail loaded from the entry's link
 * through ImageLoader.LoaderNetn, with no text. The caller keeps ownership of the list, and taps
 * go to an optional listener with the tapped row's layout position.
 */
package com.app.tpdd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.modle.SearchModle1;
import com.app.tpdd.utils.ImageLoader;

import java.util.List;

/**
 * 识图搜索结果适配器：显示缩略图（link）
 */
public class SearchAdapter1 extends RecyclerView.Adapter<SearchAdapter1.MyViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    /**
     * The caller's list is kept by reference and read on every bind and count.
     */
    private List<SearchModle1.ListBean> mList;

    public SearchAdapter1(Context context, List<SearchModle1.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reaserch_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // link is passed to LoaderNetn unchanged, with no base URL prefix.
        ImageLoader.LoaderNetn(context, mList.get(position).getLink(), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // getLayoutPosition is read when the tap happens, so a holder recycled for
                    // another row reports that row; with no listener set, nothing happens.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size at the moment of the call.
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
