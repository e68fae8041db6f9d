/*
 * Shows the songs of one saved playlist, chosen by the title passed in the launching intent, and
 * lets the user play, delete, copy to another playlist or send a song to a device found on the
 * local network. Playlists live as one JSON array under "key_playlists" in the "local_music_cache"
 * preferences, and every read or write parses and re-serialises that whole array with Gson.
 * songList is the single in-memory copy that the adapter displays, that deletions change, and that
 * the save step writes back into the matching playlist. Sharing runs through a WifiTransferHelper
 * created per share dialog: a discovery callback fills a device list, a tap opens or reuses a long
 * connection on a worker thread, and sendMusicFile writes the file over that socket. UI updates
 * from the discovery and transfer threads are posted back with runOnUiThread.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.Playlist;
import com.zenbenex.qqyybfq.ui.main.adapter.ExistingSongListAdapter;
import com.zenbenex.qqyybfq.utils.WifiTransferHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for one playlist; launch it through startActivity so EXTRA_TITLE is set, since the
 * title is the only key used to find the playlist.
 */
public class ExistingSongListActivity extends AppCompatActivity {
    
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvManage;
    private RelativeLayout relatEmptySong;
    private RecyclerView rvSongList;
    
    // 管理模式相关UI
    private LinearLayout llManageBottomBar;
    private CheckBox cbSelectAll;
    private Button btnDelete;
    
    private ExistingSongListAdapter songListAdapter;
    /**
     * Backing list for the adapter; it is filled in place by loadSongList and shrunk in place by
     * deleteSelectedSongs, followed by notifyDataSetChanged, so the reference must not be
     * reassigned.
     */
    private List<MusicBean> songList = new ArrayList<>();
    /**
     * Decides what a row tap does: toggle selection when true, open the player when false.
     */
    private boolean isManageMode = false;
    
    // 设备搜索相关
    private WifiTransferHelper mWifiTransferHelper;
    /**
     * Set by showTransferDialog and read from the transfer thread's UI callbacks, which dismiss it
     * only if it is still showing.
     */
    private AlertDialog transferDialog;
    
