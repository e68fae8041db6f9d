/*
 * Shows the user's liked songs in two tabs, online and local, and lets them remove songs from the
 * liked set. Liked song IDs are stored as a JSON array in SharedPreferences. Each load re-reads
 * those IDs and gathers candidate songs from two places: non-local songs from the bound playback
 * service, and a JSON cache of local songs. It then keeps only the candidates whose ID is liked.
 * Because the service answers asynchronously, filtering runs once at once and again when the
 * service connects. The shown tab is not kept in a field; it is read back from whether the online
 * tab's background is the bfq_img73 drawable, and management mode keeps a set of selected indices
 * into that shown list.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.databinding.ActivityCollectionBinding;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏页面（我的收藏）
 */
public class CollectionActivity extends AppCompatActivity {
    /**
     * View binding inflated in onCreate; every view access in the class goes through it, so
     * nothing that touches views may run before onCreate assigns it.
     */
    private ActivityCollectionBinding binding;
    
    // 歌曲列表数据
    private List<MusicBean> onlineMusicList = new ArrayList<>(); // 线上音乐列表（收藏的线上音乐）
    /**
     * Both lists are emptied and rebuilt by loadCollectionData and hold only liked songs once
     * filterLikedSongs has run; cancelCollection removes entries from whichever one is shown.
     */
    private List<MusicBean> localMusicList = new ArrayList<>(); // 本地音乐列表（收藏的本地音乐）
    
    // 管理模式相关
    private boolean isManagementMode = false; // 是否处于管理模式
    /**
     * These are indices into whichever list is shown. They are cleared whenever management mode is
     * entered or left, after a cancel, and when the lists are reloaded.
     */
    private Set<Integer> selectedPositions = new HashSet<>(); // 选中的项位置（使用Set避免重复）
    
    // 适配器
    private MusicListAdapter musicListAdapter;
    
    /**
     * Preferences file and key holding the liked-song IDs as a JSON array of numbers;
     * getLikedSongIds reads it with an empty-array default and saveLikedSongIds overwrites it
     * whole.
     */
    private static final String SP_NAME = "music_preferences";
    private static final String KEY_LIKED_SONGS = "liked_songs";
    
    // 已收藏的歌曲ID列表
    private List<Long> likedSongIds = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        binding = ActivityCollectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 沉浸式状态栏，文字图标浅色
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init();
        
        // Order matters: setupAdapter must create musicListAdapter before loadCollectionData runs,
        // because the load calls setSelectedPositions on it without a null check.
        initView();
        setupAdapter();
        setupListeners();

        // 初始加载数据
        loadCollectionData();
        
