/*
 * Shows songs with rounded covers and a checkbox each, for picking several at once. Selection is a
 * parallel list of Booleans built once in the constructor, one false per song, indexed by the same
 * position as the music list. A tap on the checkbox or anywhere else on the row writes the new
 * state into that list and reports it to OnItemSelectedListener. setAllSelected changes every
 * entry at once, and getSelectedMusicList reads the chosen songs back in list order.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicSelectionAdapter extends RecyclerView.Adapter<LocalMusicSelectionAdapter.ViewHolder> {

    private Context mContext;
    private List<MusicBean> mMusicList;
    /**
     * Same length and order as mMusicList at construction; entry i tells whether song i is picked.
     */
    private List<Boolean> mSelectedList;
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position, boolean isSelected);
    }

    /**
     * musicList must not be null here because its size is read at once, even though getItemCount
     * accepts null.
     */
    public LocalMusicSelectionAdapter(Context context, List<MusicBean> musicList) {
        mContext = context;
        mMusicList = musicList;
        mSelectedList = new ArrayList<>();
        // 初始化选择状态列表
        for (int i = 0; i < musicList.size(); i++) {
            mSelectedList.add(false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 使用item_local_music_selection布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_music_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicBean music = mMusicList.get(position);
        if (music == null) {
            return;
        }

        // 设置歌名
        holder.tvSongName.setText(music.getTitle());

        // 设置时长
        holder.tvDuration.setText(formatDuration(music.getDuration()));

        // 设置复选框状态
        holder.cbSelect.setChecked(mSelectedList.get(position));

        // 加载专辑封面，使用Glide并添加圆角效果
        int cornerRadius = (int) (10 * mContext.getResources().getDisplayMetrics().density); // 圆角半径10dp
        // The corner radius is 10 dp in pixels, so a screen with density 3.0 gives 30 px. A null
        // URL or a failed load shows the default cover.
        Glide.with(mContext)
                .load(music.getImgUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                .placeholder(R.mipmap.bfq_img78)
                .error(R.mipmap.bfq_img78)
                .into(holder.ivSongCover);

        // 设置复选框点击事件
        holder.cbSelect.setOnClickListener(v -> {
            // The CheckBox has already toggled itself when this runs, so isChecked() is the new
            // state.
            boolean isSelected = holder.cbSelect.isChecked();
            mSelectedList.set(position, isSelected);
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(position, isSelected);
            }
        });

        // 设置整个条目的点击事件
        holder.itemView.setOnClickListener(v -> {
            // A tap elsewhere on the row flips the stored state and sets the checkbox to match, so
            // both paths end with the same list entry and the same callback.
            boolean newSelectedState = !mSelectedList.get(position);
            holder.cbSelect.setChecked(newSelectedState);
            mSelectedList.set(position, newSelectedState);
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(position, newSelectedState);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMusicList != null ? mMusicList.size() : 0;
    }

    // 全选或全不选
    public void setAllSelected(boolean isSelected) {
        // Loops over the selection list, not the music list, so it changes only the entries
        // created in the constructor.
        for (int i = 0; i < mSelectedList.size(); i++) {
            mSelectedList.set(i, isSelected);
        }
        notifyDataSetChanged();
        // The listener is called once per item after the rebind, so n songs give n callbacks.
        if (mOnItemSelectedListener != null) {
            for (int i = 0; i < mSelectedList.size(); i++) {
                mOnItemSelectedListener.onItemSelected(i, isSelected);
            }
        }
    }

    // 获取选中的音乐列表
    public List<MusicBean> getSelectedMusicList() {
        List<MusicBean> selectedList = new ArrayList<>();
        // Walks positions in order, so the result keeps the order of the music list.
        for (int i = 0; i < mSelectedList.size(); i++) {
            if (mSelectedList.get(i)) {
                selectedList.add(mMusicList.get(i));
            }
        }
        return selectedList;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    // 格式化时长为分:秒格式
    private String formatDuration(long duration) {
        // Truncates to whole seconds: 185900 ms gives 3 minutes and 5 seconds, shown as "03:05".
        // Minutes are not capped, so an hour shows "60:00".
        int minutes = (int) (duration / 60000);
        int seconds = (int) ((duration % 60000) / 1000);
        return String.format("%02d:%02d", minutes, seconds);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        ImageView ivSongCover;
        TextView tvSongName;
        TextView tvDuration;
        ImageView btnPlay;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 绑定item_local_music_selection.xml中的控件
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivSongCover = itemView.findViewById(R.id.iv_song_cover);
            tvSongName = itemView.findViewById(R.id.tv_song_name);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            btnPlay = itemView.findViewById(R.id.btn_play);
        }
    }
}
