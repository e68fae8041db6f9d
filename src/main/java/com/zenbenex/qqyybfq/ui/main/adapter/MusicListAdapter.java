/*
 * Binds MusicBean rows into a RecyclerView, picking one of two row layouts per song by whether it
 * is local, and keeps a position-keyed selection map that is shown as checkboxes in manage mode.
 * Mode and flag setters refresh the whole list, while row taps, long presses and checkbox taps go
 * to an OnItemClickListener by position. The play button, and the duration label on local rows,
 * open a bottom popup whose collect, favorite, Wi-Fi transfer and delete entries call the option
 * and Wi-Fi listeners. With no option listener, delete removes the row itself and renumbers the
 * selection keys. The Context must be an Activity, because the popup and its dimming overlay
 * attach to the activity window.
 */
package com.zenbenex.qqyybfq.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐列表适配器（支持首页列表和本地列表）
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    /**
     * getItemViewType returns this for songs that are not local, and onCreateViewHolder then
     * inflates the home-row layout.
     */
    private static final int VIEW_TYPE_HOME = 0;
    /**
     * getItemViewType returns this when MusicBean.isLocal() is true, and onCreateViewHolder then
     * inflates the local-row layout.
     */
    private static final int VIEW_TYPE_LOCAL = 1;
    
    /**
     * The caller's list is stored by reference, so outside changes must be followed by a notify
     * call; the built-in delete path removes from this same list.
     */
    private List<MusicBean> mMusicList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnWifiTransferListener mOnWifiTransferListener;
    private OnMusicOptionListener mOnMusicOptionListener;
    /**
     * In onBindViewHolder this only decides whether checkboxes show; leaving the mode through
     * setManageMode also wipes selectedMap.
     */
    private boolean isManageMode = false; // 是否为编辑模式
    private boolean isLocalMusicList = true; // 是否为本地音乐列表
    /**
     * Read only when a popup is built, so a change applies to the next popup that opens, not to
     * one already showing.
     */
    private boolean showDeleteButton = true; // 是否显示删除按钮
    /**
     * Keys are adapter positions, not song identities. A missing key means unselected, and stored
     * false entries (from selectAll(false) or an unticked checkbox) are treated the same by every
     * reader.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<>(); // 使用Map保存选择状态

    public MusicListAdapter(Context context, List<MusicBean> musicList) {
        mContext = context;
        mMusicList = musicList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setManageMode(boolean isManageMode) {
        this.isManageMode = isManageMode;
        if (!isManageMode) {
            // 退出编辑模式时，清空选择
            clearSelection();
        }
        notifyDataSetChanged();
    }
    
    public void setLocalMusicList(boolean isLocal) {
        this.isLocalMusicList = isLocal;
        notifyDataSetChanged();
    }
    
    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
        notifyDataSetChanged();
    }
    
    public void setOnWifiTransferListener(OnWifiTransferListener listener) {
        this.mOnWifiTransferListener = listener;
    }
    
    public void setOnMusicOptionListener(OnMusicOptionListener listener) {
        this.mOnMusicOptionListener = listener;
    }

    public void clearSelection() {
        selectedMap.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Writes an entry for each index from 0 to size-1, so selectAll(false) leaves explicit false
     * entries rather than an empty map.
     */
    public void selectAll(boolean selectAll) {
        for (int i = 0; i < mMusicList.size(); i++) {
            selectedMap.put(i, selectAll);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Rebinds only this row, so the checkbox for the position is redrawn from the map.
     */
    public void setItemSelected(int position, boolean selected) {
        selectedMap.put(position, selected);
        notifyItemChanged(position);
    }
    
    public boolean isItemSelected(int position) {
        Boolean selected = selectedMap.get(position);
        return selected != null && selected;
    }

    /**
     * Replaces the whole selection: the listed positions become true and all others become absent;
     * duplicate positions simply overwrite each other.
     */
    public void setSelectedPositions(List<Integer> selectedPositions) {
        selectedMap.clear();
        for (Integer position : selectedPositions) {
            selectedMap.put(position, true);
        }
        notifyDataSetChanged();
    }
    
    /**
     * 获取选中的歌曲列表
     */
    public List<MusicBean> getSelectedSongList() {
        // Songs are collected in HashMap iteration order, which this method does not sort. Each
        // true key must still be a valid index, because mMusicList.get is called without a range
        // check.
        List<MusicBean> selectedSongs = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                selectedSongs.add(mMusicList.get(entry.getKey()));
            }
        }
        return selectedSongs;
    }

    /**
     * 判断是否全选
     */
    public boolean isAllSelected() {
        // An empty list never counts as fully selected, so callers can use this to toggle
        // select-all without special-casing zero rows.
        if (mMusicList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < mMusicList.size(); i++) {
            // Example: 3 songs with map {0:true, 1:true} gives null at index 2, so the result is
            // false.
            Boolean selected = selectedMap.get(i);
            if (selected == null || !selected) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int getItemViewType(int position) {
        MusicBean music = mMusicList.get(position);
        // 根据音乐是否为本地文件判断类型
        return music.isLocal() ? VIEW_TYPE_LOCAL : VIEW_TYPE_HOME;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are wrapped by the same MusicViewHolder, which tolerates views that one
        // layout lacks.
        int layoutId = viewType == VIEW_TYPE_LOCAL ? R.layout.item_local_music_list : R.layout.item_music_list;
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        MusicBean music = mMusicList.get(position);
        int viewType = getItemViewType(position);
        
        // 所有类型都有的视图 - 歌曲名
        holder.tvSongName.setText(music.getTitle());
        
        // 加载圆角封面
        int radius = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        // The corner radius is 10dp converted to pixels, so density 3.0 gives 30 px. The same
        // mipmap serves as placeholder and as the image shown when loading fails.
        Glide.with(mContext)
                .load(music.getImgUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .placeholder(R.mipmap.bfq_img78)
                .error(R.mipmap.bfq_img78)
                .into(holder.ivCover);
        
        // 针对不同类型的适配
        if (viewType == VIEW_TYPE_HOME) {
            // 首页列表显示歌手
            if (holder.tvArtist != null) {
                // Only rows whose layout has an artist view show the artist; the null check keeps
                // other layouts from failing.
                holder.tvArtist.setText(music.getArtist());
            }
        } else {
            // 本地列表显示时长
            if (holder.tvDuration != null) {
                // Local rows show the length as MM:SS through formatDuration instead of the
                // artist.
                holder.tvDuration.setText(formatDuration(music.getDuration()));
            }
        }
        
        // 控制复选框显示和状态
        if (isManageMode) {
            // Checked state is set on every bind, so a recycled holder never keeps the tick from
            // the row it showed before.
            holder.cbSelect.setVisibility(View.VISIBLE);
            Boolean selected = selectedMap.get(position);
            holder.cbSelect.setChecked(selected != null && selected);
        } else {
            holder.cbSelect.setVisibility(View.GONE);
        }
        
        // 播放按钮 - 显示底部弹窗
        holder.btnPlay.setOnClickListener(v -> {
            showBottomPopupWindow(position);
        });

        // 为整个item设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        // 为整个item设置长按事件
        holder.itemView.setOnLongClickListener(v -> {
            // The long press is consumed only when a listener exists; returning false otherwise
            // lets the view's default long-press handling run.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(position);
                return true;
            }
            return false;
        });

        // 为复选框设置点击事件
        holder.cbSelect.setOnClickListener(v -> {
            // By the time onClick fires the CheckBox has already toggled itself, so this reads the
            // new state. The map is updated without a notify because the box already shows that
            // state.
            boolean isChecked = holder.cbSelect.isChecked();
            selectedMap.put(position, isChecked);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onCheckBoxClick(position, isChecked);
            }
        });
        
        // 为duration点击设置事件
        if (holder.tvDuration != null) {
            // On local rows the duration label is a second way to open the same options popup.
            holder.tvDuration.setOnClickListener(v -> {
                showBottomPopupWindow(position);
            });
        }
    }
    
    /**
     * 格式化时长（毫秒转MM:SS）
     */
    private String formatDuration(long durationMs) {
        // Milliseconds are truncated to whole seconds before splitting, so 185999 ms becomes 185 s
        // and formats as "03:05".
        long seconds = durationMs / 1000;
        // Minutes are not wrapped into hours: 3725000 ms gives 62 minutes 5 seconds and formats as
        // "62:05".
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than throwing.
        return mMusicList != null ? mMusicList.size() : 0;
    }

    public void updateData(List<MusicBean> musicList) {
        // The selection map is left as it is, so its keys now refer to positions in the new list.
        mMusicList = musicList;
        notifyDataSetChanged();
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvSongName;
        TextView tvArtist;      // 首页列表有，本地列表没有
        TextView tvDuration;    // 本地列表有，首页列表没有
        ImageView btnPlay;
        CheckBox cbSelect;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_song_cover);
            tvSongName = itemView.findViewById(R.id.tv_song_name);
            
            // 可选视图（根据布局决定是否存在）
            try {
                // findViewById gives null for an id missing from the inflated layout.
                // onBindViewHolder checks tvArtist and tvDuration for null but uses btnPlay and
                // cbSelect directly, so both layouts must contain those two.
                tvArtist = itemView.findViewById(R.id.tv_artist);
            } catch (Exception e) {
                tvArtist = null;
            }
            try {
                tvDuration = itemView.findViewById(R.id.tv_duration);
            } catch (Exception e) {
                tvDuration = null;
            }
            try {
                btnPlay = itemView.findViewById(R.id.btn_play);
            } catch (Exception e) {
                btnPlay = null;
            }
            try {
                cbSelect = itemView.findViewById(R.id.cb_select);
            } catch (Exception e) {
                cbSelect = null;
            }
        }
    }

    /**
     * Row taps, long presses and checkbox taps arrive here as onItemClick, onItemLongClick and
     * onCheckBoxClick with the position the row was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
        void onCheckBoxClick(int position, boolean isChecked);
        void onPlayButtonClick(int position);
        void onAddPlaylistClick(int position);
        void onShareClick(int position);
    }
    
    /**
     * Called from the popup's Wi-Fi transfer entry; the popup closes whether or not a listener is
     * set.
     */
    public interface OnWifiTransferListener {
        void onWifiTransferClick(int position);
    }
    
    /**
     * When set, onDeleteClick replaces the built-in removal, so the listener must remove the data
     * and notify the adapter itself. Collect and favorite clicks do nothing but close the popup
     * when no listener is set.
     */
    public interface OnMusicOptionListener {
        void onCollectClick(int position);
        void onAddToFavoritesClick(int position);
        void onDeleteClick(int position);
    }
    
    /**
     * 显示底部弹窗
     */
    private void showBottomPopupWindow(int position) {
        // 加载布局
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_music_options, null);
        
        // 创建PopupWindow
        PopupWindow popupWindow = new PopupWindow(popupView, 
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                true);
        // A non-null background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
        popupWindow.setOutsideTouchable(true);
        
        // 显示在屏幕底部
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        // The Context is cast to Activity here. Anchoring to the decor view with BOTTOM gravity
        // and zero offsets pins the popup to the bottom edge of the window.
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        
        // 添加背景遮罩（带透明度渐变动画）
        View contentView = ((Activity) mContext).findViewById(android.R.id.content);
        if (contentView != null) {
            // The overlay and its dismiss listener are built in a task posted to the content
            // view's queue, so they run after this method has returned.
            contentView.post(() -> {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // A new overlay is created for each popup and removed only after its fade-out
                // ends, so each open and close adds and removes exactly one view.
                View overlay = new View(mContext);
                overlay.setLayoutParams(params);
                overlay.setBackgroundColor(Color.argb(128, 0, 0, 0)); // 50%透明度黑色
                overlay.setAlpha(0f); // 初始透明度为0
                
                ((ViewGroup) contentView).addView(overlay);
                
                // 淡入动画
                overlay.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start();
                
                // 弹窗关闭时淡出并移除遮罩
                popupWindow.setOnDismissListener(() -> {
                    // Fades the overlay out over 300 ms and then detaches it from the content
                    // view.
                    overlay.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .withEndAction(() -> {
                                ((ViewGroup) contentView).removeView(overlay);
                            })
                            .start();
                });
            });
        }
        
        // 初始化视图
        TextView tvCollect = popupView.findViewById(R.id.tv_collect);
        // Each popup entry is null-checked before use, so the popup layout may leave out any of
        // them.
        TextView tvAddToFavorites = popupView.findViewById(R.id.tv_add_to_favorites);
        TextView tvWifiTransfer = popupView.findViewById(R.id.tv_wifi_transfer);
        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        
        // 控制删除按钮显示
        if (tvDelete != null) {
            // showDeleteButton is read at open time, so the delete entry reflects the flag's value
            // at that moment.
            tvDelete.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
        }
        
        // 获取当前音乐
        MusicBean music = mMusicList.get(position);
        
        // 根据当前状态设置文本
        if (tvCollect != null) {
            // Labels come from the song's liked and favorite flags when the popup opens.
            if (music.isLiked()) {
                tvCollect.setText("取消收藏");
            } else {
                tvCollect.setText("收藏");
            }
        }
        
        if (tvAddToFavorites != null) {
            if (music.isFavorite()) {
                tvAddToFavorites.setText("从喜欢中移除");
            } else {
                tvAddToFavorites.setText("添加到我喜欢的");
            }
        }
        
        // 收藏点击事件
        if (tvCollect != null) {
            tvCollect.setOnClickListener(v -> {
                if (mOnMusicOptionListener != null) {
                    // 显示Toast提示
                    if (!music.isLiked()) {
                        Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "已取消收藏", Toast.LENGTH_SHORT).show();
                    }
                    mOnMusicOptionListener.onCollectClick(position);
                }
                popupWindow.dismiss();
            });
        }
        
        // 添加到我喜欢的点击事件
        if (tvAddToFavorites != null) {
            tvAddToFavorites.setOnClickListener(v -> {
                if (mOnMusicOptionListener != null) {
                    // 显示Toast提示
                    if (!music.isFavorite()) {
                        Toast.makeText(mContext, "已添加", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "已从喜欢中移除", Toast.LENGTH_SHORT).show();
                    }
                    mOnMusicOptionListener.onAddToFavoritesClick(position);
                }
                popupWindow.dismiss();
            });
        }
        
        // WiFi传输点击事件
        if (tvWifiTransfer != null) {
            tvWifiTransfer.setOnClickListener(v -> {
                if (mOnWifiTransferListener != null) {
                    mOnWifiTransferListener.onWifiTransferClick(position);
                }
                popupWindow.dismiss();
            });
        }
        
        // 删除点击事件
        if (tvDelete != null) {
            tvDelete.setOnClickListener(v -> {
                // A listener, if set, takes over deletion entirely and the built-in path below is
                // skipped.
                if (mOnMusicOptionListener != null) {
                    mOnMusicOptionListener.onDeleteClick(position);
                } else {
                    // 默认删除逻辑
                    mMusicList.remove(position);
                    // Selection keys after the removed row move up with their songs.
                    Map<Integer, Boolean> shifted = new HashMap<>();
                    // The deleted row's key is dropped and higher keys shift down by one. Example:
                    // {1:true, 3:true, 4:false} after deleting position 3 becomes {1:true,
                    // 3:false}.
                    for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
                        int key = entry.getKey();
                        if (key != position) shifted.put(key > position ? key - 1 : key, entry.getValue());
                    }
                    selectedMap = shifted;
                    notifyItemRemoved(position);
                    // Rows from the deleted position to the end are rebound so their click
                    // handlers pick up the new positions. Example: 5 songs, delete 3, leaves size
                    // 4 and range (3, 1).
                    notifyItemRangeChanged(position, mMusicList.size() - position);
                }
                popupWindow.dismiss();
            });
        }
    }
}
