/*
 * Shows the user's locally cached songs in a RecyclerView and handles everything done to them:
 * play, collect/favorite toggles, delete, and sending one file to another device over Wi-Fi. The
 * song list lives as JSON in the "local_music_cache" preferences (alongside saved playlists).
 * Liked and favorite song ids live in a separate "music_preferences" file and are merged onto the
 * list each time it loads. The list is reloaded whenever the fragment resumes or a launched
 * activity returns, so any screen that edits these preferences is reflected here. A delete fans
 * out to playlists, both id sets, play history and the playback service queue. Wi-Fi transfer runs
 * discovery, connection and file streaming on background threads, and posts every UI change back
 * through the activity.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.fentetix.common.base.AhfwBaseFragment;
import com.fentetix.common.base.AhfwViewModel;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.databinding.FragmentLocalMusic3Binding;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;
import com.zenbenex.qqyybfq.ui.main.activity.MainActivity;
import com.zenbenex.qqyybfq.ui.main.activity.PlayActivity;
import com.zenbenex.qqyybfq.ui.main.activity.PlayHistoryActivity;
import com.zenbenex.qqyybfq.ui.main.activity.ScanMusicActivity;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicListAdapter;
import com.zenbenex.qqyybfq.ui.utils.PermissionSnackbar;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Local-music tab. It keeps one in-memory song list whose indices are the positions the adapter
 * reports back in its click callbacks.
 */
public class LocalMusicFragment extends AhfwBaseFragment<FragmentLocalMusic3Binding, AhfwViewModel> {

    /**
     * Assigned in onCreateView, so every method that touches views assumes the view has been
     * created.
     */
    private FragmentLocalMusic3Binding mBinding;

