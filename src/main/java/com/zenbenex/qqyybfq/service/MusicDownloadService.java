/*
 * Downloads one audio file per start request in a foreground service and saves it into the shared
 * music collection through MediaStore. startDownload checks the URL and the notification
 * permission, creates the notification channel, and starts the service with the track details as
 * intent extras. onStartCommand puts the service in the foreground and queues a DownloadRunnable
 * on a single worker thread, so downloads run one at a time in start order. The runnable calls
 * downloadFile, which streams the HTTP body into a new MediaStore entry and posts progress to the
 * notification on the main thread, and it retries a failed attempt up to twice. After success it
 * records the download in the database; after success or final failure it posts the end
 * notification and, if no later start has arrived, releases the wake lock and worker and stops the
 * service.
 */
package com.zenbenex.qqyybfq.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.DownloadRecord;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.ui.main.activity.PlayActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MusicDownloadService extends Service {
    // 唤醒锁权限常量
    private static final String PERMISSION_WAKE_LOCK = Manifest.permission.WAKE_LOCK;

    /**
     * One id serves the foreground notification and every progress and result update, so each
     * notify replaces the same notification instead of adding another.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 1002;
    private static final String DOWNLOAD_CHANNEL_ID = "MUSIC_DOWNLOAD";
    private NotificationManager notificationManager;

    /**
     * Counts retries after the first attempt: with 2, a download gets at most three attempts
     * before it is reported as failed.
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * A single thread, so queued downloads run one after another in the order onStartCommand
     * submits them; mainHandler carries notification, toast and database work from that thread to
     * the main thread.
     */
    private ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private PowerManager.WakeLock wakeLock;
    private OkHttpClient okHttpClient;


    // 保存文件最终路径的成员变量
    private String finalFilePath;

    // The latest start; a download's end stops the service only when no later start is queued.
    private int lastStartId;

    /**
     * 初始化OkHttpClient：设置超时、失败重连与连接池
     */
    private void initOkHttpClient() {
        // Read, write and call timeouts of 600 seconds allow large files over slow links; the pool
        // keeps at most 5 idle connections, each for 30 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .callTimeout(600, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(5, 30, TimeUnit.SECONDS))
                .build();
    }

    /**
     * 外部启动下载的核心方法：
     * 1. 先创建通知通道；
     * 2. 再校验通知权限；
     * 3. 最后启动服务，避免系统判定超时
     */
    public static void startDownload(Context context, MusicBean musicBean) {
        // A null bean or an empty URL ends here with a toast, and the service is not started.
        if (musicBean == null || musicBean.getUrl() == null || musicBean.getUrl().isEmpty()) {
            Toast.makeText(context, "下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 🔥 第一步：立即创建通知通道（必须放在 startForegroundService 之前！）
        createDownloadChannelIfNeeded(context);

        // 🔥 第二步：检查通知权限（Android 13+）
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and above, without the notification permission the service is not started
            // at all, so no download happens.
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "请先在设置中开启通知权限", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // ✅ 第三步：启动服务（此时通道已存在，系统不会超时）
        Intent intent = new Intent(context, MusicDownloadService.class);
        // Only these five values reach the service; DownloadRunnable reads them back by the same
        // keys, with 0 as the duration default.
        intent.putExtra("MUSIC_URL", musicBean.getUrl());
        intent.putExtra("MUSIC_TITLE", musicBean.getTitle());
        intent.putExtra("MUSIC_ARTIST", musicBean.getArtist());
        intent.putExtra("MUSIC_DURATION", musicBean.getDuration());
        intent.putExtra("MUSIC_IMG_URL", musicBean.getImgUrl());
        // startForegroundService obliges the service to call startForeground soon after, which
        // onCreate and onStartCommand both do.
        context.startForegroundService(intent); // ⚠️ 必须用 Foreground 启动！
    }

    // Service 创建时立即调用 startForeground
    @Override
    public void onCreate() {
        super.onCreate();
        // Cached for updateNotification, which does nothing while this is null.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        initOkHttpClient();

        // 立即构建前台通知（必须在 5 秒内调用 startForeground）
        Notification notification = buildDefaultNotification("准备下载");
        // Relies on the channel that startDownload created before starting the service.
        startForeground(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    // 确保服务启动时立即调用startForeground（避免超时崩溃）
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 必须在方法开头立即调用 startForeground
        Notification initialNotification = buildDefaultNotification("准备下载");
        // Called again on each start because onCreate runs only for the first start of a running
        // service; a repeated call with the same id replaces the notification.
        startForeground(DOWNLOAD_NOTIFICATION_ID, initialNotification); // ⚠️ 必须在 5 秒内调用

        // A null intent carries nothing to download; START_NOT_STICKY keeps the system from
        // recreating the service after it is killed.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // 后续更新通知...
        Notification runningNotification = buildDefaultNotification(
                intent.getStringExtra("MUSIC_TITLE") != null ?
                        intent.getStringExtra("MUSIC_TITLE") : "未知歌曲");
        // Shows the track title, or a fallback when the extra is absent.
        startForeground(DOWNLOAD_NOTIFICATION_ID, runningNotification);

        // The storage check only warns below Android 10 and does not block the download; the wake
        // lock is taken once and kept until releaseResources.
        checkStoragePermission();
        acquireWakeLock();

        // Set on the main thread before the job is queued; each end callback compares its own
        // startId with this value.
        lastStartId = startId;
        downloadExecutor.submit(new DownloadRunnable(intent, startId));
        return START_NOT_STICKY;
    }

    /**
     * One queued download: reads its extras, runs up to MAX_RETRY_COUNT + 1 attempts of
     * downloadFile, and posts the outcome to the main thread.
     */
    private class DownloadRunnable implements Runnable {
        private Intent intent;
        private int startId;
        /**
         * Counts failed attempts of this job only; the retry toast shows it against the limit, for
         * example 1/2.
         */
        private int retryCount = 0;

        public DownloadRunnable(Intent intent, int startId) {
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        public void run() {
            String url = intent.getStringExtra("MUSIC_URL");
            String musicName = intent.getStringExtra("MUSIC_TITLE");
            String artist = intent.getStringExtra("MUSIC_ARTIST");
            long duration = intent.getLongExtra("MUSIC_DURATION",0);
            String imgUrl = intent.getStringExtra("MUSIC_IMG_URL");
            try {
                // Attempts run with retryCount 0, 1 and 2; the third failure raises it to 3, which
                // exceeds MAX_RETRY_COUNT, so the catch reports the failure and returns.
                while (retryCount <= MAX_RETRY_COUNT) {
                    try {
                        mainHandler.post(() -> updateNotification(musicName, 0, true));

                        // downloadFile either returns true or throws, and a false result is turned
                        // into an exception below, so every failure takes the same retry path.
                        boolean success = downloadFile(url, musicName, artist);

                        if (success) {
                            // The success path runs on the main thread and reads finalFilePath,
                            // which downloadFile set on the worker; it is null when MediaStore
                            // gave no path.
                            mainHandler.postDelayed(() -> {
                                updateNotification(musicName, 100, false);
                                showToast("下载完成：" + musicName);

                                // 🔥 使用实际保存的路径存入数据库
                                saveDownloadRecord(musicName, artist, url, finalFilePath,duration,imgUrl);

                                // The 500 ms delay lets the final notification and toast go out
                                // first. releaseResources then clears every pending callback on
                                // mainHandler; a download that is not the latest start leaves the
                                // service to the later ones.
                                mainHandler.postDelayed(() -> {
                                    if (startId != lastStartId) return;
                                    releaseResources();
                                    stopForeground(STOP_FOREGROUND_DETACH);
                                    stopSelf();
                                }, 500);
                            }, 0);
                            return;
                        }
                        throw new IOException("下载返回失败");
                    } catch (Exception e) {
                        // Any exception from this attempt counts as one failure, including the
                        // IOException that downloadFile makes from an interruption.
                        retryCount++;
                        // Retries are used up: the failure is shown with the last exception's
                        // message, and the service ends the same way as after a success.
                        if (retryCount > MAX_RETRY_COUNT) {
                            mainHandler.postDelayed(() -> {
                                updateNotification(musicName, 0, false);
                                showToast("下载失败：" + e.getMessage());
                                mainHandler.postDelayed(() -> {
                                    if (startId != lastStartId) return;
                                    releaseResources();
                                    stopForeground(STOP_FOREGROUND_DETACH);
                                    stopSelf();
                                }, 500);
                            }, 0);
                            return;
                        }
                        // A pause before the next attempt; if the thread is interrupted, by
                        // shutdownNow or because downloadFile restored the interrupt flag, sleep
                        // throws and the outer catch reports the download as interrupted.
                        Thread.sleep(1000);
                        mainHandler.post(() -> showToast("重试下载（" + retryCount + "/" + MAX_RETRY_COUNT + "）"));
                    }
                }
                mainHandler.postDelayed(() -> {
                    updateNotification(musicName, 0, false);
                    showToast("下载失败：重试次数已达上限");
                    mainHandler.postDelayed(() -> {
                        if (startId != lastStartId) return;
                        releaseResources();
                        stopForeground(STOP_FOREGROUND_DETACH);
                        stopSelf();
                    }, 500);
                }, 0);
            } catch (Exception e) {
                // Reached mainly when the sleep between attempts throws; it ends the download with
                // an interrupted message and the usual cleanup.
                mainHandler.postDelayed(() -> {
                    showToast("下载被中断：" + e.getMessage());
                    updateNotification(musicName, 0, false);
                    mainHandler.postDelayed(() -> {
                        if (startId != lastStartId) return;
                        releaseResources();
                        stopForeground(STOP_FOREGROUND_DETACH);
                        stopSelf();
                    }, 500);
                }, 0);

                // Restores the interrupt status that catching InterruptedException cleared, so the
                // executor can see the thread was interrupted.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    /**
     * 保存下载记录到数据库
     */
    private void saveDownloadRecord(String title, String artist, String originalUrl,
                                    String savedPath, long duration, String imgUrl) {
        try {
            // The id comes only from the URL, so the same URL gives the same id on every download.
            long musicId = generateMusicId(originalUrl);
            // A missing image URL is stored as an empty string, and the current time in
            // milliseconds is stored as the record time.
            DownloadRecord record = new DownloadRecord(
                    musicId,
                    title,
                    artist,
                    originalUrl,
                    savedPath,
                    imgUrl != null ? imgUrl : "",
                    duration,
                    System.currentTimeMillis()
            );

            // Runs on the main thread, since the only caller is a mainHandler callback; a failure
            // is only logged and does not change the result already shown.
            MusicDatabase db = MusicDatabase.getInstance(this);
            db.musicDao().insertDownloadRecord(record);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据URL生成ID（使用hashCode转换为long）
     */
    private long generateMusicId(String url) {
        // String.hashCode is an int widened to long, so ids cover only int values and different
        // URLs can share one; the URL "a", for example, gives 97.
        return url.hashCode();
    }

    /**
     * 下载文件（核心下载逻辑）
     *
     * @param url       下载地址
     * @param musicName 音乐名用于文件保存命名
     * @param artist    艺术家
     * @return 是否下载成功
     */
    private boolean downloadFile(String url, String musicName, String artist) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Response response = null;
        Uri musicUri = null;

        try {
            // An empty URL throws here and is retried like any other failure.
            if (url == null || url.isEmpty()) {
                throw new IOException("下载地址为空");
            }
            // Fallbacks keep the file name and the MediaStore title and artist non-null.
            if (musicName == null) musicName = "未知歌曲";
            if (artist == null) artist = "未知歌手";

            // Connection: close asks the server not to keep the connection open after the
            // transfer.
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("User-Agent", "Android/MusicDownload/1.0")
                    .addHeader("Connection", "close")
                    .build();

            // Runs synchronously on the worker thread; the finally block closes the response on
            // every path.
            response = okHttpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                throw new IOException("HTTP错误：" + response.code());
            }

            ResponseBody body = response.body();
            if (body == null) throw new IOException("无下载内容");
            // OkHttp reports -1 when the length is unknown; then progress is never computed and
            // the bar stays indeterminate.
            long totalBytes = body.contentLength();

            // The entry is created only after a successful response with a body, so an HTTP error
            // leaves no empty file behind.
            musicUri = createMediaStoreFile(musicName, artist);
            if (musicUri == null) throw new IOException("创建文件失败");

            // 记录文件的路径，供媒体扫描和下载记录使用
            String realFinalPath = null;
            // Reads the path MediaStore assigned; if the row has none, realFinalPath stays null,
            // the media scan is skipped and the record stores a null path.
            try (Cursor c = getContentResolver().query(musicUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) realFinalPath = c.getString(0);
            }

            // The stream and its buffered wrapper are closed in finally; closing the wrapper also
            // closes the stream it wraps.
            outputStream = getContentResolver().openOutputStream(musicUri);
            if (outputStream == null) throw new IOException("无法打开输出流");

            outputStream = new BufferedOutputStream(outputStream);
            inputStream = body.byteStream();
            if (inputStream == null) throw new IOException("无法打开输入流");
            inputStream = new BufferedInputStream(inputStream);

            // Reads up to 16 KB at a time; progress is checked after each chunk but posted at most
            // about once per second.
            byte[] buffer = new byte[16384]; // 16KB buffer
            long downloadedBytes = 0;
            int bytesRead;
            long lastUpdateTime = System.currentTimeMillis();
            final String safeMusicName = musicName;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // Lets shutdownNow stop the copy between chunks; the catch below then deletes the
                // partial entry.
                if (Thread.currentThread().isInterrupted()) throw new InterruptedException();

                outputStream.write(buffer, 0, bytesRead);
                downloadedBytes += bytesRead;

                if (totalBytes > 0) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastUpdateTime > 1000) {
                        // Multiplying by 100L first avoids truncation: 1,000,000 of 4,000,000
                        // bytes gives 100,000,000 / 4,000,000 = 25.
                        final int progress = (int) ((downloadedBytes * 100L) / totalBytes);
                        mainHandler.post(() -> updateNotification(safeMusicName, progress, true));
                        lastUpdateTime = currentTime;
                    }
                }
            }

            outputStream.flush();

            // Clearing IS_PENDING makes the finished entry visible to other apps; below Android 10
            // the flag was never set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && musicUri != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                getContentResolver().update(musicUri, values, null, null);
            }

            // The scan is posted to the main thread so the media library reads the finished file.
            if (realFinalPath != null) {
                final String filePath = realFinalPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MediaScannerConnection.scanFile(
                                    MusicDownloadService.this,
                                    new String[]{filePath},
                                    new String[]{"audio/mpeg"},
                                    null
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Set only on success, just before returning true; the success callback in
            // DownloadRunnable uses it for the database record.
            finalFilePath = realFinalPath;
            return true;

        } catch (InterruptedException e) {
            // Restores the interrupt flag, deletes the partial entry and turns the stop into an
            // IOException for the retry loop.
            Thread.currentThread().interrupt();
            if (musicUri != null) getContentResolver().delete(musicUri, null, null);
            throw new IOException("下载被中断");
        } catch (Exception e) {
            // Any other failure deletes the half-written entry before rethrowing, so a retry
            // starts with a fresh entry under a new timestamped name.
            if (musicUri != null) {
                getContentResolver().delete(musicUri, null, null);
            }
            throw e;
        } finally {
            // Each close is guarded on its own so that one failure does not skip the others.
            if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) {}
            if (inputStream != null) try { inputStream.close(); } catch (IOException ignored) {}
            if (response != null) try { response.close(); } catch (Exception ignored) {}
        }
    }
    /**
     * 创建媒体文件（适配Android 9及以下和Android 10及以上的存储规则）
     *
     * @param musicName 音乐名称
     * @param artist    艺术家
     * @return 文件Uri
     */
    private Uri createMediaStoreFile(String musicName, String artist) {
        // Builds the row for a new audio entry in Music/MusicDownload and inserts it; insert
        // returns null on failure, which downloadFile treats as an error.
        ContentValues values = new ContentValues();
        // 使用音乐名称和时间戳作为文件名，避免重复覆盖
        String fileName = musicName + "_" + System.currentTimeMillis() + ".mp3";
        // The millisecond suffix makes the name differ per call; "Song" at time 123456, for
        // example, becomes Song_123456.mp3.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.TITLE, musicName);
        values.put(MediaStore.MediaColumns.ARTIST, artist);

        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // DATE_MODIFIED is in seconds, hence the division by 1000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);

        // From Android 10 the folder is given relatively and the entry stays pending, hidden from
        // other apps, until downloadFile clears the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/MusicDownload");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            File musicDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_MUSIC),
                    "MusicDownload");
            // Below Android 10 RELATIVE_PATH is not available, so the folder is created by hand
            // and the file's path in it is given as DATA.
            if (!musicDir.exists()) musicDir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(musicDir, fileName).getAbsolutePath());
        }

        return getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 更新下载通知（真实状态反馈）
     */
    private void updateNotification(String musicName, int progress, boolean isDownloading) {
        // Returns quietly while onCreate has not yet set the manager.
        if (notificationManager == null) return;

        // Tapping the notification opens PlayActivity; FLAG_IMMUTABLE is required for
        // PendingIntents from Android 12 on.
        Intent notificationIntent = new Intent(this, PlayActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, DOWNLOAD_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        // While downloading, progress 0 shows an indeterminate bar, so the start of a download and
        // an unknown-length download look alike.
        if (isDownloading) {
            builder.setContentTitle("正在下载")
                    .setContentText(musicName)
                    .setProgress(100, progress, progress == 0)
                    .setOngoing(true);
        } else {
            // Finished state: 100 means success and any other value means failure; the bar is
            // removed, and the notification can be swiped away and clears when tapped.
            boolean success = (progress == 100);
            builder.setContentTitle(success ? "下载完成" : "下载失败")
                    .setContentText(musicName)
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true);
        }

        // Uses the foreground id, so it replaces the service's current notification.
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
    }

    // 获取唤醒锁，防止下载过程中设备休眠
    private void acquireWakeLock() {
        // 已持有时直接返回
        if (wakeLock != null && wakeLock.isHeld()) return;

        // Without WAKE_LOCK the download still runs, but the device may sleep during it.
        if (ActivityCompat.checkSelfPermission(this, PERMISSION_WAKE_LOCK)
                != PackageManager.PERMISSION_GRANTED) {
            showToast("缺少唤醒权限，下载可能被中断");
            return;
        }

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager == null) return;

        // 直接在当前线程创建并获取 WakeLock
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "MusicDownload:WakeLock"
        );

        // 设置较长超时（1 小时）
        wakeLock.acquire(60 * 60 * 1000L); // 1 hour
    }
    /**
     * 释放资源：唤醒锁、下载线程池和主线程回调
     */
    private void releaseResources() {
        // Setting the lock to null lets acquireWakeLock create a new one on a later start.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        // shutdownNow interrupts the running download, whose read loop then throws and deletes its
        // partial entry; jobs still queued are not run.
        if (!downloadExecutor.isShutdown()) {
            downloadExecutor.shutdownNow();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }
    /**
     * 检查存储权限（Android 9及以下需要WRITE_EXTERNAL_STORAGE权限）
     */
    private void checkStoragePermission() {
        // Only shows a warning; the download goes ahead without the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mainHandler.post(() -> showToast("请在设置中开启存储权限"));
            }
        }
    }

    /**
     * 主线程显示Toast提示
     */
    private void showToast(String msg) {
        // Callable from the worker thread because the toast is shown from a task posted to the
        // main thread.
        mainHandler.post(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats releaseResources even after an end callback ran it; each step checks its own
        // state first, so the second run changes nothing.
        releaseResources();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started and cannot be bound.
        return null;
    }
    // 创建通知通道
    private static void createDownloadChannelIfNeeded(Context context) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            // The channel is created only if it is absent, so an existing channel keeps the
            // settings it was created with.
            NotificationChannel channel = manager.getNotificationChannel(DOWNLOAD_CHANNEL_ID);
            if (channel == null) {
                // 默认重要性通道，关闭角标、震动和指示灯
                channel = new NotificationChannel(
                        DOWNLOAD_CHANNEL_ID,
                        "音乐下载",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setDescription("显示音乐下载进度");
                channel.setShowBadge(false);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                manager.createNotificationChannel(channel);
            }
        }
    }

    // 构建初始前台通知
    private Notification buildDefaultNotification(String title) {
        // Built with an indeterminate bar and as ongoing; startForeground shows it until
        // updateNotification replaces it.
        Intent notificationIntent = new Intent(this, PlayActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, DOWNLOAD_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("开始下载")
                .setContentText(title)
                .setProgress(100, 0, true)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }
}
