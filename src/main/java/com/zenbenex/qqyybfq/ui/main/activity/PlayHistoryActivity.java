/*
 * Shows one of three song lists, picked by the ENTRY_TYPE extra. RECENT_PLAY shows play history
 * from MusicDatabase, one row per song ID. COLLECTION and FAVORITE show songs whose IDs are in the
 * liked or favorite ID lists; those lists are stored as JSON in SharedPreferences and matched
 * against the cached local music list first, then against play history. initData rebuilds
 * playHistoryList from these sources in onCreate and again in each onResume, and the toggle,
 * delete and management-mode handlers change the ID lists or the database before reloading.
 * Tapping a row opens PlayActivity with a copy of the list. The Wi-Fi option searches for devices
 * in a dialog; tapping a device sends the song file on a background thread over the helper's
 * long-lived socket, as the file name, then its length, then its raw bytes.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.bean.PlayHistory;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicListAdapter;
import com.zenbenex.qqyybfq.utils.WifiTransferHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds the state its methods share: playHistoryList, which the adapter callbacks and
 * the transfer code index by position; the two ID lists mirrored to SharedPreferences; and the
 * current WifiTransferHelper and transfer dialog.
 */
public class PlayHistoryActivity extends AppCompatActivity {
    // 界面组件
    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnDelete;
    private RecyclerView rvPlayHistoryList;
    private LinearLayout llEmptyState;
    private LinearLayout llBottomBar;
    private CheckBox cbSelectAll;

    // 适配器
    private MusicListAdapter adapter;

    // 数据列表
    private List<MusicBean> playHistoryList;

    // 管理模式标识
    private boolean isManagementMode = false;

    // 入口类型标识
    private String entryType = "RECENT_PLAY";
    /**
     * Intent extra read in onCreate. Its string picks the title, the loader run by initData and
     * how the option handlers refresh the list. Any other value matches none of the three
     * constants below, so the layout's title stays and no list is loaded.
     */
    private static final String ENTRY_TYPE_KEY = "ENTRY_TYPE";
    private static final String ENTRY_TYPE_RECENT_PLAY = "RECENT_PLAY";
    /**
     * COLLECTION rows come from likedSongIds, the list that onCollectClick toggles.
     */
    private static final String ENTRY_TYPE_COLLECTION = "COLLECTION";
    /**
     * FAVORITE rows come from favoriteSongIds, the list that onAddToFavoritesClick toggles.
     */
    private static final String ENTRY_TYPE_FAVORITE = "FAVORITE";

    // WiFi传输相关
    private WifiTransferHelper mWifiTransferHelper;
    /**
     * Replaced on every showTransferDialog call; the transfer thread's callbacks dismiss whichever
     * dialog this field holds when they run on the UI thread.
     */
    private AlertDialog transferDialog;

    // SharedPreferences相关常量
    private static final String SP_NAME = "music_preferences";
    /**
     * Both keys hold a JSON array of song IDs, for example [12,40]. loadLikedAndFavoriteSongs
     * reads them and saveLikedAndFavoriteSongs rewrites both arrays whole.
     */
    private static final String KEY_LIKED_SONGS = "liked_songs";
    private static final String KEY_FAVORITE_SONGS = "favorite_songs";

    // 收藏和喜欢歌曲ID列表
    private List<Long> likedSongIds = new ArrayList<>();
    /**
     * In-memory copies of those arrays. They start empty and are replaced on every initData, so a
     * change survives a reload only if saveLikedAndFavoriteSongs ran first.
     */
    private List<Long> favoriteSongIds = new ArrayList<>();

