/*
 * Lists scanned audio files with title, file name and full path, each with a checkbox whose state
 * is kept in mSelectedList, one Boolean per row alongside mMusicList. That list is sized at
 * construction, grown as needed during binding and rebuilt by setAllSelected. getSelectedMusicList
 * walks both lists up to the shorter length. A checkbox change writes back using the position
 * stored in the row's tag and is reported to an OnItemSelectedListener.
 */
package com.zenbenex.qqyybfq.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果适配器
 */
public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ViewHolder> {
    
    private Context mContext;
    private List<MusicBean> mMusicList;
    /**
     * Index i holds the state of song i; entries are appended during binding if the song list has
     * grown.
     */
    private List<Boolean> mSelectedList; // 用于跟踪每个音乐的选中状态
    /**
     * Changed only by setAllSelected and resetSelectedList; ticking individual checkboxes leaves
     * it as it was.
     */
    private boolean mIsAllSelected = false; // 是否全选
    private OnItemSelectedListener mOnItemSelectedListener;
    
    /**
     * 选择变化监听器
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position, boolean isSelected);
    }

    public ScanResultAdapter(Context context, List<MusicBean> musicList) {
        mContext = context;
        mMusicList = musicList;
        mSelectedList = new ArrayList<>();
        // The song list must be non-null here, because its size is read to build one false entry
        // per song.
        resetSelectedList();
    }
    
    private void resetSelectedList() {
        mSelectedList.clear();
        for (int i = 0; i < mMusicList.size(); i++) {
            mSelectedList.add(false); // 初始状态为未选中
        }
        mIsAllSelected = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scan_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicBean music = mMusicList.get(position);
        
        // 确保该位置的选中状态存在，如果不存在则创建
        if (position >= mSelectedList.size()) {
            // 列表大小不匹配，扩展mSelectedList
            for (int i = mSelectedList.size(); i <= position; i++) {
                // Example: with 3 stored states and position 5 being bound, false is appended at
                // indices 3, 4 and 5, giving size 6.
                mSelectedList.add(false);
            }
        }
        
        boolean isSelected = mSelectedList.get(position);
        
        // 设置歌曲标题
        holder.mTvSongTitle.setText(music.getTitle());
        
        // 设置文件名
        String fileName = new File(music.getPath()).getName();
        holder.mTvFileName.setText(fileName);
        
        // 设置文件路径
        holder.mTvFilePath.setText(music.getPath());
        
        // 设置复选框状态
        // 先移除之前的监听器，避免重绘时触发
        holder.mCbSelect.setOnCheckedChangeListener(null);
        // The old listener is removed first so this setChecked cannot trigger a handler left over
        // from the row the holder showed before.
        holder.mCbSelect.setChecked(isSelected);
        
        // 保存当前位置到itemView的tag中，以便在回调中使用
        holder.itemView.setTag(position);
        
        // 设置复选框点击事件
        holder.mCbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 从holder中获取当前的真实位置，而不是使用绑定时的position
            int currentPosition = (int) holder.itemView.getTag();
            
            // 验证位置有效性
            if (currentPosition >= 0 && currentPosition < mSelectedList.size()) {
                // The range check skips writes for a tag beyond the stored states, so the list's
                // size never changes here.
                mSelectedList.set(currentPosition, isChecked);
                
                // 通知外部选择状态变化
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(currentPosition, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMusicList.size();
    }
    
    /**
     * 设置全选/取消全选
     */
    public void setAllSelected(boolean selected) {
        // The list is rebuilt to exactly the current number of songs, which also brings it back in
        // step after the song list grew.
        mIsAllSelected = selected;

        mSelectedList.clear();

        for (int i = 0; i < mMusicList.size(); i++) {
            mSelectedList.add(selected);
        }

        notifyDataSetChanged();
    }
    
    /**
     * 是否全选
     */
    public boolean isAllSelected() {
        // Returns the flag last set by setAllSelected or the constructor's reset, not a count of
        // the checked rows.
        return mIsAllSelected;
    }
    
    /**
     * 获取选中的音乐列表
     */
    public List<MusicBean> getSelectedMusicList() {
        List<MusicBean> selectedList = new ArrayList<>();
        // 确保两个列表长度一致
        int minSize = Math.min(mSelectedList.size(), mMusicList.size());
        for (int i = 0; i < minSize; i++) {
            if (mSelectedList.get(i)) {
                selectedList.add(mMusicList.get(i));
            }
        }
        return selectedList;
    }
    
    /**
     * 设置选择变化监听器
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // Set before any checkbox is touched, because changes made while no listener is set are
        // stored but not reported.
        mOnItemSelectedListener = listener;
    }

    /**
     * ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCbSelect;         // 复选框
        TextView mTvSongTitle;      // 歌曲标题
        TextView mTvFileName;       // 文件名
        TextView mTvFilePath;       // 文件路径
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The layout must contain all four ids, because onBindViewHolder uses these views
            // without null checks.
            mCbSelect = itemView.findViewById(R.id.cb_select);
            mTvSongTitle = itemView.findViewById(R.id.tv_song_title);
            mTvFileName = itemView.findViewById(R.id.tv_file_name);
            mTvFilePath = itemView.findViewById(R.id.tv_file_path);
        }
    }
}