    /**
     * startActivity puts a copy of the caller's songs under this key, but the songs shown here are
     * read from shared preferences by title.
     */
    public static final String EXTRA_SONG_LIST = "extra_song_list";
    /**
     * The title is both the header text and the playlist name matched in loadSongList and
     * saveUpdatedPlaylist, so a renamed or missing playlist yields an empty screen.
     */
    public static final String EXTRA_TITLE = "extra_title";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing_song_list);
        
        // Order matters: views must exist before loadSongList sets the title and toggles the empty
        // view, songList must be filled before the adapter is built, and the adapter must exist
        // before the select-all listener uses it.
        initView();
        initImmersionBar();
        loadSongList();
        initAdapter();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops any discovery still running from the last share dialog; the helper is only created
        // when a share dialog was opened, hence the null check.
        super.onDestroy();
        // 页面关闭时停止设备搜索
        if (mWifiTransferHelper != null) {
            mWifiTransferHelper.stopSearchDevices();
        }
    }
    
    private void initView() {
        // Asks the ad helper for an interstitial with the "detailOpenInsert" key every time this
        // screen builds its views.
        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvManage = findViewById(R.id.tv_manage);
        rvSongList = findViewById(R.id.rv_song_list);
        // 初始化管理模式相关UI
        llManageBottomBar = findViewById(R.id.ll_manage_bottom_bar);
        cbSelectAll = findViewById(R.id.cb_select_all);
        btnDelete = findViewById(R.id.btn_delete);
        // 初始化空歌曲布局
        relatEmptySong = findViewById(R.id.relat_empty_song);
    }
    
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }
    
    private void loadSongList() {
        // 获取传入的标题
        Intent intent = getIntent();
        // Starts as an empty string, but getStringExtra returns null when the extra is absent, so
        // title can be null by the time it is matched.
        String title = "";
        
        if (intent != null) {
            title = intent.getStringExtra(EXTRA_TITLE);
            if (title != null) {
                tvTitle.setText(title);
            }
        }
        
        // 从SharedPreferences加载歌单数据
        SharedPreferences prefs = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        // A null result means no playlist has ever been saved; songList then stays empty and the
        // empty layout is shown.
        String playlistsJson = prefs.getString("key_playlists", null);
        
        if (playlistsJson != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Playlist>>(){}.getType();
            // Turns the stored JSON back into Playlist objects; the TypeToken keeps the generic
            // element type so Gson builds Playlist instances rather than maps.
            List<Playlist> playlists = gson.fromJson(playlistsJson, type);
            
            // 查找指定的歌单
            for (Playlist playlist : playlists) {
                // Name match is exact and case-sensitive, and the first matching playlist wins; a
                // null title never matches because equals(null) is false.
                if (playlist.getName().equals(title)) {
                    List<MusicBean> playlistSongs = playlist.getMusicList();
                    if (playlistSongs != null) {
                        // Cleared first so the list holds only this playlist's songs; if the
                        // playlist's music list is null nothing is copied and the screen shows as
                        // empty.
                        songList.clear();
                        songList.addAll(playlistSongs);
                    }
                    break;
                }
            }
        }
        
        // 处理空数据显示
        updateEmptySongDisplay();
    }
    
    private void initAdapter() {
        rvSongList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed songList itself, which is why later in-place edits plus
        // notifyDataSetChanged are enough to refresh the rows.
        songListAdapter = new ExistingSongListAdapter(this, songList);
        rvSongList.setAdapter(songListAdapter);
        
        // 设置适配器监听器
        songListAdapter.setOnItemClickListener(new ExistingSongListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In manage mode a tap flips that row's selection and then resyncs the select-all
                // box, for example selecting the last unselected row makes it checked.
                if (isManageMode) {
                    // 多选模式下的处理
                    boolean isSelected = songListAdapter.isItemSelected(position);
                    songListAdapter.setItemSelected(position, !isSelected);
                    updateSelectAllStatus();
                } else {
                    // 普通模式下的处理，启动播放页面
                    PlayActivity.startPlayActivity(ExistingSongListActivity.this, songList, position);
                }
            }
            
            @Override
            public void onPlayButtonClick(int position) {
                // 播放按钮点击也启动播放页面
                PlayActivity.startPlayActivity(ExistingSongListActivity.this, songList, position);
            }
            
            @Override
            public void onAddPlaylistClick(int position) {
                showAddToPlaylistDialog(position);
            }
            
            @Override
            public void onShareClick(int position) {
                showSearchDevicesDialog(position);
            }
            
            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {
                // The adapter reports the new checkbox state, but only the aggregate matters here,
                // so the select-all box is recomputed from the adapter.
                updateSelectAllStatus();
            }
        });
    }
    
    private void setClickListeners() {
        // 返回按钮
        ivBack.setOnClickListener(v -> finish());
        
        // 管理按钮
        tvManage.setOnClickListener(v -> toggleManageMode());
        
        // 全选按钮
        cbSelectAll.setOnClickListener(v -> {
            // Reads the box after the click has already toggled it, so the adapter receives the
            // state the user just chose.
            boolean isChecked = cbSelectAll.isChecked();
            songListAdapter.selectAll(isChecked);
        });
        
        // 删除按钮
        btnDelete.setOnClickListener(v -> deleteSelectedSongs());
    }
    
    private void toggleManageMode() {
        // The flag is flipped first so each branch below describes the mode being entered.
        isManageMode = !isManageMode;
        
        if (isManageMode) {
            // 进入多选模式
            tvManage.setText("取消管理");
            llManageBottomBar.setVisibility(View.VISIBLE);
            songListAdapter.setManageMode(true);
            // Entering with the box unchecked keeps it in step with the adapter, whose selection
            // was emptied when the mode was last left.
            cbSelectAll.setChecked(false);
        } else {
            // 退出多选模式
            tvManage.setText("管理");
            llManageBottomBar.setVisibility(View.GONE);
            songListAdapter.setManageMode(false);
            // Leaving the mode drops all selections, so re-entering starts with nothing selected.
            songListAdapter.clearSelection();
        }
    }
    
    private void updateSelectAllStatus() {
        // Recomputed from the adapter each time rather than tracked here, so it cannot drift from
        // the row states.
        boolean isAllSelected = songListAdapter.isAllSelected();
        cbSelectAll.setChecked(isAllSelected);
    }
    
    private void deleteSelectedSongs() {
        List<MusicBean> selectedSongs = songListAdapter.getSelectedSongList();
        
        // Nothing to delete; returns before any list or storage change.
        if (selectedSongs.isEmpty()) {
            Toast.makeText(this, "请选择要删除的歌曲", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 从songList中移除选中的歌曲
        songList.removeAll(selectedSongs);
        // Selections are cleared before the rows are redrawn so no checkbox stays ticked on rows
        // that moved into removed positions; songList.removeAll above drops every element that
        // MusicBean.equals matches against a selected song.
        songListAdapter.clearSelection();
        
        // 通知适配器数据更新
        songListAdapter.notifyDataSetChanged();
        
        // 保存更新后的歌单数据
        saveUpdatedPlaylist();
        
        // The count is taken from the list returned by the adapter before the selection was
        // cleared.
        Toast.makeText(this, "已删除 " + selectedSongs.size() + " 首歌曲", Toast.LENGTH_SHORT).show();
        
        // 重新检查全选状态
        updateSelectAllStatus();
        // 更新空歌曲显示状态
        updateEmptySongDisplay();
    }
    
    /**
     * 保存更新后的歌单数据
     */
    private void saveUpdatedPlaylist() {
        // Rereads the whole playlist array and overwrites only the matching playlist's songs with
        // songList, then writes the array back with an asynchronous apply.
        SharedPreferences prefs = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        String playlistsJson = prefs.getString("key_playlists", null);
        
        if (playlistsJson != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Playlist>>(){}.getType();
            List<Playlist> playlists = gson.fromJson(playlistsJson, type);
            
            // 获取当前歌单标题
            String currentTitle = getIntent().getStringExtra(EXTRA_TITLE);
            
            // 更新对应的歌单
            for (Playlist playlist : playlists) {
                // The title is read again from the intent; if no playlist matches, the array is
                // written back unchanged.
                if (playlist.getName().equals(currentTitle)) {
                    playlist.setMusicList(songList);
                    break;
                }
            }
            
            // 保存更新后的歌单数据
            SharedPreferences.Editor editor = prefs.edit();
            // The whole array is re-serialised, so other playlists are rewritten with the content
            // just read for them.
            editor.putString("key_playlists", gson.toJson(playlists));
            editor.apply();
        }
    }
    
    /**
     * 从本地音乐库和其他歌单中移除指定歌曲
     */
    private void removeFromLocalMusicLibrary(List<MusicBean> songsToRemove) {
        // Removes the given songs from the local library list and from every playlist, using
        // MusicBean equality; both keys go through one editor so they are saved by a single apply.
        SharedPreferences prefs = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        
        // 更新本地音乐库
        String localMusicJson = prefs.getString("key_local_music_list", null);
        if (localMusicJson != null) {
            Type type = new TypeToken<List<MusicBean>>(){}.getType();
            List<MusicBean> localMusicList = gson.fromJson(localMusicJson, type);
            
            // Elements are removed where equals matches, so the library entries must compare equal
            // to the passed songs.
            localMusicList.removeAll(songsToRemove);
            editor.putString("key_local_music_list", gson.toJson(localMusicList));
        }
        
        // 更新所有歌单中的相同歌曲
        String playlistsJson = prefs.getString("key_playlists", null);
        if (playlistsJson != null) {
            Type type = new TypeToken<List<Playlist>>(){}.getType();
            List<Playlist> playlists = gson.fromJson(playlistsJson, type);
            
            for (Playlist playlist : playlists) {
                List<MusicBean> playlistSongs = playlist.getMusicList();
                // Each playlist's list is edited in place; the edited objects are what get
                // serialised below.
                playlistSongs.removeAll(songsToRemove);
            }
            
            editor.putString("key_playlists", gson.toJson(playlists));
        }
        
        // One apply covers both the library key and the playlists key.
        editor.apply();
    }
    
    /**
     * 启动ExistingSongListActivity
     * @param context 上下文
     * @param songList 歌曲列表
     * @param title 歌单标题
     */
    public static void startActivity(Context context, List<MusicBean> songList, String title) {
        // Helper for callers so the title extra is always set.
        Intent intent = new Intent(context, ExistingSongListActivity.class);
        // Wrapped in an ArrayList so the list goes through the Serializable putExtra overload,
        // since List itself is not Serializable.
        intent.putExtra(EXTRA_SONG_LIST, new ArrayList<>(songList));
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }
    
    /**
     * 更新空歌曲显示状态
     */
    private void updateEmptySongDisplay() {
        // Exactly one of the list and the empty layout is visible; called after loading and after
        // each deletion.
        if (songList.isEmpty()) {
            rvSongList.setVisibility(View.GONE);
            relatEmptySong.setVisibility(View.VISIBLE);
        } else {
            rvSongList.setVisibility(View.VISIBLE);
            relatEmptySong.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示添加到歌单的对话框
     * @param musicPosition 音乐位置
     */
    private void showAddToPlaylistDialog(int musicPosition) {
        // Builds a dialog listing every saved playlist as a tappable row; tapping adds the song at
        // musicPosition to that playlist and closes the dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_to_playlist, null);
        
        LinearLayout llPlaylistsContainer = dialogView.findViewById(R.id.ll_playlists_container);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        
        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.setView(dialogView)
                .setCancelable(true)
                .create();
        
        // 设置对话框背景为透明
        if (dialog.getWindow() != null) {
            // The window background is made transparent so only the inflated layout's own
            // background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        
        // 清空容器并添加歌单项
        llPlaylistsContainer.removeAllViews();
        
        // 从SharedPreferences加载歌单列表
        SharedPreferences prefs = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        String playlistsJson = prefs.getString("key_playlists", null);
        if (playlistsJson != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Playlist>>(){}.getType();
            List<Playlist> playlists = gson.fromJson(playlistsJson, type);
            
            // 添加歌单列表项
            for (int i = 0; i < playlists.size(); i++) {
                // Copies of the loop index and playlist are captured by the click lambda; the
                // index is later used against a fresh read of the stored array.
                final int playlistIndex = i;
                final Playlist playlist = playlists.get(i); // 共享变量声明为final
                View playlistItemView = LayoutInflater.from(this).inflate(R.layout.item_playlist_dialog, null);
                
                TextView tvPlaylistName = playlistItemView.findViewById(R.id.tv_playlist_name);
                tvPlaylistName.setText(playlist.getName());
                
                // The song is looked up from songList when the row is tapped, not when the dialog
                // was built.
                playlistItemView.setOnClickListener(v -> {
                    // 添加歌曲到指定歌单
                    addMusicToPlaylist(songList.get(musicPosition), playlistIndex);
                    
                    // 显示成功提示
                    Toast.makeText(ExistingSongListActivity.this, "已添加到歌单：" + playlist.getName(), Toast.LENGTH_SHORT).show();
                    
                    // 关闭对话框
                    dialog.dismiss();
                });
                
                // 设置布局参数
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Only rows after the first get the top margin, so the first row sits flush with
                // the container top.
                if (i > 0) {
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_14); // 设置项间距
                }
                
                llPlaylistsContainer.addView(playlistItemView, params);
            }
        }
        
        // 设置取消按钮点击事件
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        
        // 显示对话框
        dialog.show();
    }
    
    /**
     * 添加歌曲到指定歌单
     * @param music 要添加的歌曲
     * @param playlistIndex 歌单索引
     */
    private void addMusicToPlaylist(MusicBean music, int playlistIndex) {
        // 从SharedPreferences加载歌单列表
        SharedPreferences prefs = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        String playlistsJson = prefs.getString("key_playlists", null);
        Gson gson = new Gson();
        
        if (playlistsJson != null) {
            Type type = new TypeToken<List<Playlist>>(){}.getType();
            List<Playlist> playlists = gson.fromJson(playlistsJson, type);
            
            // The index comes from the dialog's earlier read; the bounds check skips the write if
            // the stored array has since become shorter.
            if (playlistIndex >= 0 && playlistIndex < playlists.size()) {
                Playlist playlist = playlists.get(playlistIndex);
                // Duplicates are not added, and storage is rewritten only when a song was really
                // added.
                if (!playlist.containsMusic(music)) {
                    playlist.addMusic(music);
                    
                    // 保存更新后的歌单列表
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("key_playlists", gson.toJson(playlists));
                    editor.apply();
                }
            }
        }
    }
    
    /**
     * 显示搜索设备对话框
     * @param musicPosition 音乐位置
     */
    private void showSearchDevicesDialog(int musicPosition) {
        // 加载对话框布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_search_device, null);
        
        // 获取控件引用
        LinearLayout llDevicesContainer = dialogView.findViewById(R.id.ll_devices_container);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        
        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Opens a device picker that fills in as discovery reports devices and stops discovery
        // when closed.
        AlertDialog dialog = builder.setView(dialogView)
                .setCancelable(true)
                .create();
        
        // 设置对话框背景为透明
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        
        // 清空容器
        llDevicesContainer.removeAllViews();
        
        // 已发现的设备列表
        List<WifiTransferHelper.DeviceInfo> devices = new ArrayList<>();
        
        // 初始化WifiTransferHelper
        mWifiTransferHelper = new WifiTransferHelper(this);
        
        // 设置设备发现监听器
        mWifiTransferHelper.setOnDeviceFoundListener(new WifiTransferHelper.OnDeviceFoundListener() {
            @Override
            public void onDeviceFound(WifiTransferHelper.DeviceInfo device) {
                // 避免重复添加设备
                for (WifiTransferHelper.DeviceInfo existingDevice : devices) {
                    // Devices are identified by IP address only, so a second report from the same
                    // address is ignored.
                    if (existingDevice.getIpAddress().equals(device.getIpAddress())) {
                        return;
                    }
                }
                devices.add(device);
                // The discovery callback may arrive off the main thread, so the row is added on
                // the UI thread.
                runOnUiThread(() -> {
                    addDeviceItem(llDevicesContainer, device, musicPosition, dialog);
                });
            }
        });
        
        // 开始搜索设备
        mWifiTransferHelper.startSearchDevices();
        
        // 15秒后如果没有找到设备，显示提示
        new Thread(() -> {
            try {
                // Waits 15 seconds on a background thread so the UI thread is not blocked.
                Thread.sleep(15000);
                runOnUiThread(() -> {
                    // The hint is added only if the dialog is still open and no device was
                    // reported in that time.
                    if (dialog.isShowing() && devices.isEmpty()) {
                        TextView tvNoDevices = new TextView(this);
                        tvNoDevices.setText("未找到设备");
                        tvNoDevices.setTextColor(getResources().getColor(R.color.white));
                        tvNoDevices.setGravity(Gravity.CENTER);
                        tvNoDevices.setPadding(0, 20, 0, 20);
                        llDevicesContainer.addView(tvNoDevices);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
        
        // 设置取消按钮点击事件
        btnCancel.setOnClickListener(v -> {
            // Searching is stopped here, when a device row is tapped, when the dialog is
            // dismissed any other way and when the screen is destroyed.
            mWifiTransferHelper.stopSearchDevices();
            dialog.dismiss();
        });
        // 返回键或点击外部关闭弹窗时同样停止搜索
        WifiTransferHelper helper = mWifiTransferHelper;
        // A local copy of the helper is captured so this dialog stops the helper it started, even
        // if a later dialog replaces mWifiTransferHelper.
        dialog.setOnDismissListener(d -> helper.stopSearchDevices());
        
        // 显示对话框
        dialog.show();
    }
    
    // 添加设备项到容器中
    private void addDeviceItem(LinearLayout container, WifiTransferHelper.DeviceInfo device, int musicPosition, AlertDialog dialog) {
        // Adds one tappable row for a found device; tapping stops discovery, starts the transfer
        // and closes the picker.
        View deviceItemView = LayoutInflater.from(this).inflate(R.layout.item_device, null);
        
        // 设置设备点击事件
        deviceItemView.setOnClickListener(v -> {
            // 停止搜索设备
            mWifiTransferHelper.stopSearchDevices();
            // 开始传输歌曲到设备
            transferMusicToDevice(device, musicPosition);
            dialog.dismiss();
        });
        
        // 设置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // As in the playlist dialog, only rows after the first get a top margin, judged by how
        // many children the container already has.
        if (container.getChildCount() > 0) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_14); // 设置项间距
        }
        
        container.addView(deviceItemView, params);
    }
    
    // 显示传输中对话框
    private void showTransferDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_transfer_ing, null);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user cannot dismiss it by back press or outside tap; only the
        // transfer thread's callbacks close it.
        transferDialog = builder.setView(dialogView)
                .setCancelable(false)
                .create();
        
        // 设置对话框背景为透明
        if (transferDialog.getWindow() != null) {
            transferDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        
        transferDialog.show();
    }
    
    // 传输歌曲到设备
    private void transferMusicToDevice(WifiTransferHelper.DeviceInfo device, int musicPosition) {
        // 获取要传输的歌曲
        MusicBean music = songList.get(musicPosition);
        
        // 显示传输中对话框
        showTransferDialog();
        
        // 开始传输
        new Thread(() -> {
            // Everything network-related runs on this worker thread; each outcome dismisses the
            // progress dialog and shows a toast on the UI thread.
            try {
                // 检查是否已经建立长连接
                if (!mWifiTransferHelper.isConnected() || !device.getIpAddress().equals(mWifiTransferHelper.getConnectedDeviceIp())) {
                    // 建立长连接
                    mWifiTransferHelper.establishLongConnection(device.getIpAddress());
                    
                    // 等待连接建立完成
                    int maxWaitCount = 20; // 最多等待10秒
                    // The connection is polled every 500 ms for at most 20 rounds, so the wait is
                    // capped at about 10 seconds before giving up.
                    int waitCount = 0;
                    while (!mWifiTransferHelper.isConnected() && waitCount < maxWaitCount) {
                        Thread.sleep(500);
                        waitCount++;
                    }
                    
                    // 检查连接是否建立成功
                    if (!mWifiTransferHelper.isConnected()) {
                        throw new Exception("长连接建立失败，请检查设备是否在线");
                    }
                }
                
                // 使用长连接传输文件
                Socket longConnectionSocket = mWifiTransferHelper.getLongConnection();
                // A socket that is missing, closed or never connected is treated as a failed
                // transfer rather than written to.
                if (longConnectionSocket == null || longConnectionSocket.isClosed() || !longConnectionSocket.isConnected()) {
                    throw new Exception("长连接无效，请重新连接");
                }
                
                // 发送文件
                sendMusicFile(longConnectionSocket, music);
                
                // 传输完成
                runOnUiThread(() -> {
                    // Checked again because the dialog may already be gone when this runs on the
                    // UI thread.
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(this, "传输完成", Toast.LENGTH_SHORT).show();
                });
                
            } catch (SocketException e) {
                // SocketException is caught before IOException because it is a subclass and would
                // otherwise never reach this branch.
                e.printStackTrace();
                String errorMessage;
                // A message containing "Broken pipe" means the peer closed the connection, so a
                // specific hint is shown; other socket errors show the raw message.
                if (e.getMessage() != null && e.getMessage().contains("Broken pipe")) {
                    errorMessage = "传输失败：接收方已关闭连接，请确保接收方处于正常状态";
                } else {
                    errorMessage = "传输失败：" + e.getMessage();
                }
                runOnUiThread(() -> {
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                });
            } catch (IOException e) {
                e.printStackTrace();
                // 传输失败
                runOnUiThread(() -> {
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(this, "传输失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            } catch (Exception e) {
                e.printStackTrace();
                // 传输失败
                runOnUiThread(() -> {
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(this, "传输失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }
    
    // 传输音乐文件
    private void sendMusicFile(Socket socket, MusicBean music) throws IOException {
        // 打开音乐文件
        File musicFile = new File(music.getPath());
        // The file is opened before the try, so a missing file throws FileNotFoundException
        // straight to the caller's IOException branch.
        FileInputStream fileInputStream = new FileInputStream(musicFile);
        // 添加flush操作以确保数据及时发送
        DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());
        
        try {
            // 发送文件名
            dataOutputStream.writeUTF(musicFile.getName());
            // 确保文件名数据被发送
            dataOutputStream.flush();
            
            // 发送文件大小
            dataOutputStream.writeLong(musicFile.length());
            // 确保文件大小数据被发送
            dataOutputStream.flush();
            
            // 发送文件内容
            byte[] buffer = new byte[4096];
            // Frame sent to the receiver, in order: file name via writeUTF (2-byte length plus
            // modified UTF-8), file size as an 8-byte big-endian long, then exactly that many raw
            // bytes.
            long totalBytes = 0;
            int bytesRead;
            // Copies in 4096-byte chunks until read returns -1 at end of file.
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                dataOutputStream.write(buffer, 0, bytesRead);
                totalBytes += bytesRead;
                
                // 定期刷新缓冲区，确保数据及时发送
                if (totalBytes % (1024 * 1024) == 0) { // 每1MB刷新一次
                    // Flushes whenever the running total is an exact multiple of 1,048,576, for
                    // example after 256 full 4096-byte reads.
                    dataOutputStream.flush();
                }
            }
            // 确保所有文件内容都被发送
            dataOutputStream.flush();
        } finally {
            // 关闭文件输入流
            try {
                // Each stream is closed in its own try so a failure closing one does not skip
                // closing the other.
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 关闭数据输出流
            try {
                dataOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