    /**
     * Order matters here: entryType is read before initView sets the title and before initData
     * picks a loader, and initView creates the adapter that initEvent then attaches listeners to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);

        // 获取入口类型
        Intent intent = getIntent();
        // When the extra is absent the field keeps its default, RECENT_PLAY.
        if (intent != null && intent.hasExtra(ENTRY_TYPE_KEY)) {
            entryType = intent.getStringExtra(ENTRY_TYPE_KEY);
        }

        // 初始化视图
        initView();

        // 初始化数据
        initData();

        // 初始化事件
        initEvent();

        //展示插屏广告（详情页）
        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面关闭时停止设备搜索
        if (mWifiTransferHelper != null) {
            // Stops only the helper the field holds now, which belongs to the most recently opened
            // search dialog; earlier dialogs stop their own helpers through their dismiss
            // listeners.
            mWifiTransferHelper.stopSearchDevices();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 设置沉浸式状态栏，状态栏白色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // 获取界面组件
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        btnDelete = findViewById(R.id.btn_delete);
        rvPlayHistoryList = findViewById(R.id.rv_play_history_list);
        llEmptyState = findViewById(R.id.ll_empty_state);
        llBottomBar = findViewById(R.id.ll_bottom_bar);
        cbSelectAll = findViewById(R.id.cb_select_all);

        // 设置标题
        if (ENTRY_TYPE_RECENT_PLAY.equals(entryType)) {
            // The title is set only here; an unknown entry type leaves the layout's own text.
            tvTitle.setText("最近播放");
        } else if (ENTRY_TYPE_COLLECTION.equals(entryType)) {
            tvTitle.setText("我的收藏");
        } else if (ENTRY_TYPE_FAVORITE.equals(entryType)) {
            tvTitle.setText("我喜欢的");
        }

        // 初始化RecyclerView
        rvPlayHistoryList.setLayoutManager(new LinearLayoutManager(this));

        // 初始化数据列表
        playHistoryList = new ArrayList<>();

        // 初始化适配器
        adapter = new MusicListAdapter(this, playHistoryList);
        adapter.setLocalMusicList(false);
        adapter.setShowDeleteButton(false);
        // The adapter is built on the same list instance that the loaders clear and refill, and
        // each reload then hands the list to it again through updateData.
        rvPlayHistoryList.setAdapter(adapter);

        // 添加音乐按钮点击事件（仅收藏/喜欢入口）
        LinearLayout tvAddMusic = findViewById(R.id.tv_add_music);
        // Only the two ID-based entries get a click handler here; on RECENT_PLAY this view has
        // none. The entry type string is passed on unchanged as the list_type extra.
        if (ENTRY_TYPE_COLLECTION.equals(entryType) || ENTRY_TYPE_FAVORITE.equals(entryType)) {
            tvAddMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到本地音乐选择界面，并传递类型（喜欢/收藏）
                    Intent intent = new Intent(PlayHistoryActivity.this, LocalMusicSelectionActivity.class);
                    intent.putExtra("list_type", entryType); // 传递列表类型
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 从SharedPreferences加载喜欢和收藏的歌曲ID列表
        loadLikedAndFavoriteSongs();

        // Exactly one loader runs, and each one clears and refills playHistoryList and ends with
        // updateUI. The ID lists are loaded just before because every loader reads them to set the
        // liked and favorite flags.
        if (ENTRY_TYPE_RECENT_PLAY.equals(entryType)) {
            // 最近播放：从数据库加载播放历史
            loadPlayHistory();
        } else if (ENTRY_TYPE_COLLECTION.equals(entryType)) {
            // 我的收藏：显示本地音乐中选中为收藏的歌曲和播放历史中选中为收藏的歌曲
            loadCollectionSongs();
        } else if (ENTRY_TYPE_FAVORITE.equals(entryType)) {
            // 我喜欢的：显示本地音乐中选中为喜欢的歌曲和播放历史中选中为喜欢的歌曲
            loadFavoriteSongs();
        }
    }

    /**
     * 从SharedPreferences加载喜欢和收藏的歌曲ID列表
     */
    private void loadLikedAndFavoriteSongs() {
        // Both lists are parsed with Gson. A missing key falls back to "[]", which parses to an
        // empty list. Each call replaces the list objects instead of refilling them.
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        Gson gson = new Gson();

        // 加载喜欢的歌曲
        String likedSongsJson = sp.getString(KEY_LIKED_SONGS, "[]");
        // The TypeToken keeps the element type, so Gson builds Long elements. A parse without it
        // would give Double values, and contains with a long ID would then never match.
        java.lang.reflect.Type likedSongsType = new TypeToken<List<Long>>(){}.getType();
        likedSongIds = gson.fromJson(likedSongsJson, likedSongsType);

        // 加载收藏的歌曲
        String favoriteSongsJson = sp.getString(KEY_FAVORITE_SONGS, "[]");
        java.lang.reflect.Type favoriteSongsType = new TypeToken<List<Long>>(){}.getType();
        favoriteSongIds = gson.fromJson(favoriteSongsJson, favoriteSongsType);
    }

    /**
     * 加载收藏的歌曲
     */
    private void loadCollectionSongs() {
        // Clearing the list and tracking IDs in addedIds lets this method run again after every
        // toggle without adding duplicate rows.
        playHistoryList.clear();
        ArrayList<Long> addedIds = new ArrayList<>();

        // 查询本地音乐中选中为收藏的歌曲
        loadCollectionFromLocalMusic(addedIds);

        // 查询播放历史中选中为收藏的歌曲
        loadCollectionFromPlayHistory(addedIds);

        // 更新UI
        updateUI();
    }