    private static final int REQUEST_PERMISSION_CODE = 1002;
    /**
     * Backing list for the adapter and the source of every position-based lookup.
     * loadLocalMusicList replaces this reference wholesale, so code must read the field each time
     * rather than keep its own copy.
     */
    private List<MusicBean> localMusicList = new ArrayList<>();
    private boolean isFirstLoad = true;
    private MusicListAdapter musicListAdapter;
    /**
     * The song list (KEY_LOCAL_MUSIC_LIST) and the saved playlists (KEY_PLAYLISTS) share this
     * preferences file; liked/favorite ids are kept apart in "music_preferences".
     */
    private static final String SP_NAME = "local_music_cache";
    private static final String KEY_LOCAL_MUSIC_LIST = "key_local_music_list";
    private static final String KEY_PLAYLISTS = "key_playlists";
    /**
     * Recreated each time the device-search dialog opens. The transfer thread and item click
     * handlers read whatever instance the field holds at that moment.
     */
    private WifiTransferHelper mWifiTransferHelper;
    /**
     * Held as a field so the transfer thread's success and failure paths can dismiss it from the
     * UI thread.
     */
    private android.app.AlertDialog transferDialog;
    private PermissionSnackbar snackbar;
    /**
     * Starts the scan, history and player screens; its callback reloads the list on return.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Receives the grant map for the storage/audio permission request made by
     * checkAndRequestPermissions.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        mBinding = FragmentLocalMusic3Binding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first: it registers both launchers and creates musicListAdapter, which
        // loadLocalMusicList then feeds through updateMusicListDisplay.
        initView();
        loadLocalMusicList();
        initData();
    }

    @Override
    public void initView() {

        // Displays the device id read from MMKV-backed storage, presumably what another device
        // sees when it is the transfer target.
        String deviceId = MmkvUtils.INSTANCE.getDeviceId();
        mBinding.tvDeviceId.setText(deviceId);

        // 初始化 ActivityResultLauncher
        initActivityResultLauncher();

        // 初始化权限请求 ActivityResultLauncher
        initPermissionLauncher();

        // 初始化音乐列表
        initMusicList();

        // 沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // 点击扫描按钮时检查权限
        mBinding.tvScanLocal.setOnClickListener(v -> checkAndRequestPermissions());

        // The scan and add buttons share one flow: get permission if needed, then open
        // ScanMusicActivity.
        mBinding.tvAddMusic.setOnClickListener(v -> checkAndRequestPermissions());

        // 最近播放
        mBinding.lineZjbf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PlayHistoryActivity is reused for three views, chosen by ENTRY_TYPE:
                // RECENT_PLAY, COLLECTION or FAVORITE. Launching through activityResultLauncher
                // makes the return trigger a reload.
                Intent intent = new Intent(getContext(), PlayHistoryActivity.class);
                intent.putExtra("ENTRY_TYPE", "RECENT_PLAY");
                activityResultLauncher.launch(intent);
            }
        });

        // 我的收藏
        mBinding.lineMySc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlayHistoryActivity.class);
                intent.putExtra("ENTRY_TYPE", "COLLECTION");
                activityResultLauncher.launch(intent);
            }
        });

        // 我的喜爱
        mBinding.relatMylike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlayHistoryActivity.class);
                intent.putExtra("ENTRY_TYPE", "FAVORITE");
                activityResultLauncher.launch(intent);
            }
        });

    }

    /**
     * 初始化ActivityResultLauncher
     */
    private void initActivityResultLauncher() {
        // Registered from onViewCreated, before the fragment reaches STARTED, which the Activity
        // Result API requires for registerForActivityResult.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 处理返回结果
                    if (result.getResultCode() == Activity.RESULT_OK || result.getResultCode() == Activity.RESULT_CANCELED) {
                        // 重新加载本地音乐列表（确保收藏和喜爱状态是最新的）
                        loadLocalMusicList();

                        // 通知主界面更新播放列表和当前曲目信息
                        if (getActivity() instanceof MainActivity) {
                            // Resetting MainActivity's first-load flag before updateMusicControlUI
                            // makes the main screen rebuild its track info from the freshly
                            // reloaded data.
                            MainActivity mainActivity = (MainActivity) getActivity();
                            // 重置第一次加载标志，确保主界面正确更新
                            mainActivity.resetFirstLoadedLocalMusicFlag();
                            // 更新播放控制界面
                            mainActivity.updateMusicControlUI();
                        }
                    }
                    // Runs on every return, whatever the result code. The cast assumes the host
                    // activity is an AppCompatActivity.
                    ShowAdCommon.INSTANCE.showInteractionAd((AppCompatActivity) getActivity(), "detailBackInsert");
                }
        );
    }

    /**
     * 初始化权限请求ActivityResultLauncher
     */
    private void initPermissionLauncher() {
        // The callback gets a map of permission name to grant result. The snackbar shown while the
        // system dialog was up is dismissed first.
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> {
                    // 关闭权限提示
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }

                    // Any single denial blocks the scan. An empty map leaves allGranted true,
                    // because the loop body never runs.
                    boolean allGranted = true;
                    for (Boolean granted : permissions.values()) {
                        if (!granted) {
                            allGranted = false;
                            break;
                        }
                    }
                    if (allGranted) {
                        // 当用户点击确认并授予权限后，直接跳转到扫描界面
                        activityResultLauncher.launch(new Intent(requireContext(), ScanMusicActivity.class));
                    } else {
                        // Denial only shows a toast; a later button tap starts the request again.
                        Toast.makeText(getContext(), "需要授予音频权限才能扫描本地音乐", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 初始化音乐列表
     */
    private void initMusicList() {
        // 设置RecyclerView布局管理器
        mBinding.rvLocalMusic.setLayoutManager(new LinearLayoutManager(getContext()));

        // 创建适配器
        musicListAdapter = new MusicListAdapter(getContext(), localMusicList);
        // The adapter gets the initial list object. Later reloads swap the field to a new list, so
        // they hand it over through updateData.
        mBinding.rvLocalMusic.setAdapter(musicListAdapter);

        // 设置列表项点击监听器
        musicListAdapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 点击列表项时进入播放界面
                PlayActivity.startPlayActivity(getContext(), activityResultLauncher, localMusicList, position);
            }

            @Override
            public void onItemLongClick(int position) {

                // 显示删除音乐确认弹窗
                showDeleteMusicDialog(position);

            }

            @Override
            public void onPlayButtonClick(int position) {
                // 点击播放按钮时进入播放界面
                PlayActivity.startPlayActivity(getContext(), activityResultLauncher, localMusicList, position);

            }

            @Override
            public void onAddPlaylistClick(int position) {
            }

            @Override
            public void onShareClick(int position) {
                // 显示搜索设备弹窗
                showSearchDevicesDialog(position);
            }

            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {
            }
        });

        // 设置Wi-Fi传输监听器
        musicListAdapter.setOnWifiTransferListener(new MusicListAdapter.OnWifiTransferListener() {
            @Override
            public void onWifiTransferClick(int position) {
                // 显示搜索设备弹窗
                showSearchDevicesDialog(position);
            }
        });

        // 设置音乐选项监听器
        musicListAdapter.setOnMusicOptionListener(new MusicListAdapter.OnMusicOptionListener() {
            @Override
            public void onCollectClick(int position) {
                // 处理收藏操作
                MusicBean music = localMusicList.get(position);
                // The id is a primitive long; contains and add box it to Long to match the stored
                // List<Long>.
                long musicId = music.getId();

                // 获取当前收藏和喜爱列表
                List<Long> likedSongs = loadLikedSongs();
                List<Long> favoriteSongs = loadFavoriteSongs();

                // 切换收藏状态
                if (likedSongs.contains(musicId)) {
                    // Because musicId is a long, this resolves to List.remove(Object) with a boxed
                    // Long, not remove(int index). For example, id 5 removes the element equal to
                    // 5L, not the element at index 5.
                    likedSongs.remove(musicId);
                    music.setLiked(false);
                } else {
                    likedSongs.add(musicId);
                    music.setLiked(true);
                }

                // 保存收藏状态
                saveLikedAndFavoriteSongs(likedSongs, favoriteSongs);
                // The id list is saved first and the bean's flag updated in place; updateData then
                // redraws the row from the same list.
                musicListAdapter.updateData(localMusicList);
            }

            @Override
            public void onAddToFavoritesClick(int position) {
                // 处理喜爱操作
                MusicBean music = localMusicList.get(position);
                long musicId = music.getId();

                // 获取当前收藏和喜爱列表
                List<Long> likedSongs = loadLikedSongs();
                List<Long> favoriteSongs = loadFavoriteSongs();

                // 切换喜爱状态
                if (favoriteSongs.contains(musicId)) {
                    // Same boxing rule as the collect toggle: this removes the Long value, not an
                    // index.
                    favoriteSongs.remove(musicId);
                    music.setFavorite(false);
                } else {
                    favoriteSongs.add(musicId);
                    music.setFavorite(true);
                }

                // 保存喜爱状态
                saveLikedAndFavoriteSongs(likedSongs, favoriteSongs);
                musicListAdapter.updateData(localMusicList);
            }

            @Override
            public void onDeleteClick(int position) {
                // 显示删除音乐确认弹窗
                showDeleteMusicDialog(position);
            }
        });
    }


    /**
     * 检查并请求所有必要权限
     */
    private void checkAndRequestPermissions() {
        // 检查必要权限
        List<String> permissionsToRequest = new ArrayList<>();

        // 添加必要权限（仅存储权限）
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Android 13 (TIRAMISU, API 33) and later use the granular READ_MEDIA_AUDIO
                // permission instead of external-storage read access.
                permissionsToRequest.add(android.Manifest.permission.READ_MEDIA_AUDIO);
            }
        } else {
            // Android 12及以下
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Below API 33 audio files are covered by READ_EXTERNAL_STORAGE.
                permissionsToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }

        // 如果有必要权限需要请求
        if (!permissionsToRequest.isEmpty()) {
            // 显示权限提示
            showPermissionSnackbar();

            // 使用ActivityResultLauncher请求权限
            requestPermissionLauncher.launch(permissionsToRequest.toArray(new String[0]));
        } else {
            // 当权限已授予时，直接跳转到扫描界面
            activityResultLauncher.launch(new Intent(requireContext(), ScanMusicActivity.class));
        }
    }

    /**
     * 显示权限提示Snackbar
     */
    private void showPermissionSnackbar() {
        // 关闭之前的Snackbar
        if (snackbar != null) {
            // Only one explanatory snackbar is kept; an earlier one is dismissed before the field
            // is replaced.
            snackbar.dismiss();
        }

        // 创建新的权限提示 Snackbar
        snackbar = new PermissionSnackbar(requireActivity(), mBinding.getRoot());
        // Shown alongside the system permission dialog and dismissed by the permission callback.
        snackbar.show("权限使用说明",  // 标题
                "申请存储权限，用于扫描和访问本地音乐文件",
                100);

    }

    /**
     * 从缓存加载本地音乐列表
     */
    private void loadLocalMusicList() {
        // 从SharedPreferences加载缓存的音乐列表
        SharedPreferences sp = requireContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Null means the list was never saved, e.g. before the first scan. In that case the
        // current list and views are left as they are.
        String json = sp.getString(KEY_LOCAL_MUSIC_LIST, null);
        
        if (json != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MusicBean>>(){}.getType();
            // Replaces the list reference; the new list reaches the adapter only through
            // updateMusicListDisplay below.
            localMusicList = gson.fromJson(json, type);
            
            // 标记为本地音乐
            for (MusicBean music : localMusicList) {
                // The local flag is set on every load, so cached JSON does not need to carry it
                // correctly. updateServicePlaylist relies on this flag to tell local songs from
                // online ones.
                music.setLocal(true);
            }
            
            // 为每首音乐分配收藏和喜爱状态
            loadLikedAndFavoriteStatus();
            
            // 更新音乐列表显示
            updateMusicListDisplay();
        }
    }
    
    /**
     * 为音乐列表分配收藏和喜爱状态
     */
    private void loadLikedAndFavoriteStatus() {
        // Both id sets are read once, then applied to every song, so the flags always mirror
        // "music_preferences" rather than whatever was serialized in the song JSON.
        List<Long> likedSongs = loadLikedSongs();
        List<Long> favoriteSongs = loadFavoriteSongs();
        
        for (MusicBean music : localMusicList) {
            long musicId = music.getId();
            // A song can be both liked and favorite; the two sets are independent.
            music.setLiked(likedSongs.contains(musicId));
            music.setFavorite(favoriteSongs.contains(musicId));
        }
    }
    
    /**
     * 保存本地音乐列表到缓存
     */
    private void saveLocalMusicList() {
        // The whole list is rewritten as one JSON string. apply() updates the in-memory
        // preferences at once and writes to disk asynchronously.
        SharedPreferences.Editor editor = requireContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(localMusicList);
        editor.putString(KEY_LOCAL_MUSIC_LIST, json);
        editor.apply();
    }

    /**
     * 显示搜索设备弹窗
     * @param musicPosition 当前选中的音乐位置
     */
    private void showSearchDevicesDialog(int musicPosition) {
        // 加载搜索设备弹窗布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent because AlertDialog's setView supplies the container.
        View dialogView = inflater.inflate(R.layout.dialog_search_device, null);
        
        // 获取设备列表容器和取消按钮
        LinearLayout llDevicesContainer = dialogView.findViewById(R.id.ll_devices_container);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        
        // 创建弹窗
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setCancelable(true)
                .create();
        
        // 设置弹窗背景透明
        if (dialog.getWindow() != null) {
            // Clearing the window background lets the layout's own rounded or styled background
            // show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        
        // 清空设备列表容器
        llDevicesContainer.removeAllViews();
        
        // 创建WifiTransferHelper实例
        Activity activity = requireActivity(); // 后台线程借它回到UI线程
        // Discovered devices for this dialog only. The discovery callback adds to it, and the
        // 15-second timer reads it to decide whether to show the empty message.
        List<WifiTransferHelper.DeviceInfo> foundDevices = new ArrayList<>();
        // A fresh helper per dialog; the field is overwritten, so later transfer code uses this
        // instance.
        mWifiTransferHelper = new WifiTransferHelper(getContext());
        
        // 设置设备发现监听器
        mWifiTransferHelper.setOnDeviceFoundListener(deviceInfo -> {
            // 检查设备是否已存在
            for (WifiTransferHelper.DeviceInfo device : foundDevices) {
                // Duplicates are filtered by IP address, so a device announcing itself repeatedly
                // appears once.
                if (device.getIpAddress().equals(deviceInfo.getIpAddress())) {
                    return;
                }
            }
            
            // 添加到设备列表
            foundDevices.add(deviceInfo);
            
            // 在UI线程中添加设备项
            activity.runOnUiThread(() -> {
                // Discovery callbacks can arrive after the fragment is detached; isAdded stops
                // view and resource access on a dead fragment.
                if (!isAdded()) return; // 用户已离开页面
                addDeviceItem(llDevicesContainer, deviceInfo, musicPosition, dialog);
            });
        });
        
        // 开始搜索设备
        mWifiTransferHelper.startSearchDevices();
        
        // 启动线程，15秒后如果还没有设备，则显示"未找到设备"
        new Thread(() -> {
            try {
                // One-shot 15-second wait on a plain thread; it is not cancelled when the dialog
                // closes.
                Thread.sleep(15000);
                activity.runOnUiThread(() -> {
                    if (!isAdded()) return; // 用户已离开页面
                    // The empty message is added only if the dialog is still open and nothing was
                    // found by then. A device that arrives later is still appended below the
                    // message.
                    if (dialog.isShowing() && foundDevices.isEmpty()) {
                        // 显示"未找到设备"文本
                        TextView noDeviceText = new TextView(getContext());
                        noDeviceText.setText("未找到设备");
                        noDeviceText.setTextColor(getResources().getColor(R.color.white));
                        noDeviceText.setGravity(Gravity.CENTER);
                        noDeviceText.setPadding(0, 20, 0, 20);
                        llDevicesContainer.addView(noDeviceText);
                    }
                });
            } catch (InterruptedException e) {
                // Interruption just ends the timer without showing anything.
                e.printStackTrace();
            }
        }).start();
        
        // 设置取消按钮点击事件
        btnCancel.setOnClickListener(v -> {
            // 停止搜索设备
            mWifiTransferHelper.stopSearchDevices();
            // 关闭弹窗
            dialog.dismiss();
        });
        // 返回键或点击外部关闭弹窗时同样停止搜索
        WifiTransferHelper helper = mWifiTransferHelper;
        // Uses the local copy rather than the field, so dismissing this dialog (back, outside tap,
        // cancel or device pick) stops the helper this dialog started, even if the field has since
        // been replaced.
        dialog.setOnDismissListener(d -> helper.stopSearchDevices());
        
        // 显示弹窗
        dialog.show();
    }

    /**
     * 添加设备项到设备列表容器
     */
    private void addDeviceItem(LinearLayout container, WifiTransferHelper.DeviceInfo deviceInfo, int musicPosition, android.app.AlertDialog dialog) {
        // 加载设备项布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Device rows are added one by one as discovery reports them; each carries the song
        // position it should send.
        View deviceItemView = inflater.inflate(R.layout.item_device, null);
        
        // 获取设备名称和IP地址TextView
        TextView tvDeviceName = deviceItemView.findViewById(R.id.tv_device_name);
        TextView tvDeviceIp = deviceItemView.findViewById(R.id.tv_device_ip);
        
        // 设置设备信息
        tvDeviceName.setText(deviceInfo.getName());
        tvDeviceIp.setText(deviceInfo.getIpAddress());
        
        // 设置点击事件
        deviceItemView.setOnClickListener(v -> {
            // 停止搜索设备
            mWifiTransferHelper.stopSearchDevices();
            // 传输音乐到设备
            transferMusicToDevice(deviceInfo, musicPosition);
            // 关闭搜索设备弹窗
            dialog.dismiss();
        });
        
        // 添加间距（除了第一个设备）
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Spacing goes only above rows after the first. childCount is checked before this row is
        // added, so the first row has no top margin.
        if (container.getChildCount() > 0) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_14);
        }
        
        // 添加到容器
        container.addView(deviceItemView, params);
    }

    /**
     * 传输音乐到设备
     */
    private void transferMusicToDevice(WifiTransferHelper.DeviceInfo deviceInfo, int musicPosition) {
        // 获取要发送的音乐
        MusicBean music = localMusicList.get(musicPosition);
        
        // 显示传输中弹窗
        showTransferDialog();
        
        // The network work runs on a background thread, and every UI change goes back through the
        // activity taken here, on the main thread, and is skipped once the user has left the screen.
        Activity activity = requireActivity();
        // Connection setup and file streaming block, so they run off the main thread; the activity
        // captured above is used to post results back.
        new Thread(() -> {
            try {
                // 检查长连接是否建立，未建立或连接的不是目标设备则建立连接
                if (!mWifiTransferHelper.isConnected() || !deviceInfo.getIpAddress().equals(mWifiTransferHelper.getConnectedDeviceIp())) {
                    // A new connection is made when none exists or when the current one is to a
                    // different IP than the chosen device.
                    Log.d("LocalMusicFragment", "长连接未建立，正在建立连接到设备: " + deviceInfo.getIpAddress());
                    mWifiTransferHelper.establishLongConnection(deviceInfo.getIpAddress());
                    
                    // 等待连接建立
                    int retryCount = 0;
                    // Polls up to 20 times, 500 ms apart, so it waits roughly 10 seconds at most
                    // for establishLongConnection to report connected.
                    while (!mWifiTransferHelper.isConnected() && retryCount < 20) {
                        Thread.sleep(500);
                        retryCount++;
                    }
                    
                    if (!mWifiTransferHelper.isConnected()) {
                        // Falls through to the generic Exception handler, whose toast shows this
                        // message.
                        throw new Exception("长连接建立失败，请检查设备是否在线");
                    }
                    Log.d("LocalMusicFragment", "长连接建立成功: " + deviceInfo.getIpAddress());
                }
                
                // 获取长连接
                Socket socket = mWifiTransferHelper.getLongConnection();
                // Even after a successful connection check the socket may be closed or dropped, so
                // it is validated again right before use.
                if (socket == null || socket.isClosed() || !socket.isConnected()) {
                    throw new Exception("长连接无效，请重新连接");
                }
                
                // 发送音乐文件
                sendMusicFile(socket, music);
                
                // 更新UI显示传输成功
                activity.runOnUiThread(() -> {
                    // Same detached-fragment guard as the failure paths: the dialog and toast are
                    // skipped once the user has left.
                    if (!isAdded()) return; // 用户已离开页面
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(getContext(), "传输完成", Toast.LENGTH_SHORT).show();
                });
            } catch (java.net.SocketException e) {
                // SocketException is a subclass of IOException, so this catch must stay above the
                // IOException one; otherwise Java rejects it as unreachable.
                e.printStackTrace();
                // 处理Broken pipe错误
                String errorMsg;
                // A "Broken pipe" message from writing to a socket the peer closed is mapped to a
                // friendlier explanation; any other socket error shows its raw message.
                if (e.getMessage() != null && e.getMessage().contains("Broken pipe")) {
                    errorMsg = "传输失败：接收方已关闭连接，请确保接收方处于正常状态";
                } else {
                    errorMsg = "传输失败：" + e.getMessage();
                }
                // 更新UI显示传输失败
                activity.runOnUiThread(() -> {
                    if (!isAdded()) return; // 用户已离开页面
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                });
            } catch (IOException e) {
                // Covers non-socket I/O failures, such as the file path not opening in
                // sendMusicFile.
                e.printStackTrace();
                // 更新UI显示传输失败
                activity.runOnUiThread(() -> {
                    if (!isAdded()) return; // 用户已离开页面
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(getContext(), "传输失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            } catch (Exception e) {
                // Catches the explicit connection errors thrown above and InterruptedException
                // from the polling sleep.
                e.printStackTrace();
                // 更新UI显示传输失败
                activity.runOnUiThread(() -> {
                    if (!isAdded()) return; // 用户已离开页面
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.dismiss();
                    }
                    Toast.makeText(getContext(), "传输失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * 显示传输中弹窗
     */
    private void showTransferDialog() {
        // 加载传输中弹窗布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Non-cancelable, so the only ways it closes are the success or failure callbacks of the
        // transfer thread.
        View dialogView = inflater.inflate(R.layout.dialog_transfer_ing, null);
        
        // 创建弹窗
        transferDialog = new android.app.AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setCancelable(false)
                .create();
        
        // 设置弹窗背景透明
        if (transferDialog.getWindow() != null) {
            // Same transparent-window treatment as the other custom dialogs.
            transferDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        
        // 显示弹窗
        transferDialog.show();
    }

    /**
     * 发送音乐文件
     */
    private void sendMusicFile(Socket socket, MusicBean music) throws IOException {
        // The song's stored path must point to a readable file; otherwise FileInputStream throws
        // FileNotFoundException to the caller.
        File file = new File(music.getPath());
        FileInputStream fis = new FileInputStream(file);
        // Wraps the socket stream so the header can be written in Java's standard binary encodings
        // that a DataInputStream on the other side can read back.
        DataOutputStream outputStream = new DataOutputStream(socket.getOutputStream());

        try {
            // 发送文件名
            String fileName = file.getName();
            Log.d("LocalMusicFragment", "发送文件名: " + fileName);
            // Frame header, part one: writeUTF sends a 2-byte length followed by modified UTF-8
            // bytes. Names longer than 65535 encoded bytes throw UTFDataFormatException.
            outputStream.writeUTF(fileName);
            outputStream.flush();

            // 发送文件大小
            long fileSize = file.length();
            Log.d("LocalMusicFragment", "发送文件大小: " + fileSize);
            // Frame header, part two: the size as an 8-byte big-endian long, telling the receiver
            // exactly how many content bytes follow.
            outputStream.writeLong(fileSize);
            outputStream.flush();

            // 发送文件内容
            byte[] buffer = new byte[4096];
            int bytesRead;
            long totalBytesSent = 0;
            while ((bytesRead = fis.read(buffer)) != -1) {
                try {
                    outputStream.write(buffer, 0, bytesRead);
                    // A flush happens only when the running total lands exactly on a multiple of
                    // 1,048,576. With full 4096-byte reads that happens after 256 chunks; short
                    // reads can skip it, and the final flush still sends everything.
                    totalBytesSent += bytesRead;
                    Log.d("LocalMusicFragment", "已发送: " + totalBytesSent + " / " + fileSize);
                    // 每发送1MB刷新一次
                    if (totalBytesSent % (1024 * 1024) == 0) {
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    Log.e("LocalMusicFragment", "发送数据失败: " + e.getMessage());
                    throw e;
                }
            }

            // 最后刷新一次，确保所有数据都已发送
            outputStream.flush();
            // totalBytesSent should equal fileSize if the file did not change while it was being
            // read.
            Log.d("LocalMusicFragment", "文件发送完成，总共发送: " + totalBytesSent + " 字节");
        } finally {
            // 关闭资源
            try {
                // Each close is wrapped on its own, so failing to close the file does not stop the
                // output stream from closing.
                fis.close();
            } catch (IOException e) {
                Log.e("LocalMusicFragment", "关闭文件输入流失败: " + e.getMessage());
            }
            try {
                // Closing a Socket's output stream closes the socket itself, so the long
                // connection ends after each file. The next transfer then fails the isClosed check
                // or reconnects.
                outputStream.close();
            } catch (IOException e) {
                Log.e("LocalMusicFragment", "关闭数据输出流失败: " + e.getMessage());
            }
        }
    }
    
    /**
     * 扫描本地音乐（已废弃，改为通过ScanMusicActivity扫描）
     */
    @Deprecated
    private void scanLocalMusic() {
    }
    
    /**
     * 更新音乐列表显示
     */
    private void updateMusicListDisplay() {
        // An empty list swaps the RecyclerView for the empty-state layout. Only the non-empty
        // branch pushes data to the adapter.
        if (localMusicList.isEmpty()) {
            mBinding.rvLocalMusic.setVisibility(View.GONE);
            mBinding.relatEmptyMusic.setVisibility(View.VISIBLE);
        } else {
            mBinding.rvLocalMusic.setVisibility(View.VISIBLE);
            mBinding.relatEmptyMusic.setVisibility(View.GONE);
            musicListAdapter.updateData(localMusicList);
        }
    }
    
    /**
     * 显示删除音乐确认弹窗
     */
    private void showDeleteMusicDialog(int position) {
        // Guards against a stale position, e.g. from a long-press arriving after the list shrank.
        if (position < 0 || position >= localMusicList.size()) {
            return;
        }
        // The bean is captured now because, once it is removed from the list, the cleanup steps
        // still need its id.
        final MusicBean music = localMusicList.get(position);
        
        // 加载弹窗布局
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.dialog_delete_playlist2, null);
        
        // 获取按钮
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        
        // 创建弹窗
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setCancelable(true)
                .create();
        
        // 设置弹窗背景透明
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        
        // 设置取消按钮点击事件
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        
        // 设置确认按钮点击事件
        btnConfirm.setOnClickListener(v -> {
            // 从本地音乐列表中删除
            localMusicList.remove(position);
            
            // 保存更新后的列表
            saveLocalMusicList();
            
            // 从所有歌单中移除歌曲
            removeMusicFromAllPlaylists(music);
            
            // 从收藏列表，喜爱列表，最近播放列表中移除歌曲
            removeMusicFromCollectionAndFavorite(music);
            // These steps come after saveLocalMusicList. apply() makes the new list visible in
            // memory at once, so notifyMainActivityUpdatePlaylist, which rereads it from
            // preferences, sees the deletion.
            removeMusicFromPlayHistory(music);
            
            // 更新UI
            updateMusicListDisplay();
            
            // 通知主界面更新列表
            notifyMainActivityUpdatePlaylist();
            
            // The toast and dismissal come last, after all storage and service updates have been
            // issued.
            Toast.makeText(getContext(), "已删除歌曲", Toast.LENGTH_SHORT).show();
            
            // 关闭弹窗
            dialog.dismiss();
        });
        
        // 显示弹窗
        dialog.show();
    }
    
    /**
     * 从所有歌单中移除歌曲
     */
    private void removeMusicFromAllPlaylists(MusicBean music) {
        // 从SharedPreferences加载歌单列表
        SharedPreferences sp = requireContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Null means no playlists were ever saved, so there is nothing to update.
        String json = sp.getString(KEY_PLAYLISTS, null);
        
        if (json != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<com.zenbenex.qqyybfq.bean.Playlist>>(){}.getType();
            // Playlists are decoded, edited and re-encoded in full; the whole JSON string is
            // rewritten even if the song was in none of them.
            List<com.zenbenex.qqyybfq.bean.Playlist> playlists = gson.fromJson(json, type);
            
            // 遍历所有歌单，删除该歌曲
            for (com.zenbenex.qqyybfq.bean.Playlist playlist : playlists) {
                // Removal is left to Playlist.removeMusic, so how a song is matched is defined
                // there.
                playlist.removeMusic(music);
            }
            
            // 保存更新后的歌单列表
            SharedPreferences.Editor editor = sp.edit();
            // Written back under the same key in the same preferences file they were read from.
            editor.putString(KEY_PLAYLISTS, gson.toJson(playlists));
            editor.apply();
        }
    }
    
    /**
     * 从收藏和喜爱列表中移除歌曲
     */
    private void removeMusicFromCollectionAndFavorite(MusicBean music) {
        // Loads both sets fresh so the save below does not overwrite changes made elsewhere with
        // stale data.
        long musicId = music.getId();
        List<Long> likedSongs = loadLikedSongs();
        List<Long> favoriteSongs = loadFavoriteSongs();
        
        // 从收藏列表中移除
        if (likedSongs.contains(musicId)) {
            // Boxed-value removal again, as in the toggles. The contains check just skips a no-op
            // remove.
            likedSongs.remove(musicId);
        }
        
        // 从喜爱列表中移除
        if (favoriteSongs.contains(musicId)) {
            favoriteSongs.remove(musicId);
        }
        
        // 保存更新后的收藏和喜爱列表
        saveLikedAndFavoriteSongs(likedSongs, favoriteSongs);
    }
    
    /**
     * 从最近播放列表中移除歌曲
     */
    private void removeMusicFromPlayHistory(MusicBean music) {
        // The DAO takes an int, so the long id is narrowed with a cast. Any failure is only
        // logged, so a database problem does not block the rest of the delete.
        try {
            // 获取数据库实例
            MusicDatabase musicDatabase = MusicDatabase.getInstance(requireContext());
            
            // 从播放历史中删除该歌曲
            musicDatabase.musicDao().deletePlayHistoryByMusicId((int) music.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 通知主界面更新播放列表
     */
    private void notifyMainActivityUpdatePlaylist() {
        // Does nothing unless the host is MainActivity; exceptions are logged so a failed refresh
        // does not crash the delete flow.
        try {
            MainActivity mainActivity;
            if (getActivity() instanceof MainActivity) {
                // The playback queue is updated first, then the main screen's flag is reset and
                // its controls refreshed, so the controls read the pruned queue.
                mainActivity = (MainActivity) getActivity();
                
                // 更新播放列表
                updateServicePlaylist(mainActivity);
                
                // 更新当前播放歌曲信息
                mainActivity.resetFirstLoadedLocalMusicFlag();
                
                // 更新播放控制界面
                mainActivity.updateMusicControlUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新音乐服务的播放列表
     */
    private void updateServicePlaylist(MainActivity mainActivity) {
        // Rebuilds the service queue from the freshly saved cache rather than from localMusicList.
        try {
            // 从缓存中重新加载本地音乐列表
            List<MusicBean> newLocalMusicList = loadLocalMusicFromCache();
            
            // 获取音乐服务的当前播放列表
            MusicPlaybackService musicService = mainActivity.getMusicService();
            // If the service is not bound yet, the queue is left alone.
            if (musicService != null) {
                // With a non-empty queue, online songs are kept and local songs survive only if
                // their id is still in the cache. An empty or null queue is filled with all local
                // songs instead.
                List<MusicBean> currentPlaylist = musicService.getMusicList();
                
                // 从当前播放列表中移除已删除的本地音乐
                List<MusicBean> updatedPlaylist = new ArrayList<>();
                
                // 保留在线音乐和未删除的本地音乐
                if (currentPlaylist != null && !currentPlaylist.isEmpty()) {
                    for (MusicBean music : currentPlaylist) {
                        if (!music.isLocal()) {
                            // 保留在线音乐
                            updatedPlaylist.add(music);
                        } else {
                            // 检查本地音乐是否仍然存在
                            boolean exists = false;
                            for (MusicBean localMusic : newLocalMusicList) {
                                // Matched by id, because songs in the service queue are separate
                                // objects from those decoded from the cache.
                                if (localMusic.getId() == music.getId()) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (exists) {
                                updatedPlaylist.add(music);
                            }
                        }
                    }
                } else {
                    // 如果当前播放列表为空，添加所有本地音乐
                    updatedPlaylist.addAll(newLocalMusicList);
                }
                
                // 更新播放列表，当前歌曲仍在时保持它（已删除时为第一首）
                int position = 0;
                // Keeps the current track selected. Example: queue [A online, B local deleted, C
                // local] with current 2 (C) becomes [A, C]; indexOf finds the same C object at 1.
                // If B was current, indexOf returns -1 and Math.max turns it into 0.
                int current = musicService.getCurrentPosition();
                if (currentPlaylist != null && current >= 0 && current < currentPlaylist.size()) {
                    position = Math.max(0, updatedPlaylist.indexOf(currentPlaylist.get(current)));
                }
                // The third argument's meaning belongs to MusicPlaybackService; this call only
                // replaces the list and selected index.
                musicService.setPlayList(updatedPlaylist, position, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 从缓存加载本地音乐列表
     */
    private List<MusicBean> loadLocalMusicFromCache() {
        // Starts as an empty list, so a missing key or a parse failure returns empty rather than
        // null.
        List<MusicBean> musicList = new ArrayList<>();
        try {
            SharedPreferences sp = requireContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String json = sp.getString(KEY_LOCAL_MUSIC_LIST, null);
            
            if (json != null) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<MusicBean>>(){}.getType();
                musicList = gson.fromJson(json, type);
                
                // 标记为本地音乐
                for (MusicBean music : musicList) {
                    // Same local marking as loadLocalMusicList, needed for the isLocal test in
                    // updateServicePlaylist.
                    music.setLocal(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicList;
    }
    
    /**
     * 加载收藏的歌曲列表
     */
    private List<Long> loadLikedSongs() {
        // Liked ids come from "music_preferences", not the song cache file; other screens reading
        // this key see the same set.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("music_preferences", Context.MODE_PRIVATE);
        // The "[]" default means a missing key decodes to an empty list, so callers can call
        // contains and add at once.
        String likedSongsJson = sharedPreferences.getString("liked_songs", "[]");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<Long>>(){}.getType();
        return gson.fromJson(likedSongsJson, type);
    }
    
    /**
     * 加载喜爱的歌曲列表
     */
    private List<Long> loadFavoriteSongs() {
        // Favorite ids are kept under their own key in the same file as liked ids.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("music_preferences", Context.MODE_PRIVATE);
        String favoriteSongsJson = sharedPreferences.getString("favorite_songs", "[]");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<Long>>(){}.getType();
        return gson.fromJson(favoriteSongsJson, type);
    }
    
    /**
     * 保存收藏和喜爱的歌曲列表
     */
    private void saveLikedAndFavoriteSongs(List<Long> likedSongs, List<Long> favoriteSongs) {
        // 保存收藏的歌曲
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("music_preferences", Context.MODE_PRIVATE);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String likedSongsJson = gson.toJson(likedSongs);
        // Each set is written with its own edit and apply; both update memory at once, so the next
        // load sees both.
        sharedPreferences.edit().putString("liked_songs", likedSongsJson).apply();
        
        // 保存喜爱的歌曲
        String favoriteSongsJson = gson.toJson(favoriteSongs);
        sharedPreferences.edit().putString("favorite_songs", favoriteSongsJson).apply();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        // Reloading on resume picks up collect/favorite changes and new scans made elsewhere, even
        // when no activity result triggered a reload.
        super.onResume();
        // 重新加载本地音乐列表，以获取最新的收藏和喜爱状态
        loadLocalMusicList();
    }
}
