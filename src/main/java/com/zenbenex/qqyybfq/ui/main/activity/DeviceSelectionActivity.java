/*
 * Finds receivers on the local network by broadcasting a UDP text request, lists each device that
 * answers, and streams the chosen songs to a tapped device over TCP. onCreate reads the song list
 * from the intent, wires the views and starts a search on a background thread. Replies are parsed
 * on that thread, but the de-duplication and the change to mDeviceList are posted through
 * mHandler, so the list the adapter reads is only ever changed on the main thread. mDatagramSocket
 * holds the newest search's socket so onDestroy can close it. A row tap starts a separate sending
 * thread that finishes the activity once every file is written.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.gyf.immersionbar.ImmersionBar;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备选择Activity
 * 用于搜索和选择要发送音乐的设备
 */
public class DeviceSelectionActivity extends AppCompatActivity {
    // UI组件
    private ImageButton mIbBack;
    private TextView mTvTitle;
    private ListView mLvDevices;
    private Button mBtnRefresh;
    private TextView mTvNoDevice;

    // 数据
    private List<DeviceInfo> mDeviceList = new ArrayList<>();
    private DeviceAdapter mAdapter;
    /**
     * Written on the main thread and read by the search threads; volatile so a cleared flag is
     * seen by a running loop when it next checks the condition.
     */
    private volatile boolean isSearching = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Songs passed in under the "selected_music" extra; every send walks all of them in list order
     * over one connection.
     */
    private List<MusicBean> mSelectedMusicList;

    // 设备搜索端口
    private static final int UDP_PORT = 8888;  // 设备发现端口
    private static final int TCP_PORT = 9999;  // 文件传输端口
    /**
     * Replaced by each new search; a search thread compares it with its own socket to learn
     * whether it is still the newest search.
     */
    private volatile DatagramSocket mDatagramSocket;  // UDP广播Socket（当前这次搜索的）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_selection);

        // 获取传入的音乐列表
        mSelectedMusicList = (ArrayList<MusicBean>) getIntent().getSerializableExtra("selected_music");

        // initView must run before initData, because initData attaches the adapter to mLvDevices.
        initView();
        initData();
        initListener();

        // 开始搜索设备
        startDeviceSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket makes a blocked receive throw, so the search thread leaves its loop
        // without waiting out the timeout.
        stopDeviceSearch();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mIbBack = findViewById(R.id.ib_back);
        mTvTitle = findViewById(R.id.tv_title);
        mLvDevices = findViewById(R.id.lv_devices);
        mBtnRefresh = findViewById(R.id.btn_refresh);
        mTvNoDevice = findViewById(R.id.tv_no_device);

        mTvTitle.setText("选择接收设备");
        //状态栏字体颜色为深色
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        //详情页打开插屏广告位
        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mAdapter = new DeviceAdapter();
        mLvDevices.setAdapter(mAdapter);

        // 初始状态
        updateDeviceList();
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        // 返回按钮
        mIbBack.setOnClickListener(v -> finish());

        // 刷新按钮
        mBtnRefresh.setOnClickListener(v -> {
            // Clearing first lets the IP de-duplication start empty, so every device that answers
            // the new request is listed again.
            mDeviceList.clear();
            mAdapter.notifyDataSetChanged();
            updateDeviceList();
            startDeviceSearch();
        });