    /**
     * 从本地音乐中加载收藏的歌曲
     */
    private void loadCollectionFromLocalMusic(ArrayList<Long> addedIds) {
        // The local cache is read before play history, so a song found in both shows once, as the
        // local copy marked setLocal(true). Example: liked IDs [5,9], the cache holds 5 and
        // history holds 5 and 9, which gives row 5 (local) and then row 9 (from history).
        try {
            SharedPreferences localMusicSp = getSharedPreferences("local_music_cache", MODE_PRIVATE);
            // The cache is a JSON array of MusicBean under key_local_music_list. When the key is
            // absent this step adds nothing and the history step still runs.
            String jsonList = localMusicSp.getString("key_local_music_list", null);

            if (jsonList != null) {
                Gson gson = new Gson();
                java.lang.reflect.Type listType = new TypeToken<List<MusicBean>>(){}.getType();
                List<MusicBean> localMusicList = gson.fromJson(jsonList, listType);

                for (MusicBean music : localMusicList) {
                    long musicId = music.getId();
                    // A row joins the collection only when its ID is in likedSongIds. The favorite
                    // flag is copied from the other list so the row still shows both states.
                    if (!addedIds.contains(musicId) && likedSongIds.contains(musicId)) {
                        addedIds.add(musicId);
                        music.setLiked(true);
                        music.setFavorite(favoriteSongIds.contains(musicId));
                        music.setLocal(true);
                        playHistoryList.add(music);
                    }
                }
            }
        } catch (Exception e) {
            // A read or parse failure is only printed. Rows already added stay, and
            // loadCollectionSongs goes on to the history step.
            e.printStackTrace();
        }
    }

    /**
     * 从播放历史中加载收藏的歌曲
     */
    private void loadCollectionFromPlayHistory(ArrayList<Long> addedIds) {
        MusicDatabase db = MusicDatabase.getInstance(this);
        // History rows are converted with toMusicBean and are not marked local. addedIds skips any
        // ID the cache step already took.
        List<PlayHistory> historyList = db.musicDao().getAllPlayHistory();

        for (PlayHistory history : historyList) {
            MusicBean music = history.toMusicBean();
            long musicId = music.getId();
            if (!addedIds.contains(musicId) && likedSongIds.contains(musicId)) {
                addedIds.add(musicId);
                music.setLiked(true);
                music.setFavorite(favoriteSongIds.contains(musicId));
                playHistoryList.add(music);
            }
        }
    }

    /**
     * 加载喜欢的歌曲
     */
    private void loadFavoriteSongs() {
        // Mirrors loadCollectionSongs, but keyed on favoriteSongIds instead of likedSongIds, with
        // the same order: the local cache first, then history.
        playHistoryList.clear();
        ArrayList<Long> addedIds = new ArrayList<>();

        // 查询本地音乐中选中为喜欢的歌曲
        loadFavoriteFromLocalMusic(addedIds);

        // 查询播放历史中选中为喜欢的歌曲
        loadFavoriteFromPlayHistory(addedIds);

        // 更新UI
        updateUI();
    }

