/*
 * Suggestion list for ringtone search, where each row is a single TextView filled with one entry's
 * hintInfo. The list passed in is read directly each time a row is bound. Taps report the row's
 * current layout position to the listener registered through setOnItemClickLitener.
 */
package com.app.tpdd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tpdd.R;
import com.app.tpdd.modle.SearchWords;

import java.util.List;

/**
 * 铃声搜索联想词列表: one row per hintInfo.
 */
public class SearchRingAdapter extends RecyclerView.Adapter<SearchRingAdapter.MyViewHolder> {

    private Context context;
    private List<SearchWords.ResponseDTO.ListDTO> list;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchRingAdapter(Context context, List<SearchWords.ResponseDTO.ListDTO> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_ring_tag_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Only hintInfo is shown; a null value leaves the TextView empty, because setText treats
        // null as empty text.
        holder.title.setText(list.get(position).getHintInfo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Without a registered listener the tap is ignored.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list live, so the list must not be null.
        return list.size();
    }

    /**
     * Caches the title view found once at creation, so binding only sets text.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
