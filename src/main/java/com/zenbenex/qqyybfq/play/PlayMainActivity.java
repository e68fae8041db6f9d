/*
 * Requests audio-read permission on launch, scans the device media store for music on a background
 * thread once permission is held, and opens the player with a one-item playlist when the play
 * button is tapped. checkAndRequestPermissions either scans at once or shows an explanatory
 * snackbar and asks the system for permission. onRequestPermissionsResult then dismisses that
 * snackbar and scans only if the first result is granted. The scan replaces localMusicList with a
 * fresh list from the worker thread and reports its size in a toast on the UI thread.
 * getLocalMusicList exposes that field, but the play button does not use it.
 */
package com.zenbenex.qqyybfq.play;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.ui.main.activity.PlayActivity;
import com.zenbenex.qqyybfq.ui.utils.PermissionSnackbar;

import java.util.ArrayList;
import java.util.List;

public class PlayMainActivity extends AppCompatActivity {

    /**
     * Sent with the permission request and matched in onRequestPermissionsResult, so results
     * carrying any other request code are left to the superclass alone.
     */
    private static final int REQUEST_PERMISSION_CODE = 1001;
    /**
     * Assigned only when a permission request is actually made; it stays null if permission was
     * already held, which is why the result handler checks for null before dismissing.
     */
    private PermissionSnackbar snackbar;

    /**
     * Starts empty and is replaced wholesale by the scan thread rather than appended to, so a
     * caller reading it before a scan finishes gets this empty list.
     */
    private List<MusicBean> localMusicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playmain);

        // 检查并申请权限
        checkAndRequestPermissions();


        // 初始化播放页面按钮
        View btnGoto = findViewById(R.id.btn_go_play);
        // The handler ignores localMusicList and builds a new list holding a single MusicBean made
        // from a fixed id, name, audio URL and cover URL.
        btnGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MusicBean> playList;

                    // 使用示例音乐
                    playList = new ArrayList<>();
                    long musicId = Long.parseLong("9");
                    String name = "晚风吹过旧站牌";
                    String url = "http://media.example/music/晚风吹过旧站牌/晚风吹过旧站牌.mp3";
                    String coverUrl = "http://media.example/music/晚风吹过旧站牌/晚风吹过旧站牌.png";
                    MusicBean musicBean = new MusicBean(musicId, name, url, coverUrl);
                    playList.add(musicBean);

                // Index 0 picks the only entry in the list as the track to start with.
                PlayActivity.startPlayActivity(PlayMainActivity.this, playList, 0);
            }
        });
    }

    /**
     * 检查并请求存储权限
     */
    private void checkAndRequestPermissions() {
        // Each branch below adds at most one entry, so the list holds zero or one permission;
        // empty means the scan can start immediately.
        List<String> permissionsToRequest = new ArrayList<>();

        // API 33 and above ask for READ_MEDIA_AUDIO, older versions for READ_EXTERNAL_STORAGE; the
        // scan starts at once only when the one needed is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 使用READ_MEDIA_AUDIO
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // The snackbar is shown before the system dialog appears and stays until
        // onRequestPermissionsResult dismisses it.
        if (!permissionsToRequest.isEmpty()) {
            // 显示权限说明Snackbar
            showPermissionSnackbar();
            // 请求权限
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[0]),
                    REQUEST_PERMISSION_CODE);
        } else {
            // 权限已授予，扫描本地音乐
            scanLocalMusic();
        }
    }


    /**
     * 显示权限说明Snackbar
     */
    private void showPermissionSnackbar() {
        // Anchored to the activity's root content view; each request creates a new snackbar and
        // overwrites the field.
        snackbar = new PermissionSnackbar(this, findViewById(android.R.id.content));
        snackbar.show(
                "权限使用说明",
                "申请音频权限，用于扫描和访问本地音乐文件",
                100f
        );
    }



    /**
     * 扫描本地音乐文件
     */
    private void scanLocalMusic() {
        // The ContentResolver query runs on a plain new thread so the UI thread is not blocked;
        // every call starts another thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The selection keeps only rows flagged as music and longer than 10000 ms, and
                // rows come back ordered by title ascending.
                List<MusicBean> musicList = new ArrayList<>();

                // 定义查询条件
                String selection = MediaStore.Audio.Media.IS_MUSIC + " = 1 AND " +
                        MediaStore.Audio.Media.DURATION + " > 10000"; // 时长大于10秒

                // 定义要查询的列
                String[] projection = {
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATA
                };

                // 查询本地存储的音乐
                Cursor cursor = getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        null,
                        MediaStore.Audio.Media.TITLE + " ASC"
                );

                // query can return null, in which case the list stays empty and the toast reports
                // 0.
                if (cursor != null) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a projected column
                    // is absent; the indices are looked up once here rather than on every row.
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    int artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    int albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                    int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);

                    // Each row becomes one MusicBean through the six-argument constructor, added
                    // in cursor order, which is by title.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String title = cursor.getString(titleColumn);
                        String artist = cursor.getString(artistColumn);
                        String album = cursor.getString(albumColumn);
                        long duration = cursor.getLong(durationColumn);
                        String data = cursor.getString(dataColumn);

                        // 使用带参构造函数创建MusicBean对象
                        MusicBean musicBean = new MusicBean(id, title, artist, album, duration, data);
                        musicList.add(musicBean);
                    }
                    cursor.close();
                }

                // 更新列表
                localMusicList = musicList;

                // 在UI线程中显示结果
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is read from the field when the toast runs on the UI thread,
                        // after the worker has assigned the new list.
                        Toast.makeText(PlayMainActivity.this,
                                "扫描到 " + localMusicList.size() + " 首本地音乐",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code gets only the superclass handling.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // 关闭Snackbar
            if (snackbar != null) {
                snackbar.dismiss();
            }

            // Only the first grant result is checked, which matches the single permission
            // requested; an empty results array, as happens when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanLocalMusic();
            } else {
                Toast.makeText(this, "需要授予音频权限才能扫描本地音乐", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取本地音乐列表
     * @return 本地音乐列表
     */
    public List<MusicBean> getLocalMusicList() {
        // Returns the field itself, so callers see whichever list the most recent scan assigned.
        return localMusicList;
    }
}