    /**
     * 从本地音乐中加载喜欢的歌曲
     */
    private void loadFavoriteFromLocalMusic(ArrayList<Long> addedIds) {
        try {
            SharedPreferences localMusicSp = getSharedPreferences("local_music_cache", MODE_PRIVATE);
            String jsonList = localMusicSp.getString("key_local_music_list", null);

            if (jsonList != null) {
                Gson gson = new Gson();
                java.lang.reflect.Type listType = new TypeToken<List<MusicBean>>(){}.getType();
                List<MusicBean> localMusicList = gson.fromJson(jsonList, listType);

                for (MusicBean music : localMusicList) {
                    long musicId = music.getId();
                    // Membership in favoriteSongIds decides whether a song is included; its liked
                    // state is copied from likedSongIds.
                    if (!addedIds.contains(musicId) && favoriteSongIds.contains(musicId)) {
                        addedIds.add(musicId);
                        music.setLiked(likedSongIds.contains(musicId));
                        music.setFavorite(true);
                        music.setLocal(true);
                        playHistoryList.add(music);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从播放历史中加载喜欢的歌曲
     */
    private void loadFavoriteFromPlayHistory(ArrayList<Long> addedIds) {
        MusicDatabase db = MusicDatabase.getInstance(this);
        List<PlayHistory> historyList = db.musicDao().getAllPlayHistory();

        for (PlayHistory history : historyList) {
            MusicBean music = history.toMusicBean();
            long musicId = music.getId();
            // An ID already taken from the local cache is skipped, so the cached copy wins.
            if (!addedIds.contains(musicId) && favoriteSongIds.contains(musicId)) {
                addedIds.add(musicId);
                music.setLiked(likedSongIds.contains(musicId));
                music.setFavorite(true);
                playHistoryList.add(music);
            }
        }
    }

    /**
     * 更新UI显示
     */
    private void updateUI() {
        // When no rows remain, the placeholder replaces the list. The adapter receives the list
        // only when it has rows.
        if (playHistoryList.isEmpty()) {
            llEmptyState.setVisibility(View.VISIBLE);
            rvPlayHistoryList.setVisibility(View.GONE);
        } else {
            llEmptyState.setVisibility(View.GONE);
            rvPlayHistoryList.setVisibility(View.VISIBLE);
            adapter.updateData(playHistoryList);
        }
    }

    /**
     * 保存喜欢和收藏的歌曲到SharedPreferences
     */
    private void saveLikedAndFavoriteSongs() {
        // Both arrays are written on every call, even when only one changed. apply() saves in the
        // background, and the in-memory lists already hold the new state for this screen.
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        Gson gson = new Gson();

        // 保存喜欢的歌曲
        String likedSongsJson = gson.toJson(likedSongIds);
        sp.edit().putString(KEY_LIKED_SONGS, likedSongsJson).apply();

        // 保存收藏的歌曲
        String favoriteSongsJson = gson.toJson(favoriteSongIds);
        sp.edit().putString(KEY_FAVORITE_SONGS, favoriteSongsJson).apply();
    }

    /**
     * 加载播放历史列表
     */
    private void loadPlayHistory() {
        // Play history is read, converted to MusicBean and reduced to one row per ID, keeping the
        // first row for each song in the order the DAO returns. Example: history IDs 7, 3, 7 give
        // row 7 and then row 3.
        MusicDatabase db = MusicDatabase.getInstance(this);
        List<PlayHistory> historyList = db.musicDao().getAllPlayHistory();

        // 清空列表
        playHistoryList.clear();

        // 用于存储已添加歌曲的ID，去重
        ArrayList<Long> addedIds = new ArrayList<>();

        // 转换为MusicBean列表并去重
        for (PlayHistory history : historyList) {
            MusicBean music = history.toMusicBean();
            long musicId = music.getId();
            if (!addedIds.contains(musicId)) {
                addedIds.add(musicId);
                // The flags come from the two ID lists, not from the history row.
                music.setLiked(likedSongIds.contains(musicId));
                music.setFavorite(favoriteSongIds.contains(musicId));
                playHistoryList.add(music);
            }
        }

        // 更新UI
        updateUI();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // 返回按钮点击事件
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In management mode the back button only leaves that mode; a second press then
                // finishes the activity.
                if (isManagementMode) {
                    exitManagementMode();
                } else {
                    finish();
                }
            }
        });

        // 删除按钮点击事件
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on the adapter's current selection, not on a single position.
                deleteSelectedSongs();
            }
        });

