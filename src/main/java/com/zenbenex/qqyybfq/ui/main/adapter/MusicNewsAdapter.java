/*
 * Shows MusicNewsBean items as rows with title, source, time and a cover taken from a drawable
 * resource id, and passes row taps to an OnItemClickListener by the bound position.
 */
package com.zenbenex.qqyybfq.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicNewsBean;

import java.util.List;

public class MusicNewsAdapter extends RecyclerView.Adapter<MusicNewsAdapter.NewsViewHolder> {

    private Context context;
    private List<MusicNewsBean> musicNewsList;
    private OnItemClickListener onItemClickListener;

    public MusicNewsAdapter(Context context, List<MusicNewsBean> musicNewsList) {
        this.context = context;
        this.musicNewsList = musicNewsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        MusicNewsBean data = musicNewsList.get(position);
        // A null entry skips binding, so a recycled holder keeps the texts and click handler from
        // the row it showed before.
        if (data == null) return;

        holder.tvNewsTitle.setText(data.getTitle());
        holder.tvNewsSource.setText(data.getSource());
        holder.tvNewsTime.setText(data.getTime());
        // The cover comes from a resource id in the bean, not from a URL, so the id must name a
        // drawable in the app.
        holder.ivNewsCover.setImageResource(data.getCoverResId());

        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so it can be set after rows are bound.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return musicNewsList != null ? musicNewsList.size() : 0;
    }

    // VH
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivNewsCover;
        TextView tvNewsTitle;
        TextView tvNewsSource;
        TextView tvNewsTime;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            tvNewsSource = itemView.findViewById(R.id.tv_news_source);
            tvNewsTime = itemView.findViewById(R.id.tv_news_time);
        }
    }

    /**
     * onItemClick receives the position the row was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onPlayButtonClick(int position);
    }
}
