/*
 * Scans the device's music library through MediaStore in a background AsyncTask, showing a
 * percentage while rows are read, then opens ScanResultActivity with the songs found. The scan
 * starts from onCreate. The stop button and onDestroy both go through stopScanMusic, and
 * mIsScanning keeps it from acting once the scan is over. The result screen is started with
 * request code 1001; when it returns, this screen passes its result code and data to its own
 * caller and closes. An optional list_type extra is forwarded to the result screen unchanged.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.bumptech.glide.Glide;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描本地音乐Activity
 * 负责扫描本地音乐文件并跳转到结果页面
 */
public class ScanMusicActivity extends AppCompatActivity {

    private ImageButton mIbBack;
    private ImageView mIvScanGif;
    private TextView mTvScanProgress;
    private Button mBtnStopScan;
    
    /**
     * True from task start until the task finishes or is cancelled, and stopScanMusic acts only
     * while it is true.
     */
    private boolean mIsScanning = false;
    private ScanMusicTask mScanTask;
    /**
     * Optional entry type from the list_type extra; when it is null, nothing is forwarded.
     */
    private String mListType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_music);

        // 接收参数
        mListType = getIntent().getStringExtra("list_type");

        initView();
        initListener();
        startScanMusic();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mIbBack = findViewById(R.id.ib_back);
        mIvScanGif = findViewById(R.id.iv_scan_gif);
        mTvScanProgress = findViewById(R.id.tv_scan_progress);
        mBtnStopScan = findViewById(R.id.btn_stop_scan);

        // 加载GIF
        Glide.with(this)
                .asGif()
                .load(R.drawable.scan)
                .skipMemoryCache(false)
                .into(mIvScanGif);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");

    }

    private void initListener() {
        // 返回按钮
        mIbBack.setOnClickListener(v -> finish());

        // 停止扫描按钮
        mBtnStopScan.setOnClickListener(v -> stopScanMusic());
    }

    /**
     * 开始扫描音乐
     */
    private void startScanMusic() {
        mIsScanning = true;
        // An AsyncTask instance can be executed only once, so each scan needs a new task.
        mScanTask = new ScanMusicTask();
        mScanTask.execute();
    }

    /**
     * 停止扫描音乐
     */
    private void stopScanMusic() {
        // Does nothing once the scan has ended, so later calls neither cancel nor finish. While a
        // scan runs, it clears the flag, cancels the task with interruption and closes the screen.
        if (mIsScanning && mScanTask != null) {
            mIsScanning = false;
            mScanTask.cancel(true);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a scan that is still running, so doInBackground stops at its next isCancelled
        // check and onPostExecute never opens the result screen.
        stopScanMusic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used in onPostExecute. Whatever ScanResultActivity returns is
        // relayed unchanged to this screen's caller.
        if (requestCode == 1001) {
            // 从ScanResultActivity返回，直接关闭当前Activity
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 扫描音乐的异步任务
     */
    private class ScanMusicTask extends AsyncTask<Void, Integer, List<MusicBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work starts, so the label starts at
            // 0%.
            mTvScanProgress.setText("扫描中0%");
        }

        @Override
        protected List<MusicBean> doInBackground(Void... voids) {
            List<MusicBean> musicList = new ArrayList<>();
            
            String[] projection = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA
            };
            
            // 查询条件：只查询音频文件，排除时长小于10秒的文件
            String selection = MediaStore.Audio.Media.IS_MUSIC + " = 1 AND " +
                    MediaStore.Audio.Media.DURATION + " > 10000";
            
            // Reads only rows flagged as music and longer than 10000 ms (10 seconds), sorted by
            // title ascending. A null cursor yields an empty list.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    MediaStore.Audio.Media.TITLE + " ASC"
            );
            
            if (cursor != null) {
                // The row count is taken up front so the running count can be turned into a
                // percentage.
                int totalCount = cursor.getCount();
                int currentCount = 0;
                
                // Cancellation is checked before each row, so a cancelled scan stops after the
                // current row with what it has read so far.
                while (cursor.moveToNext() && !isCancelled()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                    // 处理未知歌手
                    if (artist != null && artist.equals("<unknown>")) {
                        // MediaStore's placeholder for a missing artist is replaced with a
                        // readable label, while a null artist stays null; the album gets the same
                        // treatment below.
                        artist = "未知歌手";
                    }
                    
                    // 处理未知专辑
                    if (album != null && album.equals("<unknown>")) {
                        album = "未知专辑";
                    }
                    
                    // 创建MusicBean对象并添加到列表
                    MusicBean musicBean = new MusicBean(id, title, artist, album, duration, path);
                    musicList.add(musicBean);
                    
                    // Progress is the integer part of rows read over total rows. For example, 3 of
                    // 8 rows gives 0.375 × 100 = 37.5, shown as 37%. totalCount is at least 1 here
                    // because a row was just read.
                    currentCount++;
                    // 计算并更新进度
                    int progress = (int) (((float) currentCount / totalCount) * 100);
                    publishProgress(progress);

                    // 添加短暂延迟
                    try {
                        // A 50 ms pause per row paces the progress display, so 200 songs take at
                        // least 10 seconds. An interrupt from cancel(true) ends the pause early,
                        // and the loop then stops on isCancelled.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                
                // The cursor is closed after the loop, including when the loop stopped early on
                // cancellation.
                cursor.close();
            }
            
            return musicList;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            // Shows each published percentage on the main thread.
            mTvScanProgress.setText("扫描中" + progress + "%");
        }

        @Override
        protected void onPostExecute(List<MusicBean> musicList) {
            super.onPostExecute(musicList);
            // Clearing the flag first means a later stopScanMusic or onDestroy neither cancels nor
            // finishes this screen.
            mIsScanning = false;

            // 跳转到扫描结果页面，不finish自己
            Intent intent = new Intent(ScanMusicActivity.this, ScanResultActivity.class);
            // The cast holds because doInBackground always returns an ArrayList, and the ArrayList
            // type selects the Serializable putExtra overload. An empty result is passed as well.
            intent.putExtra("scan_result_list", (ArrayList<MusicBean>) musicList);

            // 如果有入口类型，一并传递
            if (mListType != null) {
                intent.putExtra("list_type", mListType);
            }

            // This screen stays open underneath and closes in onActivityResult when the result
            // screen returns for request code 1001.
            startActivityForResult(intent, 1001);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Runs instead of onPostExecute after a cancel, so no result screen is opened.
            mIsScanning = false;
        }
    }
}