        // 插页广告
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");
    }
    
    /**
     * Android calls onResume right after onCreate too, so the first display loads twice; each load
     * clears both lists first, so the second pass does not duplicate entries.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 当Activity重新可见时，重新加载数据以获取最新的收藏列表
        loadCollectionData();
    }
    
    /**
     * Marks the online tab as selected at start; tab checks elsewhere compare tvOnlineMusic's
     * background with bfq_img73, so this background is what makes onlineMusicList the shown list.
     */
    private void initView() {
        // 设置默认选中"线上音乐"
        binding.tvOnlineMusic.setTextColor(getResources().getColor(R.color.white));
        binding.tvOnlineMusic.setBackgroundResource(R.mipmap.bfq_img73);
    binding.tvLocalMusic.setTextColor(getResources().getColor(R.color.white));
    binding.tvLocalMusic.setBackgroundResource(R.mipmap.bfq_img74);
    }
    
    /**
     * 加载收藏数据
     */
    private void loadCollectionData() {
        // 1. 重新加载收藏ID列表（确保获取最新数据）
        likedSongIds = getLikedSongIds();
        
        // 2. 清空当前数据（选中的位置随之失效）
        selectedPositions.clear();
        // Pushes a copy of the now-empty selection to the adapter, so no row stays checked against
        // indices that will refer to different songs after the reload.
        musicListAdapter.setSelectedPositions(new ArrayList<>(selectedPositions));
        // setChecked does not fire the checkbox's click listener, so this resets the box without
        // running selectAll.
        binding.cbSelectAll.setChecked(false);
        updateCancelCollectionButton();
        // The loaders below only add, so clearing here keeps songs from an earlier load from
        // piling up.
        onlineMusicList.clear();
        localMusicList.clear();
        
        // 3. 从播放服务获取线上歌曲（服务连接后会再次调用 filterLikedSongs()）
        loadMusicFromPlaybackService();
        
        // 4. 从本地音乐缓存中查找收藏的本地歌曲
        loadLocalMusicFromLocalFragmentCache();
        
        // 5. 过滤出收藏的歌曲
        filterLikedSongs();
    }
    
    /**
     * 从本地音乐加载fragment的缓存加载本地音乐
     * 同步加载，确保在filterLikedSongs()之前完成
     */
    private void loadLocalMusicFromLocalFragmentCache() {
        // 从本地音乐缓存加载数据
        SharedPreferences sharedPreferences = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        // A missing cache falls back to "[]", which parses to an empty list, so the loop below
        // adds nothing.
        String jsonString = sharedPreferences.getString("key_local_music_list", "[]");
        
        // 使用Gson解析缓存的音乐数据
        Gson gson = new Gson();
        // The TypeToken carries the generic element type, so Gson builds MusicBean objects rather
        // than generic maps.
        List<MusicBean> cachedList = gson.fromJson(jsonString, 
            new TypeToken<List<com.zenbenex.qqyybfq.bean.MusicBean>>(){}.getType());
        
        android.util.Log.d("CollectionActivity", "=== 从缓存加载本地音乐开始 ===");
        android.util.Log.d("CollectionActivity", "缓存中本地音乐数量: " + cachedList.size());
        
        // 将缓存中的本地音乐添加到localMusicList
        // 注意：这里不进行过滤，因为filterLikedSongs()会在后续调用
        for (MusicBean musicBean : cachedList) {
            // 确保标记为本地音乐
            musicBean.setLocal(true);
            
            android.util.Log.d("CollectionActivity", "本地音乐: " + musicBean.getTitle() + 
                ", ID: " + musicBean.getId() + 
                ", Path: " + musicBean.getPath());
            
            // 添加到列表，稍后由filterLikedSongs()进行过滤
            if (!localMusicList.contains(musicBean)) {
                // Duplicates are skipped using MusicBean's equals via contains; every cached entry
                // has just been forced to local.
                localMusicList.add(musicBean);
                android.util.Log.d("CollectionActivity", "  -> 添加到本地音乐列表");
            }
        }
        
        android.util.Log.d("CollectionActivity", "加载完成后本地音乐列表数量: " + localMusicList.size());
        android.util.Log.d("CollectionActivity", "=== 从缓存加载本地音乐结束 ===");
    }
    
    /**
     * 从播放服务获取线上歌曲
     * 使用Service绑定方式获取播放列表
     */
    private void loadMusicFromPlaybackService() {
        // BIND_AUTO_CREATE starts the service if needed, but the list only arrives later in
        // onServiceConnected, so the synchronous filterLikedSongs call in loadCollectionData first
        // sees an empty online list.
        android.content.Intent intent = new android.content.Intent(this, com.zenbenex.qqyybfq.service.MusicPlaybackService.class);
        android.content.ServiceConnection serviceConnection = new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
                // The cast expects the binder to be MusicPlaybackService's MusicBinder, which
                // hands back the service object so its list can be read directly.
                com.zenbenex.qqyybfq.service.MusicPlaybackService.MusicBinder binder = 
                    (com.zenbenex.qqyybfq.service.MusicPlaybackService.MusicBinder) service;
                com.zenbenex.qqyybfq.service.MusicPlaybackService playbackService = binder.getService();
                List<MusicBean> musicList = 
                    playbackService.getMusicList();
                
                android.util.Log.d("CollectionActivity", "=== 从播放服务加载歌曲开始 ===");
                android.util.Log.d("CollectionActivity", "播放服务中歌曲数量: " + musicList.size());
                
                // 只取线上音乐（isLocal=false）
                // 注意：这里不进行过滤，因为filterLikedSongs()会在后续调用
                for (MusicBean musicBean : musicList) {
                    // Only songs the service marks as non-local become online candidates; local
                    // candidates come from the cache instead.
                    if (!musicBean.isLocal()) {
                        if (!onlineMusicList.contains(musicBean)) {
                            onlineMusicList.add(musicBean);
                            android.util.Log.d("CollectionActivity", "添加线上歌曲: " + musicBean.getTitle() + ", ID: " + musicBean.getId());
                        }
                    } else {
                        android.util.Log.d("CollectionActivity", "跳过本地音乐: " + musicBean.getTitle() + ", ID: " + musicBean.getId());
                    }
                }
                
                // Unbinds as soon as the list is copied, so each loadCollectionData opens and
                // closes its own connection.
                unbindService(this);
                
                // 在UI线程中更新界面
                runOnUiThread(() -> {
                    android.util.Log.d("CollectionActivity", "播放服务加载完成，线上歌曲数量: " + onlineMusicList.size());
                    // Second filtering pass, now with online candidates; the local list already
                    // holds only liked songs, so it changes only if the stored IDs changed
                    // meanwhile.
                    filterLikedSongs();
                });
            }
            
            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
            }
        };
        
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
    
    
    /**
     * 获取收藏的本地音乐的ID列表
     * 从本地音乐列表中找出有路径且ID在收藏列表中的歌曲
     */
    private List<Long> getLikedLocalMusicIdsByPath() {
        List<Long> likedSongIds = getLikedSongIds();
        // 收集本地音乐路径（结果未被使用）
        List<String> localPaths = new ArrayList<>();
        for (MusicBean localMusic : localMusicList) {
            if (localMusic.getPath() != null && !localMusic.getPath().isEmpty()) {
                localPaths.add(localMusic.getPath());
            }
        }
        // Collects, in localMusicList order, the ID of each local song that has a non-null path
        // and whose ID is in the stored liked list.
        List<Long> likedLocalIds = new ArrayList<>();
        // 从本地音乐列表中找出已收藏的ID
        for (MusicBean localMusic : localMusicList) {
            if (localMusic.getPath() != null && likedSongIds.contains(localMusic.getId())) {
                likedLocalIds.add(localMusic.getId());
            }
        }
        return likedLocalIds;
    }
    
    /**
     * 过滤出收藏的歌曲
     */
    private void filterLikedSongs() {
        // Reads the liked IDs fresh from preferences on each call, so removals saved by
        // cancelCollection or elsewhere apply on the next pass.
        List<Long> likedIds = getLikedSongIds();
        
        android.util.Log.d("CollectionActivity", "=== filterLikedSongs开始 ===");
        android.util.Log.d("CollectionActivity", "收藏歌曲ID列表: " + likedIds.toString());
        
        // 过滤线上音乐
        List<MusicBean> filteredOnline = new ArrayList<>();
        for (MusicBean music : onlineMusicList) {
            android.util.Log.d("CollectionActivity", "线上歌曲: " + music.getTitle() + ", ID: " + music.getId());
            // Example: stored IDs [5, 9] keep the songs with IDs 5 and 9 and drop a song with ID
            // 7.
            if (likedIds.contains(music.getId())) {
                filteredOnline.add(music);
                android.util.Log.d("CollectionActivity", "  -> 已收藏");
            }
        }
        // The list is refilled in place, so the field keeps pointing at the same list object that
        // setupAdapter passed to the adapter.
        onlineMusicList.clear();
        onlineMusicList.addAll(filteredOnline);
        
        // 过滤本地音乐
        List<MusicBean> filteredLocal = new ArrayList<>();
        for (MusicBean music : localMusicList) {
            android.util.Log.d("CollectionActivity", "本地歌曲: " + music.getTitle() + ", ID: " + music.getId() + ", Path: " + music.getPath());
            if (likedIds.contains(music.getId())) {
                filteredLocal.add(music);
                android.util.Log.d("CollectionActivity", "  -> 已收藏");
            } else {
                android.util.Log.d("CollectionActivity", "  -> 未收藏");
            }
        }
        localMusicList.clear();
        localMusicList.addAll(filteredLocal);
        
        android.util.Log.d("CollectionActivity", "收藏的歌曲ID数量: " + likedIds.size());
        android.util.Log.d("CollectionActivity", "线上收藏歌曲数量: " + onlineMusicList.size());
        android.util.Log.d("CollectionActivity", "本地收藏歌曲数量: " + localMusicList.size());
        android.util.Log.d("CollectionActivity", "=== filterLikedSongs结束 ===");
        
        // 更新适配器数据
        if (musicListAdapter != null) {
            // The shown tab is recovered by comparing the online tab's background with a freshly
            // loaded bfq_img73 through their ConstantState; drawables from the same resource share
            // one, so equality means the online tab is selected.
            List<MusicBean> currentList = binding.tvOnlineMusic.getBackground().getConstantState()
                .equals(getResources().getDrawable(R.mipmap.bfq_img73).getConstantState()) 
                ? onlineMusicList : localMusicList;
            musicListAdapter.updateData(currentList);
            android.util.Log.d("CollectionActivity", "更新适配器数据，当前列表数量: " + currentList.size());
        }
        
        // 刷新显示
        boolean isOnlineTab = binding.tvOnlineMusic.getBackground().getConstantState()
            .equals(getResources().getDrawable(R.mipmap.bfq_img73).getConstantState());
        List<MusicBean> currentList = isOnlineTab ? onlineMusicList : localMusicList;
        String tabName = isOnlineTab ? "线上音乐" : "本地音乐";
        android.util.Log.d("CollectionActivity", "当前标签页: " + tabName);
        android.util.Log.d("CollectionActivity", "当前列表是否为空: " + currentList.isEmpty());
        
        // An empty shown list swaps the RecyclerView for the empty-state layout; the same check is
        // repeated in switchTab.
        if (currentList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.llEmptyState.setVisibility(View.VISIBLE);
            android.util.Log.d("CollectionActivity", "显示空状态");
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.llEmptyState.setVisibility(View.GONE);
            android.util.Log.d("CollectionActivity", "显示列表，数量: " + currentList.size());
        }
    }

    /**
     * 获取本地音乐列表中指定路径的MusicBean对应的ID列表
     */
    private List<Long> getLocalMusicIdsFromLikedByPath(String musicPath) {
        // A null or empty path gives an empty list; otherwise each local song whose path matches
        // exactly adds its ID, so two entries with one path give two IDs.
        List<Long> ids = new ArrayList<>();
        if (musicPath == null || musicPath.isEmpty()) {
            return ids;
        }
        for (MusicBean localMusic : localMusicList) {
            if (localMusic.getPath() != null && localMusic.getPath().equals(musicPath)) {
                ids.add(localMusic.getId());
            }
        }
        return ids;
    }
    
    private void filterLikedSongs(List<Long> localMusicIds) {
        // Replaces likedSongIds with the given IDs, then runs the normal filter pass.
        likedSongIds = localMusicIds;
        filterLikedSongs();
    }
    
    private void setupAdapter() {
        // 初始化音乐列表适配器
        musicListAdapter = new MusicListAdapter(this, onlineMusicList);
        
        // 设置RecyclerView布局
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(musicListAdapter);
        
        // 设置是否显示删除按钮
        musicListAdapter.setShowDeleteButton(false);
        
        // 设置歌曲条目点击事件
        musicListAdapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In management mode a row tap only toggles its index; otherwise it opens
                // PlayActivity with the shown list and the tapped index.
                if (isManagementMode) {
                    // 管理模式下：切换选中状态
                    toggleSelection(position);
                } else {
                    // 非管理模式下：播放歌曲
                    // 根据当前标签页获取对应的音乐列表
                    List<MusicBean> currentList = binding.tvOnlineMusic.getBackground().getConstantState()
                        .equals(getResources().getDrawable(R.mipmap.bfq_img73).getConstantState()) 
                        ? onlineMusicList : localMusicList;
                    PlayActivity.startPlayActivity(CollectionActivity.this, currentList, position);
                }
            }
            
            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {
                // The checkbox already shows its new state, so only selectedPositions and the
                // delete button are updated here; unlike toggleSelection, nothing is pushed back
                // to the adapter.
                if (isManagementMode) {
                    // 同步更新选中状态
                    if (isChecked) {
                        selectedPositions.add(position);
                    } else {
                        // position is boxed, so Set.remove takes out that Integer value.
                        selectedPositions.remove(position);
                    }
                    updateCancelCollectionButton();
                }
            }
            
            @Override
            public void onPlayButtonClick(int position) {
                // 播放按钮点击，启动播放Activity
                List<MusicBean> currentList = binding.tvOnlineMusic.getBackground().getConstantState()
                    .equals(getResources().getDrawable(R.mipmap.bfq_img73).getConstantState()) 
                    ? onlineMusicList : localMusicList;
                PlayActivity.startPlayActivity(CollectionActivity.this, currentList, position);
            }
            
            @Override
            public void onAddPlaylistClick(int position) {
            }
            
            @Override
            public void onItemLongClick(int position) {
            }
            
            @Override
            public void onShareClick(int position) {
            }
        });
    }
    
    private void setupListeners() {
        // 返回按钮
        binding.ivBack.setOnClickListener(v -> finish());
        
        // 管理按钮点击事件
        binding.tvManage.setOnClickListener(v -> toggleManagementMode());
        
        // 线上音乐按钮点击事件
        binding.tvOnlineMusic.setOnClickListener(v -> switchTab(true));
        
        // 本地音乐按钮点击事件
        binding.tvLocalMusic.setOnClickListener(v -> switchTab(false));
        
        // 全选复选框点击事件（直接点击复选框）
        binding.cbSelectAll.setOnClickListener(v -> selectAll());
        
        // 取消收藏按钮点击事件
        binding.btnDelete.setOnClickListener(v -> cancelCollection());
    }
    
    /**
     * 切换管理模式
     */
    private void toggleManagementMode() {
        // Entering and leaving both clear selectedPositions, so a selection never survives a mode
        // change; only entering also unchecks the select-all box.
        isManagementMode = !isManagementMode;
        
        if (isManagementMode) {
            // 进入管理模式
            binding.tvManage.setText("取消管理");
            binding.llManageBottomBar.setVisibility(View.VISIBLE);
            selectedPositions.clear();
            binding.cbSelectAll.setChecked(false);
            // 通知适配器进入管理模式
            musicListAdapter.setManageMode(true);
        } else {
            // 退出管理模式
            binding.tvManage.setText("管理");
            binding.llManageBottomBar.setVisibility(View.GONE);
            selectedPositions.clear();
            // 通知适配器退出管理模式
            musicListAdapter.setManageMode(false);
        }
        
        // Runs in both branches, so the delete button is disabled after the selection has been
        // cleared.
        updateCancelCollectionButton();
    }
    
    /**
     * 切换标签页
     */
    private void switchTab(boolean isOnline) {
        // Tab state lives only in the two backgrounds: online selected means bfq_img73 and
        // bfq_img74, local selected means bfq_img71 and bfq_img72, and later checks test only for
        // bfq_img73.
        if (isOnline) {
            // 切换到线上音乐
            binding.tvOnlineMusic.setBackgroundResource(R.mipmap.bfq_img73);
            binding.tvLocalMusic.setBackgroundResource(R.mipmap.bfq_img74);
            // 更新适配器数据
            musicListAdapter.updateData(onlineMusicList);
        } else {
            // 切换到本地音乐
            binding.tvOnlineMusic.setBackgroundResource(R.mipmap.bfq_img71);
            binding.tvLocalMusic.setBackgroundResource(R.mipmap.bfq_img72);
            // 更新适配器数据
            musicListAdapter.updateData(localMusicList);
        }
        
        // 切换标签页时，自动退出管理模式
        if (isManagementMode) {
            // Leaving management mode here also drops the selection, since its indices referred to
            // the other tab's list.
            toggleManagementMode();
        }
        
        // 检查当前列表是否为空，如果为空则显示空状态
        List<MusicBean> currentList = binding.tvOnlineMusic.getBackground().getConstantState()
            .equals(getResources().getDrawable(R.mipmap.bfq_img73).getConstantState()) 
            ? onlineMusicList : localMusicList;
        
        if (currentList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.llEmptyState.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.llEmptyState.setVisibility(View.GONE);
        }
    }
    
    /**
     * 切换选中状态
     */
    private void toggleSelection(int position) {
        // contains and remove work on the boxed value; for example, {1, 3} with position 3 becomes
        // {1}, and with position 2 becomes {1, 2, 3}.
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        
        // 更新适配器选中状态
        musicListAdapter.setSelectedPositions(new ArrayList<>(selectedPositions));
        
        updateCancelCollectionButton();
    }
    
    /**
     * 全选/取消全选
     */
    private void selectAll() {
        // The checkbox has already flipped when its click listener runs, so this reads the new
        // state.
        boolean isChecked = binding.cbSelectAll.isChecked();
        
        selectedPositions.clear();
        
        List<MusicBean> currentList = getCurrentList();
        
        if (isChecked) {
            // 全选：选中所有项
            for (int i = 0; i < currentList.size(); i++) {
                // Checked selects every index of the shown list, e.g. 4 songs give {0, 1, 2, 3};
                // unchecked leaves the set empty.
                selectedPositions.add(i);
            }
        }
        
        // 更新适配器选中状态
        musicListAdapter.setSelectedPositions(new ArrayList<>(selectedPositions));
        
        updateCancelCollectionButton();
    }
    
    /**
     * 更新取消收藏按钮状态
     */
    private void updateCancelCollectionButton() {
        // The delete button is enabled exactly when at least one index is selected.
        if (selectedPositions.isEmpty()) {
            // 未选中任何项时，取消收藏按钮置灰并禁用
            binding.btnDelete.setEnabled(false);
        } else {
            // 选中了项时，取消收藏按钮可用
            binding.btnDelete.setEnabled(true);
        }
    }
    
    /**
     * 取消收藏选中的项
     */
    private void cancelCollection() {
        // With nothing selected there is nothing to remove, and the button is disabled in this
        // state anyway.
        if (selectedPositions.isEmpty()) {
            return;
        }
        
        List<MusicBean> currentList = getCurrentList();
        
        List<MusicBean> musicsToRemove = new ArrayList<>();
        
        // 先收集需要取消收藏的歌曲
        List<Integer> sortedPositions = new ArrayList<>(selectedPositions);
        // Descending order keeps the remaining indices valid: for {1, 3}, removing 3 first leaves
        // index 1 on the same song, whereas removing 1 first would shift the song at 3 down to 2.
        sortedPositions.sort((a, b) -> b - a); // 从后往前删除，避免索引变化
        
        for (int position : sortedPositions) {
            // position is an int here, so List.remove(int) removes by index; the song is captured
            // first so its ID can be unliked.
            musicsToRemove.add(currentList.get(position));
            currentList.remove(position);
        }
        
        // 从收藏列表中移除（重要：同步更新SharedPreferences）
        removeFromCollection(musicsToRemove);
        
        // 更新适配器
        musicListAdapter.notifyDataSetChanged();
        
        // 清空选中状态
        selectedPositions.clear();
        // Old indices are meaningless after removal, so the selection is reset in the set, in the
        // adapter and in the select-all box.
        musicListAdapter.setSelectedPositions(new ArrayList<>(selectedPositions));
        binding.cbSelectAll.setChecked(false);
        
        updateCancelCollectionButton();
        
        // The count is the number of rows removed from the shown list.
        Toast.makeText(this, "已取消收藏" + musicsToRemove.size() + "首歌曲", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 获取当前显示的列表
     */
    private List<MusicBean> getCurrentList() {
        // Same background comparison used across the class; it must stay in step with the
        // backgrounds that initView and switchTab set.
        return binding.tvOnlineMusic.getBackground().getConstantState()
            .equals(getResources().getDrawable(R.mipmap.bfq_img73).getConstantState()) 
            ? onlineMusicList : localMusicList;
    }
    
    /**
     * 从SharedPreferences获取已收藏的歌曲ID列表
     */
    private List<Long> getLikedSongIds() {
        // A missing key yields "[]" and thus an empty list; the TypeToken makes Gson build
        // List<Long>.
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String likedSongsJson = sp.getString(KEY_LIKED_SONGS, "[]");
        Gson gson = new Gson();
        return gson.fromJson(likedSongsJson, new TypeToken<List<Long>>() {}.getType());
    }
    
    /**
     * 保存已收藏的歌曲ID列表到SharedPreferences
     */
    private void saveLikedSongIds(List<Long> likedIds) {
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        Gson gson = new Gson();
        String likedSongsJson = gson.toJson(likedIds);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getLikedSongIds already sees the new list.
        sp.edit().putString(KEY_LIKED_SONGS, likedSongsJson).apply();
    }
    
    /**
     * 从收藏列表中移除歌曲（重要：同步更新SharedPreferences）
     */
    private void removeFromCollection(List<MusicBean> musicsToRemove) {
        List<Long> likedIds = getLikedSongIds();
        for (MusicBean music : musicsToRemove) {
            // Long.valueOf forces List.remove(Object), removing the ID by value rather than
            // treating it as an index; only the first matching entry is removed, so an ID stored
            // twice would remain once.
            likedIds.remove(Long.valueOf(music.getId()));
        }
        saveLikedSongIds(likedIds);
    }
    
    private void loadLocalMusicFromStorage() {
    }
}
