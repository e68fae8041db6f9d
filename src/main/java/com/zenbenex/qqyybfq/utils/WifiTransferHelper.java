/*
 * Finds peers on the phone's Wi-Fi subnet by trying a TCP connection to port 9999 on every host
 * address from .1 to .254, and reports each one that answers to a listener. It also keeps a single
 * long-lived TCP socket to one chosen peer. The search runs in a background loop controlled by the
 * volatile isSearching flag and starts one short-lived thread per probed address;
 * stopSearchDevices clears the flag. establishLongConnection replaces any current socket while
 * holding connectionLock, then starts a monitor thread. When the monitor sees the socket gone it
 * clears the shared state and fires onDisconnected, the same teardown closeLongConnection performs
 * on demand. Apart from an onDisconnected fired by closeLongConnection, listener callbacks arrive
 * on background threads.
 */
package com.zenbenex.qqyybfq.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class WifiTransferHelper {
    private static final String TAG = "WifiTransferHelper";
    private static final int UDP_PORT = 8888;
    /**
     * The subnet probes, the long connection and connectToDevice all use this port, so a peer must
     * listen on it to be found or connected.
     */
    private static final int TCP_PORT = 9999;
    private static final String BROADCAST_MESSAGE = "WIFI_TRANSFER_SEARCH";

    // WiFi相关变量
    private Context mContext;
    private DatagramSocket mDatagramSocket;
    private WifiManager.MulticastLock mMulticastLock;
    /**
     * It is volatile so the search thread sees stopSearchDevices clear it without locking.
     */
    private volatile boolean isSearching = false;

    // 长连接相关变量
    // volatile: the connection monitor reads these without the lock
    private volatile Socket mLongConnection = null;
    /**
     * It is written only while connectionLock is held, and its getter reads it under the same
     * lock.
     */
    private String connectedDeviceIp = null;
    private volatile boolean isConnected = false;
    /**
     * Serialises connecting, teardown and the state getters, so each of them sees the socket,
     * address and flag change together.
     */
    private Object connectionLock = new Object();

    // 监听器接口
    public interface OnDeviceFoundListener {
        void onDeviceFound(DeviceInfo deviceInfo);
    }

    // 连接状态监听器
    public interface OnConnectionStatusListener {
        void onConnected(String deviceIp);
        void onDisconnected();
        void onConnectionFailed(String error);
    }

    private OnDeviceFoundListener mOnDeviceFoundListener;
    private OnConnectionStatusListener mOnConnectionStatusListener;

    public WifiTransferHelper(Context context) {
        this.mContext = context;
    }

    public void setOnDeviceFoundListener(OnDeviceFoundListener listener) {
        this.mOnDeviceFoundListener = listener;
    }

    // 设置连接状态监听器
    public void setOnConnectionStatusListener(OnConnectionStatusListener listener) {
        this.mOnConnectionStatusListener = listener;
    }

    public void startSearchDevices() {
        // A call made while a search is running is ignored, so only one sweep loop exists at a
        // time.
        if (isSearching) {
            return;
        }

        isSearching = true;
        Log.d(TAG, "开始设备搜索");

        new Thread(() -> {
            try {
                String localIp = getDeviceIpAddress();
                Log.d(TAG, "当前设备IP地址: " + localIp);

// 获取本地网络地址前缀
                String[] parts = localIp.split("\\.");
                // A value that is not a dotted quad ends the search here, and the finally block
                // still resets isSearching.
                if (parts.length != 4) return;

                String networkPrefix = parts[0] + "." + parts[1] + "." + parts[2] + ".";
                Log.d(TAG, "当前网段: " + networkPrefix);

                // The whole range is swept again on every pass until the flag is cleared.
                while (isSearching) {
// 扫描当前网段的所有IP
                    for (int i = 1; i <= 254 && isSearching; i++) {
                        final String targetIp = networkPrefix + i;

                        Log.d(TAG, "正在尝试连接设备: " + targetIp);

// 创建新线程来连接设备
                        new Thread(() -> {
                            try {
                                Socket socket = new Socket();
                                // The connection is opened with a 500 ms timeout and closed at
                                // once, used only as a presence test. A refused or timed-out
                                // attempt goes to the IOException branch.
                                socket.connect(new InetSocketAddress(targetIp, TCP_PORT), 500);
                                socket.close();

                                Log.d(TAG, "设备存在: " + targetIp);
// 通知发现新设备（探测线程逐个通知，监听器里的设备列表不必线程安全）
                                synchronized (WifiTransferHelper.this) {
                                    // Locking on the helper instance rather than connectionLock
                                    // means probe reports never wait on a connection attempt.
                                    if (mOnDeviceFoundListener != null) {
                                        mOnDeviceFoundListener.onDeviceFound(
                                                new DeviceInfo("设备 " + targetIp.substring(targetIp.lastIndexOf(".")+1), targetIp));
                                    }
                                }
                            } catch (IOException e) {
                                Log.d(TAG, "设备不存在或未运行接收方: " + targetIp);
                            }
                        }).start();

                        // Each tenth launch pauses 100 ms, which is 25 pauses or at least 2.5 s
                        // per sweep of 254 addresses.
                        if (i % 10 == 0) {
                            Thread.sleep(100);
                        }
                    }


                    if (isSearching) {
                        // A peer that is still present is reported again on every sweep, so the
                        // listener has to tolerate duplicates.
                        Thread.sleep(5000);
                    }
                }
            } catch (Exception e) {
                // An interrupted sleep or any other exception ends the search loop entirely.
                Log.e(TAG, "设备搜索错误: " + e.getMessage());
                e.printStackTrace();
            } finally {
                // Resetting the flag here lets startSearchDevices start a new search later.
                isSearching = false;
                Log.d(TAG, "设备搜索结束");
            }
        }).start();
    }

    //建立跟指定设备的长连接
    public void establishLongConnection(final String deviceIp) {
        // The call returns at once; the result arrives only through the connection status
        // listener.
        new Thread(() -> {
            // The lock is held for the whole attempt, including the connect of up to 5 s, so the
            // getters and closeLongConnection wait until it ends.
            synchronized (connectionLock) {
                // 如果已经连接到相同设备，直接返回
                if (isConnected && deviceIp.equals(connectedDeviceIp)) {
                    Log.d(TAG, "已经连接到该设备，无需重复连接");
                    return;
                }

                // 先关闭已有的连接
                if (mLongConnection != null && !mLongConnection.isClosed()) {
                    try {
                        mLongConnection.close();
                        Log.d(TAG, "关闭现有连接");
                    } catch (IOException e) {
                        Log.e(TAG, "关闭现有连接失败: " + e.getMessage());
                    }
                }

                try {
                    Log.d(TAG, "正在建立长连接到设备: " + deviceIp);
                    mLongConnection = new Socket();
                    mLongConnection.connect(new InetSocketAddress(deviceIp, TCP_PORT), 5000);

                    // 设置socket选项
                    mLongConnection.setSoTimeout(0); // 无超时
                    // Together with the read timeout of 0 set just above, reads block without
                    // limit, and keep-alive lets the OS probe an idle link.
                    mLongConnection.setKeepAlive(true); // 保持连接

                    connectedDeviceIp = deviceIp;
                    // The state fields change only after connect succeeds, so a failed attempt
                    // never shows as connected.
                    isConnected = true;

                    Log.d(TAG, "长连接建立成功: " + deviceIp);

                    // 通知连接成功
                    if (mOnConnectionStatusListener != null) {
                        // This callback runs while connectionLock is still held.
                        mOnConnectionStatusListener.onConnected(deviceIp);
                    }

                    // 启动连接监控线程
                    startConnectionMonitor();

                } catch (IOException e) {
                    Log.e(TAG, "长连接建立失败: " + e.getMessage());
                    // The old socket was already closed above, so after a failure the helper holds
                    // no connection at all.
                    isConnected = false;
                    connectedDeviceIp = null;
                    mLongConnection = null;

                    // 通知连接失败
                    if (mOnConnectionStatusListener != null) {
                        mOnConnectionStatusListener.onConnectionFailed(e.getMessage());
                    }
                }
            }
        }).start();
    }


    //建立连接后的监控线程，检测连接是否断开
    private void startConnectionMonitor() {
        new Thread(() -> {
            // isClosed and isConnected reflect only local socket state, so the loop ends when this
            // side closes the socket or clears the field. It also ends when isConnected is
            // cleared, possibly up to 30 s later because of the sleep.
            while (isConnected) {
                try {
                    // 定期检查连接状态
                    if (mLongConnection != null && !mLongConnection.isClosed() && mLongConnection.isConnected()) {
                        // 连接正常，继续等待
                        Thread.sleep(30000); // 每30秒检查一次
                    } else {
                        Log.d(TAG, "连接已断开");
                        break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "连接监控异常: " + e.getMessage());
                    break;
                }
            }

            // 连接断开，清理资源
            synchronized (connectionLock) {
                // If closeLongConnection already ran, the flag is false, so onDisconnected is not
                // fired a second time.
                if (isConnected) {
                    isConnected = false;
                    connectedDeviceIp = null;

                    if (mLongConnection != null && !mLongConnection.isClosed()) {
                        try {
                            mLongConnection.close();
                        } catch (IOException e) {
                            Log.e(TAG, "关闭断开的连接失败: " + e.getMessage());
                        }
                    }
                    mLongConnection = null;

                    // 通知连接断开
                    if (mOnConnectionStatusListener != null) {
                        mOnConnectionStatusListener.onDisconnected();
                    }
                }
            }
        }).start();
    }

    //关闭长连接
    public void closeLongConnection() {
        // This runs on the caller's thread, and onDisconnected is invoked there while the lock is
        // held.
        synchronized (connectionLock) {
            // When nothing is connected the call does nothing and fires no callback.
            if (isConnected) {
                isConnected = false;
                connectedDeviceIp = null;

                if (mLongConnection != null && !mLongConnection.isClosed()) {
                    try {
                        mLongConnection.close();
                        Log.d(TAG, "长连接已关闭");
                    } catch (IOException e) {
                        Log.e(TAG, "关闭长连接失败: " + e.getMessage());
                    }
                }
                mLongConnection = null;

                // 通知连接断开
                if (mOnConnectionStatusListener != null) {
                    mOnConnectionStatusListener.onDisconnected();
                }
            }
        }
    }

    // 获取长连接
    public Socket getLongConnection() {
        synchronized (connectionLock) {
            // A socket is returned only when the flag and the socket's own state agree that it is
            // open.
            if (isConnected && mLongConnection != null && !mLongConnection.isClosed() && mLongConnection.isConnected()) {
                return mLongConnection;
            }
            return null;
        }
    }

    // 检查是否已连接
    public boolean isConnected() {
        synchronized (connectionLock) {
            return isConnected && mLongConnection != null && !mLongConnection.isClosed() && mLongConnection.isConnected();
        }
    }

    // 获取已连接的设备IP
    public String getConnectedDeviceIp() {
        synchronized (connectionLock) {
            return connectedDeviceIp;
        }
    }

    private String getBroadcastAddress(String ipAddress) {
        try {
            String[] parts = ipAddress.split("\\.");
            if (parts.length != 4) return null;

            return parts[0] + "." + parts[1] + "." + parts[2] + ".255";
        } catch (Exception e) {
            Log.e(TAG, "获取广播地址失败: " + e.getMessage());
            return null;
        }
    }

    public void stopSearchDevices() {
        // Probe threads already started still finish and may still report devices after this.
        isSearching = false;

        if (mDatagramSocket != null && !mDatagramSocket.isClosed()) {
            mDatagramSocket.close();
        }
    }

    private void sendBroadcastMessage() {
        try {
            byte[] sendData = BROADCAST_MESSAGE.getBytes();

            // 获取所有网络接口的广播地址
            List<InetAddress> broadcastAddresses = getBroadcastAddresses();

            for (InetAddress broadcastAddress : broadcastAddresses) {
                DatagramPacket packet = new DatagramPacket(
                        sendData,
                        sendData.length,
                        broadcastAddress,
                        UDP_PORT
                );
                mDatagramSocket.send(packet);
            }

        } catch (IOException e) {
            Log.e(TAG, "Send broadcast message error: " + e.getMessage());
        }
    }

    private List<InetAddress> getBroadcastAddresses() throws SocketException, UnknownHostException {
        List<InetAddress> addresses = new ArrayList<>();

        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();

            // 跳过非活动接口和回环接口
            if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                continue;
            }

            for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                InetAddress broadcast = interfaceAddress.getBroadcast();
                if (broadcast != null) {
                    addresses.add(broadcast);
                }
            }
        }

        // 如果没有找到广播地址，使用默认的广播地址
        if (addresses.isEmpty()) {
            addresses.add(InetAddress.getByName("255.255.255.255"));
        }

        return addresses;
    }

    public String getDeviceIpAddress() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The address comes back as an int that Formatter.formatIpAddress turns into dotted form;
        // with no Wi-Fi connection the int is 0.
        int ipAddress = wifiInfo.getIpAddress();

        return Formatter.formatIpAddress(ipAddress);
    }

    public Socket connectToDevice(String ipAddress) throws IOException {
        // Connects on the caller's thread without a timeout, and the socket is not tracked by the
        // long-connection state.
        return new Socket(ipAddress, TCP_PORT);
    }

    /**
     * Holds the display name and address passed to OnDeviceFoundListener for each peer that
     * answers a probe.
     */
    public static class DeviceInfo {
        private String name;
        private String ipAddress;

        public DeviceInfo(String name, String ipAddress) {
            this.name = name;
            this.ipAddress = ipAddress;
        }

        public String getName() {
            return name;
        }

        public String getIpAddress() {
            return ipAddress;
        }
    }


}
