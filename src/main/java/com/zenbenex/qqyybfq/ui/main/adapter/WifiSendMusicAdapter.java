/*
 * Shows music entries as rows with a checkbox, cover, title and duration, and keeps a flag list
 * alongside them that records which entry is chosen. Tapping a row or its checkbox keeps the
 * selection to a single entry: it clears every flag, sets the tapped one, rebinds all rows and
 * reports to the listener. Unchecking a box only clears that one flag. getSelectedMusicList reads
 * the flags back to collect the chosen entries.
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

/**
 * WiFi发送页面的音乐选择适配器
 */
public class WifiSendMusicAdapter extends RecyclerView.Adapter<WifiSendMusicAdapter.ViewHolder> {

    private Context mContext;
    private List<MusicBean> mMusicList;
    /**
     * Selection flags, matched to mMusicList by index. The constructor fills one false flag per
     * entry, so binding and collection rely on both lists having the same length.
     */
    private List<Boolean> mSelectedList;
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position, boolean isSelected);
    }

    /**
     * Calls musicList.size() directly, so unlike getItemCount the constructor needs a non-null
     * list.
     */
    public WifiSendMusicAdapter(Context context, List<MusicBean> musicList) {
        this.mContext = context;
        this.mMusicList = musicList;
        this.mSelectedList = new ArrayList<>();
        
        // 初始化选择状态
        for (int i = 0; i < musicList.size(); i++) {
            mSelectedList.add(false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_music_selection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicBean musicBean = mMusicList.get(position);
        if (musicBean != null) {
            holder.tvSongName.setText(musicBean.getTitle());
            holder.tvDuration.setText(formatDuration(musicBean.getDuration()));
            
            // 设置选择状态
            holder.cbSelect.setChecked(mSelectedList.get(position));
            
            // 加载音乐封面
            int radiusDp = 10;
            // Converts the 10dp corner radius to pixels using screen density; at density 3.0 this
            // gives 30px.
            float scale = mContext.getResources().getDisplayMetrics().density;
            int radiusPx = (int) (radiusDp * scale);

            // The same mipmap image is shown while the cover loads and again if loading fails.
            Glide.with(mContext)
                    .load(musicBean.getImgUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radiusPx)))
                    .placeholder(R.mipmap.bfq_img78)
                    .error(R.mipmap.bfq_img78)
                    .into(holder.ivSongCover);
            
            // 设置点击监听器
            holder.cbSelect.setOnClickListener(v -> {
                // A CheckBox toggles itself before its click listener runs, so this reads the new
                // state after the tap.
                boolean isChecked = holder.cbSelect.isChecked();
                if (isChecked) {
                    // 单选模式：取消其他选择
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        mSelectedList.set(i, false);
                    }
                    mSelectedList.set(position, true);
                    // Rebinds every row so that a box checked earlier now shows as unchecked,
                    // matching the cleared flags.
                    notifyDataSetChanged();
                } else {
                    // Nothing else needs to change here, since the box already shows unchecked and
                    // no other flag was set.
                    mSelectedList.set(position, false);
                }
                
                if (mOnItemSelectedListener != null) {
                    // The listener receives the new state, so it can see either true or false from
                    // the checkbox.
                    mOnItemSelectedListener.onItemSelected(position, isChecked);
                }
            });
            
            // 设置整个item的点击事件
            holder.itemView.setOnClickListener(v -> {
                // 单选模式：取消其他选择
                for (int i = 0; i < mSelectedList.size(); i++) {
                    mSelectedList.set(i, false);
                }
                // A row tap always selects and never toggles off, so tapping a row that is already
                // selected sends true again.
                mSelectedList.set(position, true);
                notifyDataSetChanged();
                
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(position, true);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mMusicList != null ? mMusicList.size() : 0;
    }

    public List<MusicBean> getSelectedMusicList() {
        // Returns a new list in list order. Under single selection it holds at most one entry, or
        // none if nothing was picked.
        List<MusicBean> selectedList = new ArrayList<>();
        for (int i = 0; i < mSelectedList.size(); i++) {
            if (mSelectedList.get(i)) {
                selectedList.add(mMusicList.get(i));
            }
        }
        return selectedList;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    private String formatDuration(long duration) {
        // Takes milliseconds. For example 185000 gives 3 minutes and 5000/1000 = 5 seconds, so
        // "03:05". Minutes are not wrapped into hours, so 3700000 gives "61:40".
        int minutes = (int) (duration / 60000);
        int seconds = (int) ((duration % 60000) / 1000);
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Resolves all row views once per holder so that each bind only updates contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        ImageView ivSongCover;
        TextView tvSongName;
        TextView tvDuration;
        ImageView btnPlay;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivSongCover = itemView.findViewById(R.id.iv_song_cover);
            tvSongName = itemView.findViewById(R.id.tv_song_name);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            btnPlay = itemView.findViewById(R.id.btn_play);
        }
    }
}
