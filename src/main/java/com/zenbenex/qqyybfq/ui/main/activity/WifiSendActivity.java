/*
 * Lets the user pick songs from a cached local music list and send them over TCP to a device found
 * on the local network. onCreate registers both result launchers, builds the views, then loads the
 * list that getLocalMusicList parses from SharedPreferences. With an empty list only a scan button
 * shows: it checks the audio-read permission and opens ScanMusicActivity, and a RESULT_OK from it
 * reloads the list. Sending takes the adapter's selection and opens a dialog that fills with
 * devices found by WifiTransferHelper, deduplicated by IP. Tapping a device stops the search and
 * streams every selected file on a background thread to port 9999.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.ui.main.adapter.WifiSendMusicAdapter;
import com.zenbenex.qqyybfq.ui.utils.PermissionSnackbar;
import com.zenbenex.qqyybfq.utils.WifiTransferHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class WifiSendActivity extends AppCompatActivity {

    private RecyclerView mRvLocalMusic;
    private Button mBtnSend, mBtnScanMusic;
    private TextView mTvTitle;
    private ImageButton mIbBack;

    private WifiTransferHelper mWifiTransferHelper;
    /**
     * Replaced by initData on every reload, so each reload also rebuilds the adapter and drops any
     * earlier selection.
     */
    private List<MusicBean> mMusicList;
    /**
     * Set from the adapter each time Send is pressed, then read by the transfer thread, so it
     * holds the selection as it was at that press.
     */
    private List<MusicBean> mSelectedMusicList;
    private ImageView iv_em;

    private WifiSendMusicAdapter mAdapter;
    /**
     * Recomputed from the adapter's full selection on every toggle rather than counted up or down,
     * and reset to 0 on each reload.
     */
    private int mSelectedCount = 0;

    /**
     * Both launchers must be registered during onCreate, because AndroidX rejects registration
     * once the activity has started.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private PermissionSnackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_send);

        Log.d("WifiSendActivity", "Current Android version: " + Build.VERSION.SDK_INT);
        // 打印权限状态
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.d("WifiSendActivity", "Initial READ_MEDIA_AUDIO permission: " + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO));
        } else {
            Log.d("WifiSendActivity", "Initial READ_EXTERNAL_STORAGE permission: " + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE));
        }

        // Order matters: the launchers exist before any listener can fire, and initData and
        // initListener both need the views that initView looks up.
        initPermissionLauncher();
        initActivityResultLauncher();
        initView();
        initData();
        initListener();
    }

    private void initPermissionLauncher() {

        // One callback for the whole request; any single denial shows the toast and stops there,
        // and only when every permission is granted does it continue into the scan screen.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            // The explanation snackbar from showPermissionSnackbar is dismissed whatever the user
            // answered.
            if (snackbar != null) snackbar.dismiss();
            // 检查是否所有权限都已授予
            for (Boolean isGranted : permissions.values()) {
                if (!isGranted) {
                    Toast.makeText(this, "需要授予音频权限才能扫描本地音乐", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // 权限获取完毕，进入扫描界面
            Intent intent = new Intent(this, ScanMusicActivity.class);
            intent.putExtra("list_type", "SEND");
            activityResultLauncher.launch(intent);
        });
    }

    private void initActivityResultLauncher() {
        // Only RESULT_OK reloads the cached list; a cancelled or failed scan leaves the current
        // list and selection as they are.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // 重新加载数据
                        initData();
                    }
                }
        );
    }

    private void initView() {
        // 初始化控件
        mIbBack = findViewById(R.id.ib_back);
        mTvTitle = findViewById(R.id.tv_title);
        mRvLocalMusic = findViewById(R.id.rv_local_music);
        mBtnSend = findViewById(R.id.btn_add);
        mBtnScanMusic = findViewById(R.id.btn_scan_music);
        iv_em = findViewById(R.id.iv_em);

        // 设置标题
        mTvTitle.setText("选择要发送的歌曲");
        mBtnSend.setText("发送");

        // 设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // 显示插屏广告
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");

    }

    /**
     * Both branches switch the same four views between the empty state (scan button plus empty
     * image) and the list state (list plus send button).
     */
    private void initData() {
        // 读取缓存的本地音乐，显示到列表中
        mMusicList = getLocalMusicList();
        if (mMusicList.isEmpty()){
            mRvLocalMusic.setVisibility(View.GONE);
            mBtnScanMusic.setVisibility(View.VISIBLE);
            iv_em.setVisibility(View.VISIBLE);
            mBtnSend.setVisibility(View.GONE);
            // The empty branch returns before an adapter is built, so the send button, which could
            // reach mAdapter, stays hidden.
            return;
        }else {
            mRvLocalMusic.setVisibility(View.VISIBLE);
            mBtnScanMusic.setVisibility(View.GONE);
            iv_em.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);

        }
        mRvLocalMusic.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WifiSendMusicAdapter(this, mMusicList);
        mRvLocalMusic.setAdapter(mAdapter);

        mSelectedCount = 0;
        // Read-only bookkeeping; the selection used for sending is fetched again from the adapter
        // in sendSelectedMusic.
        mAdapter.setOnItemSelectedListener(((position, isSelected) -> mSelectedCount = mAdapter.getSelectedMusicList().size()));
    }

    private void initListener() {
        // 返回按钮点击事件
        mIbBack.setOnClickListener(v -> finish());

        // 发送按钮点击事件
        mBtnSend.setOnClickListener(v -> sendSelectedMusic());
        // 扫描按钮点击事件
        mBtnScanMusic.setOnClickListener(v -> checkAndRequestPermissions());
    }

    /**
     * 检查权限并请求权限
     */
    private void checkAndRequestPermissions() {
        // At most one permission is ever added: READ_MEDIA_AUDIO on API 33 and above,
        // READ_EXTERNAL_STORAGE below it.
        List<String> permissionsToRequest = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int mediaAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
            Log.d("WifiSendActivity", "READ_MEDIA_AUDIO permission: " + mediaAudio);
            // Android 13
            if (mediaAudio != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_AUDIO);
                Log.d("WifiSendActivity", "Adding READ_MEDIA_AUDIO to permissions list");
            }
        } else {
            int readExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            Log.d("WifiSendActivity", "READ_EXTERNAL_STORAGE permission: " + readExternal);
            // Android 12 及以下
            if (readExternal != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                Log.d("WifiSendActivity", "Adding READ_EXTERNAL_STORAGE to permissions list");
            }
        }

        Log.d("WifiSendActivity", "Permissions list size: " + permissionsToRequest.size());

        if (!permissionsToRequest.isEmpty()) {
            // 有权限未授予，请求权限
            Log.d("WifiSendActivity", "Requesting permissions: " + permissionsToRequest);
            // The snackbar is shown just before the system prompt so the reason is on screen while
            // the user decides; the launcher callback removes it.
            showPermissionSnackbar();
            requestPermissionLauncher.launch(permissionsToRequest.toArray(new String[0]));
        } else {
            // 所有权限都已授予，进入扫描界面
            Log.d("WifiSendActivity", "Permissions already granted, starting ScanMusicActivity");
            Intent intent = new Intent(this, ScanMusicActivity.class);
            intent.putExtra("list_type", "SEND");
            activityResultLauncher.launch(intent);
        }
    }

    /**
     * Dismisses any earlier snackbar first, so repeated scan taps never stack explanations.
     */
    private void showPermissionSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = new PermissionSnackbar(this, findViewById(android.R.id.content));
        snackbar.show("权限使用说明", "申请存储权限，用于扫描和访问本地音乐文件", 100f);
    }

    /**
     * 发送选中的音乐
     */
    private void sendSelectedMusic() {
        mSelectedMusicList = mAdapter.getSelectedMusicList();
        // An empty selection stops here with a toast, so the device dialog and the transfer thread
        // never see an empty list.
        if (mSelectedMusicList.isEmpty()) {
            Toast.makeText(this, "请选择要发送的歌曲", Toast.LENGTH_SHORT).show();
            return;
        }

        showSearchDevicesDialog();
    }

    /**
     * 显示搜索设备弹窗
     */
    private void showSearchDevicesDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_search_device, null);
        LinearLayout llDevicesContainer = dialogView.findViewById(R.id.ll_devices_container);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own shape and colour show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // 清空设备列表容器
        llDevicesContainer.removeAllViews();

        // 存储已发现的设备，避免重复添加
        List<WifiTransferHelper.DeviceInfo> foundDevices = new ArrayList<>();

        // 初始化WiFi传输助手
        mWifiTransferHelper = new WifiTransferHelper(this);

        // 设置设备搜索监听器
        mWifiTransferHelper.setOnDeviceFoundListener(device -> {
            // 检查设备是否已存在
            boolean deviceExists = false;
            for (WifiTransferHelper.DeviceInfo existingDevice : foundDevices) {
                if (existingDevice.getIpAddress().equals(device.getIpAddress())) {
                    deviceExists = true;
                    break;
                }
            }

            if (!deviceExists) {
                foundDevices.add(device);
                // 在主线程中更新UI
                runOnUiThread(() -> addDeviceItem(llDevicesContainer, device, dialog));
            }
        });

        // 开始搜索设备
        mWifiTransferHelper.startSearchDevices();

        // 15秒后若仍未找到设备则显示提示
        new Thread(() -> {
            try {
                Thread.sleep(15000);
                runOnUiThread(() -> {
                    if (dialog.isShowing() && foundDevices.isEmpty()) {
                        // 添加"未找到设备"提示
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
            mWifiTransferHelper.stopSearchDevices();
            dialog.dismiss();
        });
        // 返回键或点击外部关闭弹窗时同样停止搜索
        WifiTransferHelper helper = mWifiTransferHelper;
        // Covers back press, outside taps and the dismiss calls from Cancel or a device tap, so
        // every way out stops discovery.
        dialog.setOnDismissListener(d -> helper.stopSearchDevices());

        dialog.show();
    }

    /**
     * 添加设备项到列表
     */
    private void addDeviceItem(LinearLayout container, WifiTransferHelper.DeviceInfo deviceInfo, AlertDialog dialog) {
        // Each row shows the device name and IP; tapping it sends to that IP.
        View deviceItemView = LayoutInflater.from(this).inflate(R.layout.item_device, null);
        TextView tvDeviceName = deviceItemView.findViewById(R.id.tv_device_name);
        TextView tvDeviceIp = deviceItemView.findViewById(R.id.tv_device_ip);

        tvDeviceName.setText(deviceInfo.getName());
        tvDeviceIp.setText(deviceInfo.getIpAddress());

        // Search stops before the transfer begins, then the dialog closes, and its dismiss
        // listener stops the same helper once more.
        deviceItemView.setOnClickListener(v -> {
            // 停止搜索
            mWifiTransferHelper.stopSearchDevices();
            // 开始传输音乐
            transferMusicToDevice(deviceInfo);
            dialog.dismiss();
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Only rows after the first get the dp_14 top margin: the first row sits flush, the second
        // and later rows are spaced from the one above.
        if (container.getChildCount() > 0) {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_14);
        }

        container.addView(deviceItemView, params);
    }

    /**
     * 传输音乐到设备
     */
    private void transferMusicToDevice(WifiTransferHelper.DeviceInfo deviceInfo) {
        // The toast is shown before the thread starts, so it appears even when the connection
        // later fails.
        Toast.makeText(this, "正在发送歌曲到" + deviceInfo.getName() + "...", Toast.LENGTH_SHORT).show();

        new Thread(() -> {
            Socket socket = null;
            DataOutputStream outputStream = null;

            try {
                // Connecting happens on the worker thread, because network I/O is not allowed on
                // the main thread.
                socket = new Socket(deviceInfo.getIpAddress(), 9999);
                // 设置合适的超时时间
                socket.setSoTimeout(30000);
                outputStream = new DataOutputStream(socket.getOutputStream());

                // Per existing file the stream carries writeUTF's two-byte length plus modified
                // UTF-8 name, an eight-byte big-endian size, then exactly that many raw bytes; no
                // file count or end marker is sent, so the receiver sees the end when the socket
                // closes.
                for (MusicBean music : mSelectedMusicList) {
                    File musicFile = new File(music.getPath());
                    // A missing file is only logged and contributes no bytes, so the receiver
                    // never learns it was selected.
                    if (musicFile.exists()) {
                        // 发送文件名
                        outputStream.writeUTF(musicFile.getName());
                        // 发送文件大小
                        outputStream.writeLong(musicFile.length());

                        // 发送文件内容
                        FileInputStream fis = new FileInputStream(musicFile);
                        byte[] buffer = new byte[4096];
                        int read;
                        long totalSent = 0;

                        try {
                            while ((read = fis.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, read);
                                totalSent += read;
                                // 定期刷新缓冲区
                                if (totalSent % (1024 * 1024) == 0) {
                                    outputStream.flush();
                                }
                            }
                        } finally {
                            // Closing in finally releases the file even when a socket write throws
                            // partway through.
                            fis.close();
                        }
                        // The final flush pushes out whatever the periodic flushes left buffered
                        // before the next file's header.
                        outputStream.flush();
                        Log.d("WifiSendActivity", "发送完成: " + music.getTitle());
                    } else {
                        Log.e("WifiSendActivity", "文件不存在: " + music.getPath());
                    }
                }

                // Success is reported after the loop even if some files were skipped as missing,
                // since skipping only logs.
                runOnUiThread(() -> {
                    Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                });
            } catch (IOException e) {
                Log.e("WifiSendActivity", "发送失败: " + e.getMessage());
                runOnUiThread(() -> {
                    Toast.makeText(this, "发送失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            } finally {
                // 确保资源被正确关闭
                try {
                    // The data stream wraps the socket's output stream, so closing it closes the
                    // socket too; the isClosed check avoids a second close.
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (socket != null && !socket.isClosed()) {
                        socket.close();
                    }
                } catch (IOException e) {
                    Log.e("WifiSendActivity", "关闭连接失败: " + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 获取本地音乐列表
     */
    private List<MusicBean> getLocalMusicList() {
        // The list lives as JSON under key_local_music_list in the private local_music_cache
        // preferences; Gson turns it back into MusicBean objects.
        SharedPreferences preferences = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        String json = preferences.getString("key_local_music_list", null);
        if (json != null) {
            return new Gson().fromJson(json, new TypeToken<List<MusicBean>>() {
            }.getType());
        }
        // No stored JSON yields a fresh empty list, which initData shows as the empty state with
        // the scan button.
        return new ArrayList<>();
    }
}