        // 设备列表点击
        mLvDevices.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mDeviceList directly, which is the same list the adapter draws
            // rows from.
            DeviceInfo device = mDeviceList.get(position);
            sendMusicToDevice(device);
        });
    }

    /**
     * 开始搜索设备（UDP广播）
     */
    private void startDeviceSearch() {
        // Set before the thread starts, so the receive loop's condition already holds on its first
        // check.
        isSearching = true;
        Toast.makeText(this, "正在搜索设备...", Toast.LENGTH_SHORT).show();

        new Thread(() -> {
            DatagramSocket socket = null;
            try {
                // 创建UDP广播Socket
                socket = new DatagramSocket();
                // Published before the request is sent, so stopDeviceSearch can close the socket
                // during any later blocking step.
                mDatagramSocket = socket;
                socket.setBroadcast(true);
                socket.setSoTimeout(5000);  // 5秒超时

                // 发送广播搜索请求
                String searchMessage = "WIFI_TRANSFER_SEARCH";
                // Encoded with the platform default charset, the same charset used below to decode
                // the replies.
                byte[] sendData = searchMessage.getBytes();
                DatagramPacket sendPacket = new DatagramPacket(
                        sendData, sendData.length,
                        InetAddress.getByName(System.getProperty("wifi.search.address", "255.255.255.255")), UDP_PORT
                );
                socket.send(sendPacket);

                Log.d("DeviceSelection", "发送搜索请求");

                // 监听设备响应
                byte[] receiveData = new byte[1024];
                // One 1024-byte buffer is reused for every reply; a longer datagram is cut off at
                // 1024 bytes.
                DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);

                // The loop ends when receive throws. The 5 s timeout restarts with every packet,
                // so a search stops 5 s after the last reply, not 5 s after the request.
                // onDestroy closes this socket, which ends a waiting receive at once.
                while (isSearching) {
                    try {
                        socket.receive(receivePacket);
                        // Only the first getLength() bytes belong to this reply, so the decode
                        // stops there.
                        String response = new String(receivePacket.getData(), 0, receivePacket.getLength());
                        InetAddress senderAddress = receivePacket.getAddress();

                        Log.d("DeviceSelection", "收到响应: " + response + " 来自: " + senderAddress.getHostAddress());

                        if (response.startsWith("WIFI_TRANSFER_RESPONSE:")) {
                            // 解析设备信息
                            String deviceName = response.substring("WIFI_TRANSFER_RESPONSE:".length());
                            DeviceInfo device = new DeviceInfo(deviceName, senderAddress.getHostAddress());

                            // The adapter reads mDeviceList and refresh clears it on the main
                            // thread, so the check and the change are posted there too.
                            mHandler.post(() -> {
                                // 检查是否已存在
                                boolean exists = false;
                                for (DeviceInfo d : mDeviceList) {
                                    // Devices are matched by IP only, so a second reply from the
                                    // same address under another name is dropped.
                                    if (d.getIpAddress().equals(device.getIpAddress())) {
                                        exists = true;
                                        break;
                                    }
                                }

                                if (!exists) {
                                    mDeviceList.add(device);
                                    mAdapter.notifyDataSetChanged();
                                    updateDeviceList();
                                }
                            });
                        }
                    } catch (IOException e) {
                        // 超时或出错，退出循环
                        break;
                    }
                }

                // Runs after the loop ends through a timeout or a closed socket, and reports how
                // many devices are now in the list.
                mHandler.post(() -> {
                    if (mDeviceList.isEmpty()) {
                        Toast.makeText(DeviceSelectionActivity.this, "未搜索到设备", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeviceSelectionActivity.this, "搜索完成，找到" + mDeviceList.size() + "个设备", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (IOException e) {
                // Reached when creating the socket, resolving the address or sending the request
                // fails; no replies are read in that case.
                Log.e("DeviceSelection", "搜索设备失败: " + e.getMessage());
                mHandler.post(() -> Toast.makeText(DeviceSelectionActivity.this, "搜索设备失败", Toast.LENGTH_SHORT).show());
            } finally {
                // The socket may already be closed by stopDeviceSearch, hence the isClosed check.
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
                // The flag is reset here, so a search that finishes, times out or fails always
                // leaves it cleared, unless a refresh has started a newer search meanwhile.
                if (mDatagramSocket == socket) {
                    isSearching = false;
                }
            }
        }).start();
    }

    /**
     * 停止搜索设备
     */
    private void stopDeviceSearch() {
        // Clearing the flag alone only stops a loop after its current receive returns; closing the
        // socket below ends that receive at once.
        isSearching = false;
        if (mDatagramSocket != null && !mDatagramSocket.isClosed()) {
            mDatagramSocket.close();
        }
    }

    /**
     * 更新设备列表显示
     */
    private void updateDeviceList() {
        // Called after every change to mDeviceList, so either the list or the "no device" text is
        // shown, never both.
        if (mDeviceList.isEmpty()) {
            mLvDevices.setVisibility(View.GONE);
            mTvNoDevice.setVisibility(View.VISIBLE);
        } else {
            mLvDevices.setVisibility(View.VISIBLE);
            mTvNoDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 发送音乐到设备
     */
    private void sendMusicToDevice(DeviceInfo device) {
        // Runs on the main thread; all network and file work is moved to the new thread below.
        Toast.makeText(this, "正在发送歌曲到" + device.getDeviceName() + "...", Toast.LENGTH_SHORT).show();

        new Thread(() -> {
            Socket socket = null;
            DataOutputStream dos = null;
            // The Socket constructor connects to the device's IP on port 9999; a refused or
            // unreachable connection throws and ends in the catch below.
            try {
                // 连接设备
                socket = new Socket(device.getIpAddress(), TCP_PORT);
                socket.setSoTimeout(30000);  // 30秒超时

                // 发送文件
                dos = new DataOutputStream(socket.getOutputStream());

                // Every file is written as writeUTF name (2-byte length then the name), an 8-byte
                // big-endian size, then the raw bytes, all back to back on one stream.
                for (MusicBean music : mSelectedMusicList) {
                    File file = new File(music.getPath());
                    // A missing file is skipped without writing anything, so the receiver sees
                    // only the files that exist.
                    if (!file.exists()) {
                        Log.e("DeviceSelection", "文件不存在: " + music.getPath());
                        continue;
                    }

                    // 发送文件名
                    dos.writeUTF(file.getName());
                    // The receiver needs this size to know where this file's bytes end and the
                    // next name begins.
                    dos.writeLong(file.length());  // 发送文件大小

                    // 发送文件内容（分块发送）
                    FileInputStream fis = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    int length;
                    long totalSent = 0;
                    try {
                        while ((length = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, length);
                            totalSent += length;
                            // 每发送1MB刷新一次
                            if (totalSent % (1024 * 1024) == 0) {
                                // Flushes only when the running total lands exactly on a multiple
                                // of 1 MiB; with full 4096-byte reads that is every 256 chunks, so
                                // a 2.5 MiB file flushes at 1 MiB and 2 MiB, then once more after
                                // the loop.
                                dos.flush();
                            }
                        }
                    } finally {
                        // Closed in finally so a failed write does not leave the file open.
                        fis.close();
                    }
                    // Pushes out the bytes of a file that did not end on a 1 MiB boundary before
                    // the next file begins.
                    dos.flush();

                    Log.d("DeviceSelection", "发送完成: " + music.getTitle());
                }

                // Reached only when the loop finished without an IOException; finish() then closes
                // this screen.
                mHandler.post(() -> {
                    Toast.makeText(DeviceSelectionActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                });

            } catch (IOException e) {
                // Any IOException stops the whole batch; files already written stay sent and the
                // rest are not attempted.
                Log.e("DeviceSelection", "发送失败: " + e.getMessage());
                mHandler.post(() -> Toast.makeText(DeviceSelectionActivity.this, "发送失败: " + e.getMessage(), Toast.LENGTH_SHORT).show());
            } finally {
                try {
                    // Closing the DataOutputStream also closes the socket's output stream, so the
                    // socket is often already closed at the next check.
                    if (dos != null) dos.close();
                    if (socket != null && !socket.isClosed()) socket.close();
                } catch (IOException e) {
                    Log.e("DeviceSelection", "关闭连接失败: " + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 设备信息类
     */
    private static class DeviceInfo {
        /**
         * Shown as the row's title; taken from the text after the response prefix.
         */
        private String deviceName;
        /**
         * Used both as the TCP target and as the de-duplication key.
         */
        private String ipAddress;

        public DeviceInfo(String deviceName, String ipAddress) {
            this.deviceName = deviceName;
            this.ipAddress = ipAddress;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getIpAddress() {
            return ipAddress;
        }
    }

    /**
     * 设备列表适配器
     */
    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads mDeviceList live, so notifyDataSetChanged is needed after every change to it.
            return mDeviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as IDs because rows have no stable key of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the two TextViews once per recycled row and stores them in the
            // tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeviceSelectionActivity.this).inflate(R.layout.item_device, parent, false);
                holder = new ViewHolder();
                holder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
                holder.tvDeviceIp = convertView.findViewById(R.id.tv_device_ip);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DeviceInfo device = mDeviceList.get(position);
            holder.tvDeviceName.setText(device.getDeviceName());
            holder.tvDeviceIp.setText(device.getIpAddress());

            return convertView;
        }

        private class ViewHolder {
            TextView tvDeviceName;
            TextView tvDeviceIp;
        }
    }
}
