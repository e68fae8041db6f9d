/*
 * Runs a receiver screen that lets another device on the same network find this phone and push
 * audio files to it. A background UDP thread answers discovery datagrams with the app label. A TCP
 * accept thread hands each incoming connection to its own worker thread, which reads repeated
 * frames of file name, byte length and raw bytes into the app's music directory. Workers report
 * progress through a main-thread Handler: a status row, then a dialog whose button records the
 * file in a JSON list in SharedPreferences and asks the media scanner to index it. onCreate starts
 * both listeners, and onDestroy clears the volatile flags and closes the sockets so the loops end.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.databinding.ActivityWifiTransferBinding;
import com.zenbenex.qqyybfq.databinding.DialogReceiveCompleteBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

// WiFi传输歌曲页面 负责接收歌曲的ui和逻辑
public class WifiTransferActivity extends AppCompatActivity {
    /**
     * Port the TCP accept loop binds; every connection accepted here is read as a stream of file
     * frames by handleNewConnection.
     */
    private static final int TCP_PORT = 9999; // TCP服务器端口号 音乐传输端口 用于接收发送端传输的音乐文件

    /**
     * Discovery port; a datagram whose text is exactly "WIFI_TRANSFER_SEARCH" is answered back to
     * the sender's own source address and port.
     */
    private static final int UDP_PORT = 8888; // UDP服务器端口号 设备发现端口 用于接收发送端的搜索广播并响应

    /**
     * Written by the UDP thread once bound, so that stopDeviceListening on the main thread can
     * close the same socket.
     */
    private DatagramSocket mDatagramSocket;
    /**
     * Worker threads post status text and dialogs through this, since views may only be touched on
     * the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()); // 创建Handler对象，用于在主线程中更新UI
    /**
     * Volatile because the accept thread creates and may replace it on restart, while
     * stopTcpServer reads and closes it from the main thread.
     */
    private volatile ServerSocket mServerSocket; // TCP服务器套接字
    /**
     * Set true before the UDP thread starts and false in stopDeviceListening; the receive loop
     * checks it on every pass.
     */
    private volatile boolean isListening = false; // 用于控制监听循环的标志
    /**
     * Shared by the accept loop and every connection worker; clearing it ends all of them after
     * their current blocking call returns.
     */
    private volatile boolean isTcpServerRunning = false; // 用于控制TCP服务器的标志

    private ActivityWifiTransferBinding binding; // 页面视图绑定
    private VideoView vvOperationDemo; // VideoView控件，用于播放视频教程
    private MediaPlayer mediaPlayer; // MediaPlayer控件，用于播放音频
    private ImageView ivVideoCover; // ImageView控件，用于显示视频封面


    /**
     * The order matters: initView must look up the cover and VideoView before initVideoPlayer uses
     * them, and the status row is hidden before any worker can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWifiTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        initData();
        // 初始化视频播放器
        initVideoPlayer();

        // 启动UDP设备监听
        startDeviceListening();
        // 启动TCP服务器
        startTcpServer();

    }

    /**
     * Flags are cleared before the sockets close, so the exceptions that closing raises in blocked
     * receive and accept calls are read as a normal stop and not retried.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止UDP设备监听
        stopDeviceListening();
        // 停止TCP服务器
        stopTcpServer();
        // 清除全屏标志
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 释放视频播放器资源
        if (vvOperationDemo != null) {
            // Releases the VideoView's internal player; the fullscreen flag set by
            // toggleFullscreen is cleared just above.
            vvOperationDemo.stopPlayback();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Finds the two video views by id because initVideoPlayer and extractVideoFirstFrame work on
     * these fields, not on the binding.
     */
    private void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        // 初始化VideoView控件
        ivVideoCover = findViewById(R.id.iv_video_cover);
        vvOperationDemo = findViewById(R.id.vv_operation_demo);

        ImmersionBar.with(this).statusBarDarkFont(true)
                .init();

        //详情页进入 插屏广告
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");
    }

    /**
     * Decodes a cover frame, then at once hides the cover and shows the VideoView. It points the
     * view at the bundled raw clip and registers prepare, error and completion listeners before
     * requesting playback.
     */
    private void initVideoPlayer() {
        Log.d("WifiTransferActivity", "开始初始化视频播放器");

        // 尝试提取视频第一帧作为封面图
        extractVideoFirstFrame();

        Log.d("WifiTransferActivity", "显示视频播放器，隐藏封面图");
        // 切换到真实视频模式
        vvOperationDemo.setVisibility(View.VISIBLE);
        ivVideoCover.setVisibility(View.GONE);

        // 设置视频源 - 使用R.raw资源
        Log.d("WifiTransferActivity", "设置视频源为R.raw.operation_demo");
        // The android.resource URI is the package name plus the raw resource id;
        // extractVideoFirstFrame builds the same URI.
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.operation_demo;
        Log.d("WifiTransferActivity", "视频路径: " + videoPath);
        vvOperationDemo.setVideoPath(videoPath);

        // 设置视频准备完成监听器
        vvOperationDemo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs once the clip is prepared: it enables looping, forces fullscreen layout and
                // starts playback.
                Log.d("WifiTransferActivity", "视频准备完成，设置循环播放并开始播放");
                // 设置循环播放
                mp.setLooping(true);

                // 切换到全屏模式
                toggleFullscreen();

                // 开始播放
                vvOperationDemo.start();
                Log.d("WifiTransferActivity", "视频已开始播放并进入全屏模式");
            }
        });

        // 设置视频播放错误监听器
        vvOperationDemo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("WifiTransferActivity", "视频错误: what=" + what + ", extra=" + extra);
                Toast.makeText(WifiTransferActivity.this, "视频播放错误: " + what, Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the VideoView neither shows its
                // own error dialog nor calls the completion listener.
                return true;
            }
        });

        // 设置视频播放完成监听器（用于循环播放）
        vvOperationDemo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarts the clip whenever the player reports that it reached the end.
                Log.d("WifiTransferActivity", "视频播放完成，重新开始播放");
                // 循环播放
                vvOperationDemo.start();
            }
        });

        // 请求视频焦点，确保视频能够正常播放
        vvOperationDemo.requestFocus();

        // 开始播放
        Log.d("WifiTransferActivity", "已请求视频焦点，开始触发视频播放");
        // Calling start before preparation only records that playback is wanted; the view begins
        // once prepared, and onPrepared calls start again.
        vvOperationDemo.start();
        Log.d("WifiTransferActivity", "已调用start()方法，视频开始准备");

        Log.d("WifiTransferActivity", "视频播放器初始化完成");
        Log.d("WifiTransferActivity", "视频将在准备完成后自动播放");
    }

    // 切换全屏模式
    private void toggleFullscreen() {
        // Only enters fullscreen; nothing here clears the flag, which onDestroy removes. The
        // VideoView and its direct parent are both stretched to MATCH_PARENT.
        Log.d("WifiTransferActivity", "切换全屏模式");

        // 隐藏状态栏
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置VideoView为全屏大小
        ViewGroup.LayoutParams lp = vvOperationDemo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        vvOperationDemo.setLayoutParams(lp);

        // 确保父布局也是全屏大小
        ViewGroup parent = (ViewGroup) vvOperationDemo.getParent();
        // getParent returns a ViewParent, so the cast above assumes the VideoView sits inside a
        // ViewGroup.
        if (parent != null) {
            ViewGroup.LayoutParams parentLp = parent.getLayoutParams();
            parentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parentLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.setLayoutParams(parentLp);
        }

        Log.d("WifiTransferActivity", "已进入全屏模式");
    }

    // 提取视频第一帧作为封面图
    private void extractVideoFirstFrame() {
        // Asks for the frame at time 0 (microseconds) of the raw clip; a null frame or any
        // exception falls back to the platform play icon, and the retriever is released in every
        // case.
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            // 使用resource路径
            String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.operation_demo;
            retriever.setDataSource(this, Uri.parse(videoPath));

            // 获取视频第一帧
            Bitmap bitmap = retriever.getFrameAtTime(0);
            // getFrameAtTime may return null when no frame can be decoded, which takes the
            // fallback branch.
            if (bitmap != null) {
                Log.d("WifiTransferActivity", "成功获取视频第一帧");
                // 显示视频第一帧作为封面
                ivVideoCover.setImageBitmap(bitmap);
            } else {
                Log.e("WifiTransferActivity", "获取视频第一帧失败");
                // 获取失败时使用默认图片
                ivVideoCover.setImageResource(android.R.drawable.ic_media_play);
            }
        } catch (Exception e) {
            Log.e("WifiTransferActivity", "提取视频封面失败: " + e.getMessage());
            e.printStackTrace();
            // 出错时使用默认图片
            ivVideoCover.setImageResource(android.R.drawable.ic_media_play);
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    Log.e("WifiTransferActivity", "释放MediaMetadataRetriever失败: " + e.getMessage());
                }
            }
        }
    }

    /**
     * The status row stays hidden until a worker posts the first showReceiveStatus.
     */
    private void initData() {
        binding.llReceiveStatus.setVisibility(View.GONE);
    }

    // 显示接收状态
    private void showReceiveStatus(String status) {
        binding.llReceiveStatus.setVisibility(View.VISIBLE);
        binding.tvReceiveStatus.setText(status);
    }

    // 显示接收完成弹窗
    private void showReceiveCompleteDialog(File receivedMusicFile) {
        // The dialog can't be cancelled, so only the save button closes it; if that button is
        // never pressed the file stays in the app directory but is not added to the saved list.
        DialogReceiveCompleteBinding dialogBinding = DialogReceiveCompleteBinding.inflate(getLayoutInflater());

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .setCancelable(false) // 确保必须点击按钮才能关闭弹窗
                .create();

        // 设置弹窗背景透明，使圆角生效
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialogBinding.btnSaveToLocal.setOnClickListener(v -> {
            // A success toast appears only when saving returns true; failures show their own toast
            // inside saveToLocalMusic, and the dialog closes either way.
            if (saveToLocalMusic(receivedMusicFile)) {
                Toast.makeText(this, "已保存到本地音乐", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    // 保存到本地音乐
    private boolean saveToLocalMusic(File receivedMusicFile) {
        // Returns true once the preference write and the scan request ran without throwing; the
        // scan itself finishes later, so its outcome does not affect the result.
        if (receivedMusicFile != null && receivedMusicFile.exists()) {
            try {
                // 直接使用MediaScanner扫描文件来添加到MediaStore，不进行文件复制

                // 保存到SharedPreferences
                saveToSharedPreferences(receivedMusicFile);
                // 刷新媒体库
                refreshMediaLibrary(receivedMusicFile);

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "文件不存在，保存失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    // 添加到MediaStore - 简化版本，仅打印日志
    private void addToMediaStore(File file) {
        Log.d("WifiTransferActivity", "addToMediaStore: 简化处理，只保存到SharedPreferences");
    }

    // 保存到SharedPreferences
    private void saveToSharedPreferences(File file) {
        // Does a read-modify-write of the whole stored list. The id is the current time in
        // milliseconds, and the title drops only a trailing lowercase ".mp3", so "song.mp3"
        // becomes "song" while "song.MP3" or "song.flac" keep their names. No check looks for an
        // existing entry with the same path, so saving one file twice stores two entries.
        List<MusicBean> musicList = getLocalMusicList();
        // 创建新的MusicBean对象，使用传入的musicFile对象
        MusicBean musicBean = new MusicBean(
                System.currentTimeMillis(),
                file.getName().replaceAll("\\.mp3$", ""),
                "未知歌手",
                "未知专辑",
                getAudioDuration(file),
                file.getAbsolutePath()
        );
        musicList.add(musicBean);
        saveLocalMusicList(musicList);
    }

    // 获取音频时长
    private long getAudioDuration(File file) {
        // The metadata duration is a millisecond count in text form; missing metadata, a parse
        // failure or any retriever error leaves the result at 0.
        MediaMetadataRetriever retriever = null;
        long duration = 0;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null && !durationStr.isEmpty()) {
                duration = Long.parseLong(durationStr);
            }
        } catch (Exception e) {
            Log.e("WifiTransferActivity", "获取音频时长失败: " + e.getMessage());
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    Log.e("WifiTransferActivity", "释放MediaMetadataRetriever失败: " + e.getMessage());
                }
            }
        }
        return duration;
    }

    // 刷新媒体库
    private void refreshMediaLibrary(File file) {
        // The MIME type is always passed as audio/mpeg, whatever the file extension; the
        // completion callback runs off the main thread, hence runOnUiThread for the toast.
        MediaScannerConnection.scanFile(
                this,
                new String[]{file.getAbsolutePath()},
                new String[]{"audio/mpeg"},
                // 扫描回调不在主线程，切回主线程提示
                (path, uri) -> runOnUiThread(() -> {
                    Toast.makeText(this, "媒体库已更新", Toast.LENGTH_SHORT).show();
                })
        );
    }



    /**
     * Returns a new empty list when nothing is stored yet; otherwise Gson rebuilds the list from
     * the stored JSON.
     */
    private List<MusicBean> getLocalMusicList() {
        SharedPreferences prefs = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        String json = prefs.getString("key_local_music_list", null);
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<List<MusicBean>>(){}.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Overwrites the stored JSON with the full serialized list under the same key
     * getLocalMusicList reads.
     */
    private void saveLocalMusicList(List<MusicBean> musicList) {
        SharedPreferences prefs = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(musicList);
        editor.putString("key_local_music_list", json);
        // apply returns at once and writes to disk in the background.
        editor.apply();
    }

    // 开始设备监听
    private void startDeviceListening() {
        // The flag is set before the thread starts so the loop sees true on its first check. If
        // binding the port fails, the outer catch logs the error and the thread ends without
        // retrying.
        isListening = true;
        Log.d("WifiTransferActivity", "开始UDP设备监听");
        new Thread(() -> {
            DatagramSocket datagramSocket = null;
            try {
                Log.d("WifiTransferActivity", "尝试创建UDP Socket，端口: " + UDP_PORT);
                // 创建UDP Socket，绑定到指定端口
                mDatagramSocket = datagramSocket = new DatagramSocket(UDP_PORT);
                // The 500 ms receive timeout below makes receive return about twice a second, so
                // the loop can see isListening go false even if the socket were not closed.
                datagramSocket.setBroadcast(true);
                datagramSocket.setReuseAddress(true);

                // 设置接收超时时间，让线程能定期检查退出标志
                datagramSocket.setSoTimeout(500); // 500毫秒超时

                Log.d("WifiTransferActivity", "UDP Socket创建成功，端口: " + UDP_PORT);

                // One 1024-byte buffer and packet are reused for every datagram; longer datagrams
                // are cut to the buffer size.
                byte[] buffer = new byte[1024];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                // Timeouts arrive as SocketTimeoutException, an IOException, and the inner catch
                // swallows them. After stopDeviceListening closes the socket, receive fails at
                // once, but the flag is already false, so the loop exits.
                while (isListening) {
                    try {
                        // 接收UDP包
                        datagramSocket.receive(packet);

                        // 获取发送者的IP地址
                        InetAddress senderAddress = packet.getAddress();
                        int senderPort = packet.getPort();

                        // 解析消息内容
                        String message = new String(packet.getData(), 0, packet.getLength());
                        Log.d("WifiTransferActivity", "收到UDP消息: " + message + " 来自: " + senderAddress.getHostAddress() + ":" + senderPort);

                        // The text is decoded with the platform default charset and compared
                        // exactly, so a trailing newline or space makes it an unknown message.
                        if (message.equals("WIFI_TRANSFER_SEARCH")) {
                            // 收到搜索请求，发送响应
                            Log.d("WifiTransferActivity", "收到搜索请求，准备发送响应");
                            sendResponse(datagramSocket, senderAddress, senderPort);
                        } else {
                            Log.d("WifiTransferActivity", "收到未知消息类型: " + message);
                        }
                    } catch (IOException e) {
                        // IOException可能是由于超时导致的，这里不处理，让线程继续运行
                        // 只有当isListening变为false时，循环才会退出
                    }
                }

                // 关闭Socket
                datagramSocket.close();
                Log.d("WifiTransferActivity", "UDP Socket已关闭");

            } catch (IOException e) {
                Log.e("WifiTransferActivity", "UDP监听失败: " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (datagramSocket != null && !datagramSocket.isClosed()) {
                    datagramSocket.close();
                    Log.d("WifiTransferActivity", "UDP Socket在finally中关闭");
                }
            }
        }).start();
    }

    // 发送响应给发送端
    private void sendResponse(DatagramSocket socket, InetAddress address, int port) {
        // Builds "WIFI_TRANSFER_RESPONSE:" followed by the app label from getDeviceName and sends
        // it to the address and port the search came from.
        try {
            // 构建响应消息，包含设备名称
            String response = "WIFI_TRANSFER_RESPONSE:" + getDeviceName();
            // Encoded with the platform default charset; failures are only logged and the
            // listening loop continues.
            byte[] responseBytes = response.getBytes();

            // 创建UDP包，发送给请求的设备
            DatagramPacket responsePacket = new DatagramPacket(
                    responseBytes,
                    responseBytes.length,
                    address,
                    port
            );

            socket.send(responsePacket);
            Log.d("WifiTransferActivity", "发送响应: " + response + " 到: " + address.getHostAddress() + ":" + port);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("WifiTransferActivity", "发送响应失败: " + e.getMessage());
        }
    }

    // 停止设备监听
    private void stopDeviceListening() {
        // Clears the flag before closing, so the receive failure that the close causes ends the
        // loop.
        isListening = false;
        if (mDatagramSocket != null && !mDatagramSocket.isClosed()) {
            mDatagramSocket.close();
        }
    }

    // 启动TCP服务器
    private void startTcpServer() {
        // The flag is set before the thread starts. The loop accepts one connection at a time and
        // hands each to a worker thread.
        isTcpServerRunning = true;

        new Thread(() -> {
            // 设置服务器socket选项
            try {
                // If this first bind fails, for example because the port is taken, the outer catch
                // logs it and the thread ends with no retry.
                mServerSocket = new ServerSocket(TCP_PORT);
                // 启用地址重用，避免端口占用问题
                mServerSocket.setReuseAddress(true);
                // 设置接受超时时间
                mServerSocket.setSoTimeout(0); // 0表示永不超时

                Log.d("WifiTransferActivity", "TCP服务器启动成功，端口: " + TCP_PORT);

                // accept blocks with no timeout, so only a new client or closing the socket from
                // stopTcpServer makes it return.
                while (isTcpServerRunning) {
                    try {
                        Log.d("WifiTransferActivity", "等待新的连接...");
                        // 这里会阻塞，直到有新的连接
                        Socket clientSocket = mServerSocket.accept();
                        Log.d("WifiTransferActivity", "新的连接已建立: " + clientSocket.getInetAddress().getHostAddress() + ":" + clientSocket.getPort());
                        // 为每个新的连接创建一个处理线程，继续监听下一个连接
                        handleNewConnection(clientSocket);
                    } catch (IOException e) {
                        // Tells a real accept failure apart from the exception caused by
                        // stopTcpServer closing the socket while the flag is false.
                        if (isTcpServerRunning) {
                            Log.e("WifiTransferActivity", "TCP服务器异常: " + e.getMessage());
                            e.printStackTrace();

                            // 尝试重新启动服务器
                            try {
                                // Waits one second, closes the old socket and binds a new one. If
                                // rebinding fails, the next accept on the closed socket fails at
                                // once and lands here again, so retries repeat about once a second
                                // while the server runs.
                                Thread.sleep(1000); // 等待1秒后重试
                                if (mServerSocket != null && !mServerSocket.isClosed()) {
                                    mServerSocket.close();
                                }
                                mServerSocket = new ServerSocket(TCP_PORT);
                                mServerSocket.setReuseAddress(true);
                                mServerSocket.setSoTimeout(0);
                                Log.d("WifiTransferActivity", "TCP服务器重新启动成功，端口: " + TCP_PORT);
                            } catch (IOException | InterruptedException ex) {
                                Log.e("WifiTransferActivity", "重新启动TCP服务器失败: " + ex.getMessage());
                                ex.printStackTrace();
                            }
                        } else {
                            Log.d("WifiTransferActivity", "TCP服务器已停止，忽略异常: " + e.getMessage());
                        }
                    }
                }
                // 服务器已停止（可能在onDestroy之后才创建了套接字），关闭它以释放端口
                mServerSocket.close();
            } catch (IOException e) {
                if (isTcpServerRunning) {
                    Log.e("WifiTransferActivity", "启动TCP服务器失败: " + e.getMessage());
                    e.printStackTrace();
                } else {
                    Log.d("WifiTransferActivity", "TCP服务器已停止，忽略启动异常: " + e.getMessage());
                }
            }
        }).start();
    }

    // 处理新的连接
    private void handleNewConnection(Socket clientSocket) {
        // Each frame is a writeUTF-style name (2-byte length, then modified UTF-8), an 8-byte
        // big-endian length, then exactly that many file bytes. The worker reads frames until the
        // peer closes, an IO error occurs or the server flag clears, then closes the stream and
        // socket.
        new Thread(() -> {
            DataInputStream dataInputStream = null;
            try {
                Log.d("WifiTransferActivity", "新的连接来自: " + clientSocket.getInetAddress().getHostAddress());

                // 设置socket选项，优化性能和稳定性
                clientSocket.setSoTimeout(0); // 永不超时，保持连接
                clientSocket.setKeepAlive(true); // 启用TCP keep-alive
                clientSocket.setTcpNoDelay(true); // 禁用Nagle算法，提高响应速度

                // The stream is wrapped in a BufferedInputStream because the idle check below
                // needs mark and reset.
                Log.d("WifiTransferActivity", "长连接已建立，等待文件传输...");
                // 读取文件数据
                dataInputStream = new DataInputStream(new BufferedInputStream(clientSocket.getInputStream()));

                // 保持连接，不断接收文件，直到发送端关闭连接或页面关闭
                while (isTcpServerRunning) {
                    // Checks only the local socket state; a peer that hangs up is detected by the
                    // read returning -1 below.
                    if (clientSocket.isClosed() || !clientSocket.isConnected()) {
                        Log.d("WifiTransferActivity", "连接已关闭");
                        break;
                    }
                    try {
                        // 检查是否有新数据可读
                        if (dataInputStream.available() == 0) {
                            // 没有数据，等待下一个字节；发送端关闭连接时读到-1，结束循环
                            dataInputStream.mark(1);
                            // When nothing is buffered, this single-byte read blocks until the
                            // peer sends data; -1 means the peer closed, which is turned into
                            // EOFException so the catch below ends the loop.
                            if (dataInputStream.read() == -1) {
                                throw new EOFException();
                            }
                            // reset puts the byte just read back in the buffer, so readUTF on the
                            // next pass sees the frame from its first byte.
                            dataInputStream.reset();
                            // 暂停一段时间后继续检查
                            try {
                                Thread.sleep(100); // 休眠100毫秒
                            } catch (InterruptedException e) {
                                Log.d("WifiTransferActivity", "线程休眠被中断: " + e.getMessage());
                            }
                            continue;
                        }

                        // 显示正在接收状态
                        mHandler.post(() -> {
                            showReceiveStatus("正在接收文件...");
                        });

                        // 读取文件名
                        String fileName = dataInputStream.readUTF();
                        // readUTF throws EOFException if the stream ends partway through the name,
                        // which is treated as a normal close.
                        Log.d("WifiTransferActivity", "正在接收文件: " + fileName);

                        // 读取文件长度
                        long fileLength = dataInputStream.readLong();
                        // The length is taken as-is; saveFileToLocal reads exactly this many bytes
                        // so the next frame stays aligned.
                        Log.d("WifiTransferActivity", "文件大小: " + fileLength);

                        // 保存文件到本地
                        File receivedMusicFile = saveFileToLocal(dataInputStream, fileName, fileLength);

                        // 接收完成，显示完成弹窗
                        mHandler.post(() -> {
                            // The posted task runs later on the main thread, so the page may be
                            // gone by then; showing a dialog on a destroyed activity would fail.
                            if (isDestroyed()) return; // 页面已关闭，不再弹窗
                            showReceiveStatus("接收完成");
                            showReceiveCompleteDialog(receivedMusicFile);
                        });

                        // 继续循环，等待下一个文件

                    } catch (EOFException e) {
                        // 客户端关闭连接
                        Log.d("WifiTransferActivity", "连接被关闭，结束文件接收循环");
                        // EOFException is caught before IOException because it is a subclass;
                        // listing it second would send clean closes to the failure dialog.
                        break;
                    } catch (IOException e) {
                        // IO异常（连接重置或传输中断），数据流已无法对齐：提示失败并结束接收
                        e.printStackTrace();
                        // Covers resets and the "incomplete file" IOException from
                        // saveFileToLocal; after a partial frame the stream position no longer
                        // matches a frame start, so the connection is dropped.
                        mHandler.post(() -> {
                            if (isDestroyed()) return; // 页面已关闭，不再弹窗
                            showReceiveStatus("接收失败");
                            showReceiveFailedDialog(e.getMessage());
                        });
                        Log.d("WifiTransferActivity", "文件接收异常，关闭连接");
                        break;
                    }
                }
                // 当循环结束时，关闭连接
                dataInputStream.close();
                // Reached on every loop exit: peer close, failed frame, or the server flag going
                // false.
                clientSocket.close();
                Log.d("WifiTransferActivity", "长连接已关闭");
            } catch (IOException e) {
                // Failures outside the frame loop, such as setting socket options, close both the
                // stream and the socket, each in its own try so one failure does not skip the
                // other.
                e.printStackTrace();
                // 关闭资源
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    clientSocket.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                Log.e("WifiTransferActivity", "长连接异常: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                // 关闭资源
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    clientSocket.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                Log.e("WifiTransferActivity", "长连接处理异常: " + e.getMessage());
            }
        }).start();
    }


    /**
     * 显示接收失败弹窗
     */
    private void showReceiveFailedDialog(String errorMessage) {
        // Inflated without a parent, so the layout's root parameters are not applied until the
        // dialog hosts it; only the confirm button closes it.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_receive_failed, null);
        TextView tvErrorMessage = dialogView.findViewById(R.id.tv_error_message);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);

        // 设置错误信息
        tvErrorMessage.setText("接收失败：" + errorMessage);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false) // 确保必须点击确认按钮才能关闭弹窗
                .create();

        // 设置弹窗背景透明，使圆角生效
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    // 保存文件到本地
    private File saveFileToLocal(DataInputStream dataInputStream, String fileName, long fileLength) throws IOException {
        // 使用应用的外部存储目录
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // getExternalFilesDir returns null when shared storage is unavailable, which is reported
        // as an IOException and ends the connection through the failure path.
        if (storageDir == null) {
            throw new IOException("无法获取存储目录");
        }

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        // 只取文件名部分，防止路径穿越到存储目录之外
        File file = new File(storageDir, new File(fileName).getName());

        // A file with the same name in the directory is truncated and overwritten. Only the last
        // path segment is used, so a sent name "../x/a.mp3" is written as "a.mp3".
        FileOutputStream fileOutputStream = new FileOutputStream(file);

        try {
            byte[] buffer = new byte[4096];
            int length;
            long totalBytesRead = 0;

            Log.d("WifiTransferActivity", "开始接收文件内容，文件大小: " + fileLength);

            // 确保读取全部数据，且不读入下一个文件的数据
            while (totalBytesRead < fileLength) {
                try {
                    // Each read is capped at the bytes still owed, so the next frame's bytes are
                    // never consumed. For a length of 10000 the reads are 4096, 4096, then at most
                    // 1808; the cap never exceeds 4096, so the int cast cannot overflow. A zero
                    // length skips the loop and yields an empty file.
                    length = dataInputStream.read(buffer, 0, (int) Math.min(buffer.length, fileLength - totalBytesRead));
                    if (length == -1) {
                        // 连接意外关闭
                        Log.e("WifiTransferActivity", "连接意外关闭，已接收: " + totalBytesRead + " / " + fileLength);
                        // Stopping early on -1 leaves the total short, and the check after the
                        // loop turns that into an IOException.
                        break;
                    }

                    fileOutputStream.write(buffer, 0, length);
                    totalBytesRead += length;

                    Log.d("WifiTransferActivity", "已接收: " + totalBytesRead + " / " + fileLength);

                    // 每接收1MB数据刷新一次缓冲区
                    if (totalBytesRead % (1024 * 1024) == 0) {
                        // Runs only when the running total lands exactly on a multiple of
                        // 1,048,576 bytes, for example after 256 full 4096-byte reads.
                        fileOutputStream.flush();
                    }
                } catch (IOException e) {
                    // 读取异常，记录并抛出
                    Log.e("WifiTransferActivity", "读取数据失败: " + e.getMessage());
                    throw e;
                }
            }

            fileOutputStream.flush();
            Log.d("WifiTransferActivity", "文件接收完成，总共接收: " + totalBytesRead + " 字节");

            // 检查文件是否接收完整
            if (totalBytesRead != fileLength) {
                // A short total throws, so the caller shows the failure dialog. A negative sent
                // length also ends here, since 0 never equals it.
                Log.e("WifiTransferActivity", "文件接收不完整，预期: " + fileLength + "，实际: " + totalBytesRead);
                throw new IOException("文件接收不完整");
            }
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                Log.e("WifiTransferActivity", "关闭文件输出流失败: " + e.getMessage());
            }
        }

        return file;
    }

    // 停止TCP服务器
    private void stopTcpServer() {
        // The flag is cleared first so the accept thread logs the close-induced exception as a
        // stop and skips its restart branch.
        isTcpServerRunning = false;
        if (mServerSocket != null && !mServerSocket.isClosed()) {
            try {
                mServerSocket.close();
                Log.d("WifiTransferActivity", "TCP服务器已关闭");
            } catch (IOException e) {
                Log.e("WifiTransferActivity", "关闭TCP服务器失败: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    // 获取设备名称
    private String getDeviceName() {
        // Returns the app's own label, not the device model; if the package lookup fails, the
        // fixed text "未知设备" is used.
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "未知设备";
        }
    }

    // 获取设备IP地址
    private String getDeviceIpAddress() {
        // WifiInfo gives the IPv4 address as an int with the first octet in the low byte;
        // Formatter.formatIpAddress turns it into dotted form.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return Formatter.formatIpAddress(ipAddress);
    }

    /**
     * Starts this screen from the given FragmentActivity; nothing is passed in the Intent.
     */
    public static void startWifiTransferActivity(FragmentActivity context) {
        Intent intent = new Intent(context, WifiTransferActivity.class);
        context.startActivity(intent);
    }
}
