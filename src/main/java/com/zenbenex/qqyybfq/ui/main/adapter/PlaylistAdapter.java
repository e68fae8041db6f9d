/*
 * Renders Playlist names as rows and reports three kinds of tap by position: on the icon, on the
 * name, and anywhere else on the row. The listener is read when each tap happens, so it can be set
 * or replaced after binding.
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
import com.zenbenex.qqyybfq.bean.Playlist;

import java.util.List;

/**
 * 歌单列表适配器
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    private List<Playlist> mPlaylists;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public PlaylistAdapter(Context context, List<Playlist> playlists) {
        mContext = context;
        mPlaylists = playlists;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_playlist, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistViewHolder holder, int position) {
        Playlist playlist = mPlaylists.get(position);
        // Each bind resets the text and all three click handlers, so a recycled holder reports its
        // new position.
        holder.tvPlaylistName.setText(playlist.getName());
        
        // 点击封面
        holder.ivPlaylistIcon.setOnClickListener(v -> {
            // Icon and name carry their own click listeners, so taps on them go to their own
            // callbacks and do not reach onItemClick.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onPlaylistIconClick(position);
            }
        });
        
        // 点击文字
        holder.tvPlaylistName.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onPlaylistNameClick(position);
            }
        });
        
        // Only taps that land outside the icon and the name reach this row-level handler.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mPlaylists != null ? mPlaylists.size() : 0;
    }

    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlaylistIcon;
        TextView tvPlaylistName;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPlaylistIcon = itemView.findViewById(R.id.iv_playlist_icon);
            tvPlaylistName = itemView.findViewById(R.id.tv_playlist_name);
        }
    }

    /**
     * The three callbacks mirror the three tap targets set in onBindViewHolder and all receive the
     * bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onPlaylistIconClick(int position);
        void onPlaylistNameClick(int position);
    }
}
