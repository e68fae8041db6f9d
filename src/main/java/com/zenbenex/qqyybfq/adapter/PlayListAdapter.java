/*
 * RecyclerView adapter for the play queue. Each row shows a song's title, artist and a cover
 * loaded with Glide, and passes taps on the row or its play button to one OnItemClickListener as
 * an adapter position. The list is held by reference and replaced whole by updateData, which
 * redraws every row.
 */
package com.zenbenex.qqyybfq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.databinding.ItemPlayListBinding;

import java.util.List;

/**
 * 播放队列弹窗的列表
 */
public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {

    private final Context mContext;
    private List<MusicBean> mMusicList;
    private OnItemClickListener mListener;

    /**
     * onItemClick fires for a tap on the row and onPlayButtonClick for the play button; both
     * receive the position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onPlayButtonClick(int position);
    }

    public PlayListAdapter(Context context, List<MusicBean> musicList) {
        mContext = context;
        mMusicList = musicList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void updateData(List<MusicBean> musicList) {
        mMusicList = musicList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPlayListBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicBean music = mMusicList.get(position);
        holder.binding.tvSongName.setText(music.getTitle());
        // A null artist shows "未知歌手", and the cover shows the placeholder until the image loads.
        holder.binding.tvSongArtist.setText(music.getArtist() != null ? music.getArtist() : "未知歌手");
        Glide.with(mContext).load(music.getImgUrl()).placeholder(R.mipmap.qqbof_img9).into(holder.binding.ivSongCover);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so a row that
            // moved since binding reports its current place; it can be RecyclerView.NO_POSITION
            // (-1) during a pending layout.
            if (mListener != null) mListener.onItemClick(holder.getAdapterPosition());
        });
        holder.binding.btnPlay.setOnClickListener(v -> {
            if (mListener != null) mListener.onPlayButtonClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mMusicList == null ? 0 : mMusicList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemPlayListBinding binding;

        ViewHolder(ItemPlayListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
