/*
 * RecyclerView adapter with one row per list entry, showing its title text and a network image
 * whose URL is Constants.UU followed by the entry's titlepic. The adapter holds the caller's list
 * by reference, so the caller adds to that list and then notifies the adapter to update the rows.
 * Clicks go to an optional listener with the row's current layout position.
 */
package com.app.tpdd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.beans.HomeListModle;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.ImageLoader;

import java.util.List;

/**
 * 资源列表适配器：图片（Constants.UU + titlepic）和标题
 */
public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.MyViewHolder> {

    /**
     * Tap callback; NativeAdRowAdapter reuses this same interface for its own click listener.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickLitener is called, and taps before then are ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    private List<HomeListModle.InfoBean.ListBean> mList;

    public ForumAdapter(Context context, List<HomeListModle.InfoBean.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_forum, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        HomeListModle.InfoBean.ListBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        // The two strings are simply concatenated, so titlepic must be a path relative to the
        // Constants.UU prefix.
        ImageLoader.LoaderNet(context, Constants.UU + bean.getTitlepic(), holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // reflects the row's place in the current layout.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must not be null; an empty list shows no rows.
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}
