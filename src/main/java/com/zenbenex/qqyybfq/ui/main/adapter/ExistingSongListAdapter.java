/*
 * Lists songs with cover, title and duration, and shows a selection checkbox on each row while
 * manage mode is on. Selection lives in selectedMap, keyed by adapter position rather than by
 * song. setManageMode(false) empties it, while selectAll, setItemSelected and checkbox taps fill
 * it. Taps on the row, its add-to-playlist, share and play icons and its checkbox are passed by
 * position to the single OnItemClickListener, which decides what happens. getSelectedSongList and
 * isAllSelected read the map back against the current song list.
 */
package com.zenbenex.qqyybfq.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExistingSongListAdapter extends RecyclerView.Adapter<ExistingSongListAdapter.SongViewHolder> {

    private Context context;
    private List<MusicBean> songList;
    private OnItemClickListener onItemClickListener;
    private boolean isManageMode = false;
    /**
     * Holds only positions that were touched; a missing key counts as not selected, and a key can
     * map to false after a row is unchecked.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>();

    public ExistingSongListAdapter(Context context, List<MusicBean> songList) {
        this.context = context;
        this.songList = songList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onAddPlaylistClick(int position);
        void onShareClick(int position);
        void onPlayButtonClick(int position);
        void onCheckBoxClick(int position, boolean isChecked);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Leaving manage mode drops every selection, so entering it again starts with nothing checked;
     * the full rebind then shows or hides every checkbox.
     */
    public void setManageMode(boolean manageMode) {
        isManageMode = manageMode;
        if (!manageMode) {
            clearSelection();
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Writes an entry for every current position, so after selectAll(false) the map holds explicit
     * false values rather than being empty.
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < songList.size(); i++) {
            selectedMap.put(i, select);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds only this one row and does not call the listener, unlike a checkbox tap.
     */
    public void setItemSelected(int position, boolean isSelected) {
        selectedMap.put(position, isSelected);
        notifyItemChanged(position);
    }

    public boolean isItemSelected(int position) {
        Boolean isSelected = selectedMap.get(position);
        return isSelected != null && isSelected;
    }

    public List<MusicBean> getSelectedSongList() {
        List<MusicBean> selectedList = new ArrayList<>();
        // Result order follows HashMap iteration over the position keys, not list order; entries
        // set to false are skipped.
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                selectedList.add(songList.get(entry.getKey()));
            }
        }
        return selectedList;
    }

    /**
     * An empty list counts as not all selected, so a select-all control reads unchecked when there
     * is nothing to select.
     */
    public boolean isAllSelected() {
        if (songList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < songList.size(); i++) {
            Boolean isSelected = selectedMap.get(i);
            if (isSelected == null || !isSelected) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_existing_song_list, parent, false);
        return new SongViewHolder(view);
    }

    /**
     * Converts milliseconds to mm:ss by truncation: 185900 ms is 185 s, giving "03:05". Minutes
     * are not capped at 59, so 3600000 ms shows "60:00".
     */
    private String formatDuration(long duration) {
        long second = duration / 1000;
        long minute = second / 60;
        long sec = second % 60;
        return String.format("%02d:%02d", minute, sec);
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        MusicBean currentMusic = songList.get(position);
        if (currentMusic == null) return;

        holder.tvTitle.setText(currentMusic.getTitle());
        holder.tvDuration.setText(formatDuration(currentMusic.getDuration()));

        // 加载专辑封面
        String imgUrl = currentMusic.getImgUrl();
        // Glide runs only for a non-empty URL. Otherwise the row's pending load is cleared and the
        // default cover is set directly.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Glide.with(context)
                    .load(imgUrl)
                    .placeholder(R.mipmap.bfq_img78)
                    .error(R.mipmap.bfq_img78)
                    .into(holder.ivCover);
        } else {
            Glide.with(context).clear(holder.ivCover);
            holder.ivCover.setImageResource(R.mipmap.bfq_img78);
        }

        // 设置复选框状态
        if (isManageMode) {
            holder.cbSelect.setVisibility(View.VISIBLE);
            Boolean isSelected = selectedMap.get(position);
            // The checked state is set on each bind because rows are recycled; without it a reused
            // row could show another position's check.
            holder.cbSelect.setChecked(isSelected != null && isSelected);
        } else {
            // GONE rather than INVISIBLE also removes the checkbox's space, so rows lay out
            // without it outside manage mode.
            holder.cbSelect.setVisibility(View.GONE);
        }

        // 点击歌曲条目
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

        // 点击添加到歌单
        holder.ivAddPlaylist.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onAddPlaylistClick(position);
            }
        });

        // 点击分享
        holder.ivShare.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onShareClick(position);
            }
        });

        // 点击播放按钮
        holder.btnPlay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPlayButtonClick(position);
            }
        });

        // 点击复选框
        holder.cbSelect.setOnClickListener(v -> {
            // The CheckBox has already toggled itself when this click handler runs, so isChecked()
            // is the new state; the map is updated before the listener so the listener sees the
            // change.
            boolean isChecked = holder.cbSelect.isChecked();
            selectedMap.put(position, isChecked);
            if (onItemClickListener != null) {
                onItemClickListener.onCheckBoxClick(position, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return songList != null ? songList.size() : 0;
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvDuration;
        ImageView ivAddPlaylist;
        ImageView ivShare;
        ImageView btnPlay;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            ivAddPlaylist = itemView.findViewById(R.id.iv_add_playlist);
            ivShare = itemView.findViewById(R.id.iv_share);
            btnPlay = itemView.findViewById(R.id.btn_play);
        }
    }
}