        // 全选复选框点击事件
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick fires, so its new state is applied
                // to every row.
                boolean isChecked = cbSelectAll.isChecked();
                adapter.selectAll(isChecked);
            }
        });

        // 适配器的项点击事件
        adapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The same tap either toggles selection or plays the song, depending on the flag
                // that exitManagementMode clears.
                if (isManagementMode) {
                    // 管理模式下，点击项目选择/取消选择
                    boolean isSelected = adapter.isItemSelected(position);
                    // Selection state is kept in the adapter, and deleteSelectedSongs reads it
                    // back through getSelectedSongList.
                    adapter.setItemSelected(position, !isSelected);
                } else {
                    // 非管理模式下，点击播放歌曲并跳转到播放页
                    playMusic(position);
                }
            }

            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onPlayButtonClick(int position) {
                // 点击播放按钮播放歌曲并跳转到播放页
                playMusic(position);
            }

            @Override
            public void onShareClick(int position) {
            }

            @Override
            public void onAddPlaylistClick(int position) {
            }

            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {
            }
        });

        // 适配器的音乐选项监听器
        adapter.setOnMusicOptionListener(new MusicListAdapter.OnMusicOptionListener() {
            @Override
            public void onCollectClick(int position) {
                // position indexes playHistoryList directly, so it must match the adapter's
                // current rows. After the toggle, COLLECTION rebuilds its list, so a song that is
                // no longer liked drops out; FAVORITE rebuilds to refresh the flags; RECENT_PLAY
                // only hands the same list back to the adapter.
                MusicBean music = playHistoryList.get(position);
                long musicId = music.getId();

                // remove is called with a long, which boxes to Long and selects remove(Object), so
                // the ID itself is removed and not the element at that index. Example: [3,8] with
                // ID 8 gives [3].
                if (likedSongIds.contains(musicId)) {
                    likedSongIds.remove(musicId);
                    music.setLiked(false);
                } else {
                    likedSongIds.add(musicId);
                    music.setLiked(true);
                }

                // 保存喜欢和收藏的歌曲
                saveLikedAndFavoriteSongs();

                // 根据入口类型决定是否刷新列表
                if (ENTRY_TYPE_COLLECTION.equals(entryType)) {
                    // 当前在"我的收藏"中，取消收藏时移除该歌曲
                    loadCollectionSongs();
                } else if (ENTRY_TYPE_FAVORITE.equals(entryType)) {
                    // 当前在"我喜欢的"中，重新加载列表
                    loadFavoriteSongs();
                } else {
                    // 其他入口类型，只刷新当前列表
                    adapter.updateData(playHistoryList);
                }
            }

            @Override
            public void onAddToFavoritesClick(int position) {
                // Same toggle as onCollectClick, but on favoriteSongIds. On the FAVORITE screen
                // the rebuild drops a song that was just taken out of the list.
                MusicBean music = playHistoryList.get(position);
                long musicId = music.getId();

                // As in onCollectClick, the boxed long makes this a remove by value.
                if (favoriteSongIds.contains(musicId)) {
                    favoriteSongIds.remove(musicId);
                    music.setFavorite(false);
                } else {
                    favoriteSongIds.add(musicId);
                    music.setFavorite(true);
                }

                // 保存喜欢和收藏的歌曲
                saveLikedAndFavoriteSongs();

                // 根据入口类型决定是否刷新列表
                if (ENTRY_TYPE_FAVORITE.equals(entryType)) {
                    // 当前在"我喜欢的"中，取消喜欢时移除该歌曲
                    loadFavoriteSongs();
                } else if (ENTRY_TYPE_COLLECTION.equals(entryType)) {
                    // 当前在"我的收藏"中，重新加载列表
                    loadCollectionSongs();
                } else {
                    // 其他入口类型，只刷新当前列表
                    adapter.updateData(playHistoryList);
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // 从界面移除
                MusicBean music = playHistoryList.get(position);
                // The row is removed from memory first. For the collection and liked entries the
                // song also leaves its ID list, so the next reload does not show it again.
                playHistoryList.remove(position);

                // Only the recent-play entry touches the database. The other two entries change
                // only an ID list, so the song stays in play history and in the local cache.
                if (ENTRY_TYPE_RECENT_PLAY.equals(entryType)) {
                    // 最近播放：从播放历史中删除
                    MusicDatabase db = MusicDatabase.getInstance(PlayHistoryActivity.this);
                    // Every history row of the song goes, so the next loadPlayHistory does not
                    // bring it back.
                    db.musicDao().deletePlayHistoryByMusicId((int) music.getId());
                } else if (ENTRY_TYPE_COLLECTION.equals(entryType)) {
                    // Collection rows come from likedSongIds, so this is the list edited here; the
                    // boxed ID selects remove by value.
                    likedSongIds.remove(music.getId());
                    saveLikedAndFavoriteSongs();
                } else if (ENTRY_TYPE_FAVORITE.equals(entryType)) {
                    // Favorite rows come from favoriteSongIds.
                    favoriteSongIds.remove(music.getId());
                    saveLikedAndFavoriteSongs();
                }

                // 更新UI
                updateUI();
            }
        });

        // 适配器的WiFi传输监听器
        adapter.setOnWifiTransferListener(new MusicListAdapter.OnWifiTransferListener() {
            // position is captured now and read again when a device is tapped, so it refers to
            // playHistoryList as it stands at that later moment.
            @Override
            public void onWifiTransferClick(int position) {
                // 显示搜索设备弹窗
                showSearchDevicesDialog(position);
            }
        });
    }

    /**
     * 播放所有歌曲
     */
    private void playAllMusic() {
        if (playHistoryList.isEmpty()) {
            return;
        }
    }

    /**
     * 播放歌曲并跳转到播放页
     * @param position 歌曲索引
     */
    private void playMusic(int position) {
        // An out-of-range position returns without opening anything.
        if (position < 0 || position >= playHistoryList.size()) {
            return;
        }

        // The visible list goes to PlayActivity as a new ArrayList copy, together with the tapped
        // index and LIST_OPERATION_REPLACE as the list operation mode.
        Intent intent = new Intent(this, PlayActivity.class);
        // 传递播放列表
        intent.putExtra("extra_music_list", new ArrayList<>(playHistoryList));
        intent.putExtra("extra_play_index", position);
        intent.putExtra("extra_list_operation_mode", PlayActivity.LIST_OPERATION_REPLACE);
        startActivity(intent);
    }

    /**
     * 进入管理模式
     */
    private void enterManagementMode() {
        isManagementMode = true;
        adapter.setManageMode(true);
    }

    /**
     * 退出管理模式
     */
    private void exitManagementMode() {
        // The adapter's selection and the select-all box are both cleared, so the next management
        // session starts with nothing selected.
        isManagementMode = false;
        adapter.setManageMode(false);
        adapter.clearSelection();
        cbSelectAll.setChecked(false);
    }

    /**
     * 删除选中的歌曲
     */
    private void deleteSelectedSongs() {
        // An empty selection only shows a toast and leaves management mode on. Otherwise the
        // history rows of each selected song are deleted, the list is rebuilt with loadPlayHistory
        // whatever the entry type, and management mode ends.
        List<MusicBean> selectedSongs = adapter.getSelectedSongList();
        if (selectedSongs.isEmpty()) {
            Toast.makeText(this, "请选择要删除的播放历史", Toast.LENGTH_SHORT).show();
            return;
        }

        // 从数据库删除选中的歌曲
        for (MusicBean music : selectedSongs) {
            // As with single delete, every history row of each selected song is removed, so the
            // reload below does not show it again.
            MusicDatabase.getInstance(this).musicDao().deletePlayHistoryByMusicId((int) music.getId());
        }

        // 重新加载播放历史
        loadPlayHistory();

        // 退出管理模式
        exitManagementMode();

        // 显示成功提示
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示搜索设备弹窗
     */
    private void showSearchDevicesDialog(int musicPosition) {
        // 加载弹窗布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_search_device, null);
        // The container and the cancel button come from dialog_search_device. Device rows are
        // added to the container one by one as devices are found.
        LinearLayout llDevicesContainer = dialogView.findViewById(R.id.ll_devices_container);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        // 创建弹窗
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();
        // getWindow is checked for null before the default dialog background is replaced with a
        // transparent one.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 清空设备容器
        llDevicesContainer.removeAllViews();

        // 初始化WiFi设备搜索器
        List<WifiTransferHelper.DeviceInfo> foundDevices = new ArrayList<>();
        // A new helper is created each time the dialog opens and replaces the field. Cancel and
        // device taps stop whichever helper the field holds at that moment; any dismissal stops
        // this dialog's own helper.
        mWifiTransferHelper = new WifiTransferHelper(this);
        // The listener can report the same device more than once; foundDevices keeps one entry per
        // IP address, so two callbacks with the same IP add only one row.
        mWifiTransferHelper.setOnDeviceFoundListener(new WifiTransferHelper.OnDeviceFoundListener() {
            @Override
            public void onDeviceFound(WifiTransferHelper.DeviceInfo deviceInfo) {
                // 检查设备是否已经存在
                boolean exists = false;
                for (WifiTransferHelper.DeviceInfo device : foundDevices) {
                    if (device.getIpAddress().equals(deviceInfo.getIpAddress())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    foundDevices.add(deviceInfo);
                    // runOnUiThread moves row creation to the main thread, where view changes must
                    // happen.
                    runOnUiThread(() -> {
                        // 添加设备到列表
                        addDeviceItem(llDevicesContainer, deviceInfo, musicPosition, dialog);
                    });
                }
            }
        });

        // 开始搜索设备
        mWifiTransferHelper.startSearchDevices();

        // 15秒后仍未找到设备则显示提示
        new Thread(() -> {
            // A plain thread waits 15000 ms and then posts to the UI thread. The hint is added
            // only when the dialog is still open and no device was recorded, so a closed dialog or
            // any found device prevents it.
            try {
                Thread.sleep(15000); // 15秒
                runOnUiThread(() -> {
                    if (dialog.isShowing()) {
                        // 15秒后还是没找到设备，显示未找到设备的提示
                        if (foundDevices.isEmpty()) {
                            TextView tvNoDevice = new TextView(PlayHistoryActivity.this);
                            tvNoDevice.setText("未找到设备");
                            tvNoDevice.setTextColor(getResources().getColor(R.color.white));
                            tvNoDevice.setGravity(android.view.Gravity.CENTER);
                            tvNoDevice.setPadding(0, 20, 0, 20);
                            llDevicesContainer.addView(tvNoDevice);
                        }
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt ends the wait, and the hint is not shown.
                e.printStackTrace();
            }
        }).start();

        // 取消按钮点击事件
        btnCancel.setOnClickListener(v -> {
            // The dismiss listener below stops the search as well.
            mWifiTransferHelper.stopSearchDevices();
            dialog.dismiss();
        });
        // 返回键或点击外部关闭弹窗时同样停止搜索
        WifiTransferHelper helper = mWifiTransferHelper;
        // The lambda captures the local copy, not the field, so this dialog's helper is the one
        // stopped even after a later dialog has replaced mWifiTransferHelper.
        dialog.setOnDismissListener(d -> helper.stopSearchDevices());

        dialog.show();
    }

    /**
     * 添加设备到列表
     */
    private void addDeviceItem(LinearLayout container, WifiTransferHelper.DeviceInfo deviceInfo, int musicPosition, AlertDialog dialog) {
        // 加载设备项布局
        View deviceView = LayoutInflater.from(this).inflate(R.layout.item_device, null);
        TextView tvDeviceName = deviceView.findViewById(R.id.tv_device_name);
        TextView tvDeviceIp = deviceView.findViewById(R.id.tv_device_ip);

        // 设置设备信息
        tvDeviceName.setText(deviceInfo.getName());
        tvDeviceIp.setText(deviceInfo.getIpAddress());

        // 设置点击事件
        deviceView.setOnClickListener(v -> {
            // 停止设备搜索
            mWifiTransferHelper.stopSearchDevices();
            // 传输音乐文件到该设备
            transferMusicToDevice(deviceInfo, musicPosition);
            // 关闭弹窗
            dialog.dismiss();
        });

        // 计算布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Only rows after the first get the dp_14 top margin. With three devices, the first row
        // has no margin and rows two and three have the gap.
        if (container.getChildCount() > 0) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_14);
        }

        // 添加设备项到列表
        container.addView(deviceView, params);
    }

    /**
     * 传输音乐文件到指定设备
     */
    private void transferMusicToDevice(WifiTransferHelper.DeviceInfo deviceInfo, int musicPosition) {
        // 获取要传输的音乐
        MusicBean musicBean = playHistoryList.get(musicPosition);
        // 显示传输中弹窗（立即显示，不等待连接建立）
        showTransferDialog();
        // 异步传输
        new Thread(() -> {
            // The transfer dialog is already showing before this thread starts. Every outcome
            // below, success or any caught exception, dismisses it on the UI thread and shows a
            // toast.
            try {
                // 1. 检查是否已有长连接，如果没有或连接不可用，则建立新的长连接
                if (!mWifiTransferHelper.isConnected() || !deviceInfo.getIpAddress().equals(mWifiTransferHelper.getConnectedDeviceIp())) {
                    // A new connection is made when the helper reports none, or when it is
                    // connected to a different IP than the tapped device.
                    Log.d("PlayHistoryActivity", "长连接未建立，正在建立连接到设备: " + deviceInfo.getIpAddress());
                    // 建立长连接
                    mWifiTransferHelper.establishLongConnection(deviceInfo.getIpAddress());
                    // 等待连接建立
                    int maxWaitTime = 10000; // 最大等待时间10秒
                    // isConnected is polled every 500 ms for up to 10000 ms, so at most 20 sleeps.
                    // It is checked once more after the loop, and a helper that is still not
                    // connected throws, which the generic catch reports.
                    int waitInterval = 500; // 每次等待500ms
                    int waitedTime = 0;
                    while (!mWifiTransferHelper.isConnected() && waitedTime < maxWaitTime) {
                        Thread.sleep(waitInterval);
                        waitedTime += waitInterval;
                    }
                    if (!mWifiTransferHelper.isConnected()) {
                        throw new Exception("长连接建立失败，请检查设备是否在线");
                    }
                    Log.d("PlayHistoryActivity", "长连接建立成功: " + deviceInfo.getIpAddress());
                }
                // 2. 获取长连接套接字
                Socket socket = mWifiTransferHelper.getLongConnection();
                // 3. 检查套接字是否有效
                if (socket == null || socket.isClosed() || !socket.isConnected()) {
                    // A null, closed or unconnected socket fails with this message, and nothing is
                    // sent.
                    throw new Exception("长连接无效，请重新连接");
                }
                // 4. 发送文件
                sendMusicFile(socket, musicBean);
                // 5. 传输完成
                runOnUiThread(() -> {
                    // 关闭传输中弹窗
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    // 显示传输完成提示
                    Toast.makeText(PlayHistoryActivity.this, "传输完成", Toast.LENGTH_SHORT).show();
                });
            } catch (SocketException e) {
                // SocketException is a subclass of IOException, so it must be caught first; in the
                // other order Java rejects this clause as unreachable.
                e.printStackTrace();
                // A message containing "Broken pipe" gets a text saying the receiver closed the
                // connection; other socket errors show their own message.
                String errorMessage = e.getMessage() != null && e.getMessage().contains("Broken pipe")
                        ? "传输失败：接收方已关闭连接，请确保接收方处于正常状态"
                        : "传输失败：" + e.getMessage();
                runOnUiThread(() -> {
                    // 关闭传输中弹窗
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    // 显示传输失败提示
                    Toast.makeText(PlayHistoryActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                });
            } catch (IOException e) {
                // Other I/O errors, such as FileNotFoundException when sendMusicFile opens the
                // path, show their message here.
                e.printStackTrace();
                runOnUiThread(() -> {
                    // 关闭传输中弹窗
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    // 显示传输失败提示
                    Toast.makeText(PlayHistoryActivity.this, "传输失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            } catch (Exception e) {
                // Catches the exceptions thrown above for a failed or invalid connection, and
                // InterruptedException from the wait loop.
                e.printStackTrace();
                runOnUiThread(() -> {
                    // 关闭传输中弹窗
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    // 显示传输失败提示
                    Toast.makeText(PlayHistoryActivity.this, "传输失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * 显示传输中弹窗
     */
    private void showTransferDialog() {
        // 加载传输中弹窗布局
        View transferDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_transfer_ing, null);

        // 创建传输中弹窗
        transferDialog = new AlertDialog.Builder(this)
                .setView(transferDialogView)
                .setCancelable(false)
                .create();
        // setCancelable(false) above means back presses and outside taps don't close this dialog;
        // only the transfer thread's callbacks dismiss it.
        if (transferDialog.getWindow() != null) {
            transferDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 显示传输中弹窗
        transferDialog.show();
    }

    /**
     * 发送音乐文件
     */
    private void sendMusicFile(Socket socket, MusicBean musicBean) throws IOException {
        // Writes, in this order, the file name with writeUTF (a 2-byte length, then modified
        // UTF-8), the size with writeLong (8 bytes, big-endian), then the file's bytes. A receiver
        // reads them back in the same order with readUTF and readLong.
        File file = new File(musicBean.getPath());
        // The file is opened before the try, so a missing path throws FileNotFoundException before
        // anything is written to the socket.
        FileInputStream fis = new FileInputStream(file);
        DataOutputStream dos = new DataOutputStream(socket.getOutputStream());

        try {
            // 发送文件名
            String fileName = file.getName();
            android.util.Log.d("PlayHistoryActivity", "发送文件名: " + fileName);
            // writeUTF throws UTFDataFormatException when the encoded name is longer than 65535
            // bytes.
            dos.writeUTF(fileName);
            dos.flush(); // 确保文件名发送成功

            // 发送文件大小
            long fileSize = file.length();
            android.util.Log.d("PlayHistoryActivity", "发送文件大小: " + fileSize);
            // The length is read once, before streaming, and sent ahead of the content so the
            // receiver can tell where the content ends.
            dos.writeLong(fileSize);
            dos.flush(); // 确保文件大小发送成功

            // 发送文件内容
            byte[] buffer = new byte[4096];
            int bytesRead;
            long totalBytesSent = 0;
            // read returns -1 at end of file. Each pass writes only bytesRead bytes, which can be
            // fewer than 4096 on the last read.
            while ((bytesRead = fis.read(buffer)) != -1) {
                try {
                    dos.write(buffer, 0, bytesRead);
                    totalBytesSent += bytesRead;
                    // Logs after every chunk; a 4 MB file gives about 1024 log lines.
                    android.util.Log.d("PlayHistoryActivity", "已发送: " + totalBytesSent + " / " + fileSize);

                    // 定期刷新流，确保数据不会卡住
                    if (totalBytesSent % (1024 * 1024) == 0) { // 每1MB刷新一次
                        // The modulo test is true only when the running total lands exactly on a
                        // multiple of 1048576; with full 4096-byte reads, that is every 256th
                        // chunk.
                        dos.flush();
                    }
                } catch (IOException e) {
                    // 捕获写入过程中的异常，确保能够记录到日志
                    android.util.Log.e("PlayHistoryActivity", "发送数据失败: " + e.getMessage());
                    // Rethrown so transferMusicToDevice reports the failure; a SocketException
                    // such as a broken pipe reaches its own catch there.
                    throw e; // 重新抛出异常，让上层处理
                }
            }

            // 确保所有数据都发送出去
            dos.flush();
            android.util.Log.d("PlayHistoryActivity", "文件发送完成，总共发送: " + totalBytesSent + " 字节");
        } finally {
            // 关闭文件输入流
            try {
                // Each close has its own try, so a failure closing the file does not skip closing
                // the socket stream.
                fis.close();
            } catch (IOException e) {
                android.util.Log.e("PlayHistoryActivity", "关闭文件输入流失败: " + e.getMessage());
            }
            // 关闭数据输出流
            try {
                // Closing the DataOutputStream closes the socket's output stream, and under
                // java.net.Socket's rules that also closes the socket.
                dos.close();
            } catch (IOException e) {
                android.util.Log.e("PlayHistoryActivity", "关闭数据输出流失败: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and each time the screen comes back to the foreground. It rereads
        // both ID lists and rebuilds the current list, so the rows reflect the stored state at
        // that moment.
        super.onResume();
        // 页面恢复时重新加载数据
        initData();
    }
}
