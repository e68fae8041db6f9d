/*
 * Runs the full-screen player page. It reads either one song or a song list with a start index
 * from the launching Intent, then starts and binds the playback service. Once the service
 * connects, it hands that list to the service and starts playback. The service's LiveData for
 * playback state, current song and progress flows back into the title, cover, seek bar, time
 * labels, play button and a rotating cover animation. Each control calls a service method and then
 * resyncs the UI. Favorites are stored as a JSON array of song ids in SharedPreferences, and a
 * download runs only after its permissions are confirmed.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.adapter.PlayListAdapter;
import com.zenbenex.qqyybfq.bean.DownloadRecord;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.databinding.ActivityPlay2Binding;
import com.zenbenex.qqyybfq.service.MusicDownloadService;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;
import com.zenbenex.qqyybfq.ui.utils.PermissionSnackbar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayActivity extends AppCompatActivity {
    /**
     * The two request codes, 1004 and 1005, differ so that onRequestPermissionsResult can tell the
     * internet request from the download request.
     */
    private static final int REQUEST_INTERNET_PERMISSION = 1004; // 权限请求码
    /**
     * Read once in receiveMusicData; every launcher in this class sends LIST_OPERATION_REPLACE.
     */
    public static final String EXTRA_LIST_OPERATION_MODE = "extra_list_operation_mode"; // 列表操作模式
    // 列表操作模式常量
    public static final int LIST_OPERATION_REPLACE = 0;     // 替换列表（默认）
    public static final int LIST_OPERATION_ADD_FIRST = 1;   // 添加到首位

    private ActivityPlay2Binding binding; // ViewBinding对象：用于访问布局中的所有视图控件（如 binding.imageBack）
    private PermissionSnackbar snackbar; // Snackbar对象：用于显示权限说明和授权按钮
    private MusicPlaybackService musicService;
    /**
     * Set from the return value of bindService, so it can be true before onServiceConnected
     * assigns musicService; that is why callers test both.
     */
    private boolean isServiceBound = false;
    private ObjectAnimator rotateAnimator;// 控制 ivCover 旋转的动画对象
    /**
     * Cycles 0, 1, 2 through the play-order button and is pushed to the service; it starts at
     * ORDER on every creation and is never read back from the service.
     */
    private int playMode = PlayMode.ORDER; // 0:顺序 1:单曲 2:随机
    // 收藏状态（用于“我喜欢的”）
    private boolean isLiked = false;
    public static final String EXTRA_MUSIC_BEAN = "extra_music_bean"; // 单首歌曲传递参数
    public static final String EXTRA_MUSIC_LIST = "extra_music_list"; // 歌曲列表传递参数
    public static final String EXTRA_PLAY_INDEX = "extra_play_index"; // 歌曲索引传递参数
    /**
     * The adapter is built on this same list object, and receiveMusicData, autoPlayMusic and
     * showPlayList refill it in place with clear and addAll.
     */
    private List<MusicBean> playList = new ArrayList<>(); // 接收的歌曲列表
    private int playIndex = 0; // 选中歌曲索引
    private int listOperationMode = LIST_OPERATION_REPLACE; // 列表操作模式
    /**
     * Both flags start true, and autoPlayMusic clears both after its first hand-off, so later
     * calls from a reconnect or the permission callback only resync the UI.
     */
    private boolean isAutoPlay = true; // 是否自动播放（标记是否需要执行首次自动播放逻辑）
    private boolean isFirstAutoPlay = true; // 标记是否为首次自动播放
    private boolean isPlayListVisible = false;
    /**
     * Tracks whether rotateAnimator is running, so repeated start or stop calls from the many sync
     * points do nothing extra.
     */
    private boolean isAnimating = false;
    private RecyclerView rvPlayList; // 播放列表RecyclerView
    private PlayListAdapter playListAdapter; // 播放列表适配器
    /**
     * Each of these keys holds a JSON array of song ids; a missing key is read as "[]", an empty
     * list.
     */
    private static final String KEY_FAVORITE_SONGS = "favorite_songs"; // 收藏(我喜欢的)键名
    private static final String KEY_LIKED_SONGS = "liked_songs"; // 点赞歌曲键名
    private static final String SP_NAME = "music_preferences"; // 共享首选项名称
    private static final int REQUEST_DOWNLOAD_PERMISSIONS = 1005; // 请求下载权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1. 初始化ViewBinding（必须放在最前面）
        binding = ActivityPlay2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Needs binding.ivCover, so it must come after the binding is inflated.
        initRotateAnimation(); // 初始化旋转动画
        // 2. 状态栏设置
        initImmersionBar();
        // 3. 检查并请求网络权限（打开页面即在线播放，必须联网）
        checkInternetPermission();
        // 4. 接收传递的歌曲数据
        receiveMusicData();

        // The connection callback arrives later on the main thread and calls autoPlayMusic, which
        // relies on playList already having been filled by receiveMusicData above.
        bindMediaService(); //绑定播放服务
        // 6. 按钮点击等事件
        setClickListeners();
        // Runs after receiveMusicData, so the adapter starts out with the received songs.
        initPlayList();
        // 播放详情插屏广告（代码位：detailOpenInsert）
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");
    }

    /**
     * 初始化旋转动画
     */
    private void initRotateAnimation() {
        // 绑定 ivCover(播放图标) 旋转动画：匀速旋转，循环重复
        rotateAnimator = ObjectAnimator.ofFloat(binding.ivCover, "rotation", 0f, 100000f);
        // 100000 degrees over 1,200,000 ms is about 83 degrees per second, one turn every 4.3 s.
        // It repeats, so the cover keeps turning past 20 minutes of accumulated playing time.
        rotateAnimator.setDuration(1200000); // 时长20分钟
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * 初始化播放列表
     */
    private void initPlayList() {
        rvPlayList = findViewById(R.id.rv_play_list);
        rvPlayList.setLayoutManager(new LinearLayoutManager(this));

        playListAdapter = new PlayListAdapter(this, playList);
        rvPlayList.setAdapter(playListAdapter);

        // 设置点击播放监听器
        playListAdapter.setOnItemClickListener(new PlayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 点击列表项：播放歌曲并隐藏列表
                if (isServiceBound && musicService != null) {
                    // Hands the whole current list to the service with the tapped position, and
                    // resume then starts playback.
                    musicService.setPlayList(playList, position);
                    musicService.resume();
                    hidePlayList(); // 点击播放后自动关闭
                }
            }

            @Override
            public void onPlayButtonClick(int position) {
                // 点击播放按钮：直接播放
                if (isServiceBound && musicService != null) {
                    // Same as an item tap, but the list panel stays open.
                    musicService.setPlayList(playList, position);
                    musicService.resume();
                }
            }
        });

        // 遮罩层点击事件：关闭列表
        View view = findViewById(R.id.v_play_list_mask);
        view.setOnClickListener(v -> hidePlayList());
    }

    /**
     * 沉浸式状态栏设置
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false) // 状态栏文字使用浅色
                .init();
    }

    /**
     * 接收并处理传递过来的歌曲数据
     */
    private void receiveMusicData() {
        Intent intent = getIntent();
        // With no Intent the list stays empty, and autoPlayMusic later adopts the service's queue
        // instead of starting new playback.
        if (intent == null) {
            return;
        }

        // 核心：读取“列表操作模式”，默认按“替换列表”处理
        listOperationMode = intent.getIntExtra(
                EXTRA_LIST_OPERATION_MODE,
                LIST_OPERATION_REPLACE
        );

        // 优先处理“单首歌曲”逻辑
        MusicBean singleMusic = (MusicBean) intent.getSerializableExtra(EXTRA_MUSIC_BEAN);
        // A single song takes priority over a list; both mode branches end with a one-item list at
        // index 0.
        if (singleMusic != null) {
            // 根据列表操作模式处理单首歌曲
            if (listOperationMode == LIST_OPERATION_REPLACE) {
                // 替换模式：清空列表，只添加当前歌曲
                playList.clear();
                playList.add(singleMusic);
            } else {
                // 其他模式：同样只保留当前歌曲
                playList.clear();
                playList.add(singleMusic);
            }

            playIndex = 0; // 单首歌曲播放索引固定为0
            return;
        }
        // 处理“歌曲列表 + 索引”逻辑
        ArrayList<MusicBean> receivedList = (ArrayList<MusicBean>) intent.getSerializableExtra(EXTRA_MUSIC_LIST);
        // An absent or empty list leaves playList untouched, which autoPlayMusic treats as "show
        // what the service already has".
        if (receivedList != null && !receivedList.isEmpty()) {
            // 根据列表操作模式处理列表数据
            if (listOperationMode == LIST_OPERATION_REPLACE) {
                // 替换模式：直接替换列表
                playList.clear();
                playList.addAll(receivedList);

                // 获取传递的播放索引，边界校验（避免越界）
                int receivedIndex = intent.getIntExtra(EXTRA_PLAY_INDEX, 0);
                // Example: with 4 songs, a received index of 2 stays 2, while 7 or -1 falls back
                // to 0.
                playIndex = (receivedIndex >= 0 && receivedIndex < playList.size()) ? receivedIndex : 0;
            } else {
                // 其他模式：只取索引对应的歌曲
                int receivedIndex = intent.getIntExtra(EXTRA_PLAY_INDEX, 0);
                // Only the selected song is kept, at index 0, so the add-first path in
                // autoPlayMusic inserts just this one song.
                MusicBean currentItem = receivedList.get(receivedIndex);

                // 列表只保留当前项
                playList.clear();
                playList.add(currentItem);

                playIndex = 0;
            }

            // 空数据校验（兜底，确保无空列表播放）
            if (playList.isEmpty()) {
                Toast.makeText(this, "暂无歌曲数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 自动播放音乐：打开页面即播放
     */
    private void autoPlayMusic() {
        // Called from onServiceConnected and after the internet permission is granted; until the
        // connection arrives musicService is null even though isServiceBound may be true.
        if (!isServiceBound || musicService == null) {
            return;
        }

        try {
            List<MusicBean> serviceList = musicService.getMusicList();
            // 根据列表操作模式处理自动播放逻辑
            if (listOperationMode != LIST_OPERATION_ADD_FIRST) {
                // 替换模式（默认）
                boolean wasEmpty = playList.isEmpty();
                if (playList.isEmpty() && !serviceList.isEmpty()) {
                    playList.clear();
                    playList.addAll(serviceList);
                    // Uses the service's own position, so the page points at whatever is already
                    // playing.
                    playIndex = musicService.getCurrentPosition();
                }
                if (!wasEmpty) {
                    if (isFirstAutoPlay && isAutoPlay) {
                        // The same queue with this song already loaded (e.g. opened from the mini player) goes on where it is.
                        MusicBean playing = musicService.getCurrentMusic().getValue();
                        // Any one mismatch reloads the queue at playIndex: a different song id, no
                        // loaded media item, or unequal lists. When everything matches, resume
                        // continues from the current track position.
                        if (playing == null || playing.getId() != playList.get(playIndex).getId()
                                || musicService.getExoPlayer().getCurrentMediaItem() == null || !serviceList.equals(playList)) {
                            musicService.setPlayList(playList, playIndex);
                        }
                        musicService.resume();
                        // Clearing both flags makes this hand-off happen at most once for each
                        // activity instance.
                        isFirstAutoPlay = false;
                        isAutoPlay = false;
                    }
                }
            } else {
                // 添加到首位模式
                boolean wasEmpty = playList.isEmpty();
                if (playList.isEmpty() && !serviceList.isEmpty()) {
                    playList.clear();
                    playList.addAll(serviceList);
                    playIndex = musicService.getCurrentPosition();
                }
                if (!wasEmpty) {
                    if (isFirstAutoPlay && isAutoPlay) {
                        MusicBean currentMusic = playList.get(playIndex);
                        // The received song goes through addMusicToPlayList, then the service's
                        // resulting list is copied back and playIndex is set to 0.
                        musicService.addMusicToPlayList(currentMusic);
                        // 重新设置播放列表和索引
                        List<MusicBean> newList = musicService.getMusicList();
                        playList.clear();
                        playList.addAll(newList);
                        playIndex = 0;
                        // 开始播放
                        musicService.resume();
                        isFirstAutoPlay = false;
                        isAutoPlay = false;
                    }
                }
            }
            // 同步播放状态到UI
            syncPlayState();
        } catch (Exception e) {
            // Any exception from the service calls ends up as a toast and a stack trace instead of
            // propagating.
            Toast.makeText(this, "自动播放失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 同步播放状态到UI
     */
    private void syncPlayState() {
        // Covers both the time before the connection and a service whose player is not yet
        // created.
        if (!isServiceBound || musicService == null || musicService.getExoPlayer() == null) {
            return;
        }

        // 同步当前音乐信息到UI
        MusicBean currentMusic = musicService.getCurrentMusic().getValue();
        if (currentMusic != null) {
            binding.tvName.setText(currentMusic.getTitle());
            binding.tvAuthor.setText(currentMusic.getArtist());
            loadCoverImage(currentMusic.getImgUrl());

            // 根据音乐类型控制下载按钮显示
            if (currentMusic.isLocal()) {
                // 本地音乐：隐藏下载按钮
                binding.btnDownload.setVisibility(View.GONE);
            } else {
                // 在线音乐：显示下载按钮
                binding.btnDownload.setVisibility(View.VISIBLE);
                // 有下载地址时启用下载按钮
                binding.btnDownload.setEnabled(currentMusic.getUrl() != null && !currentMusic.getUrl().isEmpty());
            }

            // 同步收藏状态（从 SharedPreferences 校验是否已收藏）
            isLiked = isSongFavorited(currentMusic);
            binding.ivLike.setImageResource(isLiked ? R.mipmap.bfq_img17 : R.mipmap.bfq_img16); // 收藏/未收藏图标切换
        }

        // 获取时长与当前位置
        long duration = musicService.getExoPlayer().getDuration();
        long currentPosition = musicService.getExoPlayer().getCurrentPosition();

        // 仅当时长有效时更新进度条
        if (duration != C.TIME_UNSET) { // 未知时长（C.TIME_UNSET）
            // Seek bar units are milliseconds, so max and progress are both millisecond values
            // narrowed to int.
            binding.seekBar.setMax((int) duration);
            binding.tvTotalTime.setText(formatTime(duration));
        }

        // 同步当前播放时间（即使时长无效，也显示当前位置）
        binding.seekBar.setProgress((int) currentPosition);
        binding.tvCurrentTime.setText(formatTime(currentPosition));

        // 同步播放/暂停按钮与封面旋转
        syncPlayPauseButtonState();
    }

    /**
     * 判断歌曲是否已点赞
     */
    private boolean isSongLiked(MusicBean music) {
        if (music == null) return false;
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String likedJson = sp.getString(KEY_LIKED_SONGS, "[]");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Long>>(){}.getType();
        // Gson turns the stored JSON array into Long ids; with the default "[]" the result is an
        // empty list.
        List<Long> likedIds = gson.fromJson(likedJson, type);
        return likedIds.contains(music.getId());
    }

    /**
     * 判断歌曲是否已收藏
     */
    private boolean isSongFavorited(MusicBean music) {
        if (music == null) return false;
        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String favoritesJson = sp.getString(KEY_FAVORITE_SONGS, "[]");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Long>>(){}.getType();
        List<Long> favoriteIds = gson.fromJson(favoritesJson, type);
        // contains boxes the id to Long and matches by value: with stored [5, 9], id 9 gives true
        // and id 12 gives false.
        return favoriteIds.contains(music.getId());
    }

    /**
     * 保存点赞状态到 SharedPreferences
     */
    private void saveLikeState(MusicBean music, boolean isLiked) {
        if (music == null) return;

        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String likedJson = sp.getString(KEY_LIKED_SONGS, "[]");
        Gson gson = new Gson();

        Type type = new TypeToken<List<Long>>(){}.getType();
        List<Long> likedIds = gson.fromJson(likedJson, type);

        if (isLiked) {
            if (!likedIds.contains(music.getId())) {
                likedIds.add(music.getId());
            }
        } else {
            likedIds.remove(Long.valueOf(music.getId()));
        }

        String updatedJson = gson.toJson(likedIds);
        sp.edit().putString(KEY_LIKED_SONGS, updatedJson).apply();
    }

    /**
     * 保存收藏状态到 SharedPreferences（支持 JSON 持久化）
     */
    private void saveFavoriteState(MusicBean music, boolean isFavorite) {
        if (music == null) return;

        SharedPreferences sp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String favoritesJson = sp.getString(KEY_FAVORITE_SONGS, "[]");
        Gson gson = new Gson();

        Type type = new TypeToken<List<Long>>(){}.getType();
        // The write is read-modify-write on the whole array, so the stored order is the order in
        // which songs were added.
        List<Long> favoriteIds = gson.fromJson(favoritesJson, type);

        if (isFavorite) {
            // Adding skips duplicates. Example: with [5, 9], favoriting 12 gives [5, 9, 12], and
            // favoriting 9 again leaves it unchanged.
            if (!favoriteIds.contains(music.getId())) {
                favoriteIds.add(music.getId());
            }
        } else {
            // Passing a Long selects remove(Object), so the id is removed by value and not by
            // position: [5, 9, 12] minus 9 gives [5, 12].
            favoriteIds.remove(Long.valueOf(music.getId()));
        }

        String updatedJson = gson.toJson(favoriteIds);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next isSongFavorited call already sees the change.
        sp.edit().putString(KEY_FAVORITE_SONGS, updatedJson).apply();
    }

    /**
     * 加载歌曲封面：添加圆角效果（16dp圆角）
     */
    private void loadCoverImage(String imgUrl) {
        // 1. 定义圆角大小（dp转像素）
        int cornerRadiusPx = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);

        // A null or empty URL loads the bundled default image with the same rounded corners; a
        // failed URL load falls back to that same image through error().
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Glide.with(this)
                    .load(imgUrl) // 加载网络图片或本地路径
                    // 设置圆角变换
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCorners(cornerRadiusPx) // 圆角大小（px）
                    ))
                    .placeholder(R.mipmap.qqbof_img12)
                    .error(R.mipmap.qqbof_img12)
                    .into(binding.ivCover);
        } else {
            // 加载默认图片时也添加圆角
            Glide.with(this)
                    .load(R.mipmap.qqbof_img12)
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCorners(cornerRadiusPx)
                    ))
                    .into(binding.ivCover);
        }
    }

    /**
     * 同步播放/暂停按钮状态，并控制封面旋转
     */
    private void syncPlayPauseButtonState() {
        // With no service or player, the cover rotation is paused.
        if (musicService == null || musicService.getExoPlayer() == null) {
            binding.btnPlayPause.setImageResource(R.mipmap.qqbof_img15);
            stopRotateAnimation();
            return;
        }

        // ExoPlayer's isPlaying is true only while playback is actually advancing, so buffering or
        // a pending start shows the non-playing icon and stops the rotation.
        boolean isPlaying = musicService.getExoPlayer().isPlaying();
        // 按钮图标只有播放/暂停二选一
        binding.btnPlayPause.setImageResource(isPlaying ? R.mipmap.qqbof_img15 : R.mipmap.qqbof_img17);

        if (isPlaying) {
            startRotateAnimation();
        } else {
            stopRotateAnimation();
        }
    }

    /**
     * 启动旋转动画
     */
    private void startRotateAnimation() {
        // The isAnimating guard makes repeated calls harmless; without it, start() would restart
        // the animator from angle 0 on every sync.
        if (rotateAnimator != null && !isAnimating) {
            // 用 resume() 继续动画，不从头开始；用 pause() 暂停，不重置状态
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume(); // 暂停后恢复，续接之前的进度
            } else {
                rotateAnimator.start(); // 首次启动
            }
            isAnimating = true;
        }
    }

    /**
     * 停止旋转动画
     */
    private void stopRotateAnimation() {
        if (rotateAnimator != null && isAnimating) {
            // pause keeps the current angle, so the next startRotateAnimation resumes from it
            // instead of snapping back.
            rotateAnimator.pause();
            isAnimating = false;
        }
    }

    /**
     * 格式化时间：将毫秒转为 mm:ss 格式
     */
    private String formatTime(long milliseconds) {
        // Negative and unknown times both display as 00:00.
        if (milliseconds < 0 || milliseconds == C.TIME_UNSET) {
            return "00:00"; // 无效时间默认显示00:00
        }
        long totalSeconds = milliseconds / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        // Minutes do not wrap into hours: 125,000 ms gives 125 s and "02:05", and 3,720,000 ms
        // gives "62:00".
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 检查网络权限：判断是否已授权，未授权则请求
     */
    private void checkInternetPermission() {
        // If the permission is missing, the snackbar explains why and the request goes out; the
        // answer arrives in onRequestPermissionsResult, which runs autoPlayMusic on a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            showInternetPermissionSnackbar(); // 显示权限说明
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET},
                    REQUEST_INTERNET_PERMISSION);
        }
    }

    /**
     * 显示网络权限Snackbar
     */
    private void showInternetPermissionSnackbar() {
        // Kept in a field so onRequestPermissionsResult can dismiss whichever snackbar was shown
        // last.
        snackbar = new PermissionSnackbar(this, binding.getRoot());
        snackbar.show("权限使用说明", "申请网络权限，用于在线音乐播放和下载", 100f);
    }

    /**
     * 启动并绑定媒体服务
     */
    private void bindMediaService() {
        // Stops a second bind when the play button retries while a binding is already registered.
        if (isServiceBound) {
            return; // 已绑定，跳过
        }

        Intent serviceIntent = new Intent(this, MusicPlaybackService.class);
        // Starting the service as well as binding it keeps it running after onDestroy unbinds this
        // page.
        startForegroundService(serviceIntent);
        // Set as soon as the binding is registered, so onDestroy unbinds it even before it connects.
        isServiceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 设置所有按钮的点击事件
     */
    private void setClickListeners() {
        // 返回按钮：退出页面
        binding.imageBack.setOnClickListener(v -> finish());

        // 举报投诉按钮：跳转到举报投诉页面
        binding.imageRight.setOnClickListener(v -> ReportComplaintActivity.startReportComplaintActivity(this));

        // 收藏按钮：点击切换收藏状态（提示文本）
        binding.ivLike.setOnClickListener(v -> {
            // Flips the cached isLiked, which syncPlayState reloads from preferences whenever the
            // current song changes. Before the service connects there is no song to like.
            MusicBean currentMusic = musicService != null ? musicService.getCurrentMusic().getValue() : null;
            if (currentMusic != null) {
                isLiked = !isLiked;
                binding.ivLike.setImageResource(isLiked ? R.mipmap.bfq_img17 : R.mipmap.bfq_img16); // 收藏/未收藏图标切换
                // The toggle is persisted under the favorites key, the same key syncPlayState
                // reads back.
                saveFavoriteState(currentMusic, isLiked); // 保存收藏状态到 SharedPreferences
                String tips = isLiked ? "已添加到我喜欢的" : "已移除我喜欢的";
                Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
            }
        });

        // 播放模式按钮：顺序/单曲/随机 轮换
        binding.ivPlayOrder.setOnClickListener(v -> {
            // Cycles ORDER, SINGLE, RANDOM and back: from 2, (2 + 1) % 3 gives 0.
            playMode = (playMode + 1) % 3;

            // 通知MediaService切换模式
            if (isServiceBound && musicService != null) {
                // Without a connection, only the icon and toast change, and the service keeps its
                // previous mode.
                musicService.setPlayMode(playMode);
                syncPlayPauseButtonState();
            }

            // 更新UI
            switch (playMode) {
                case PlayMode.ORDER:
                    binding.ivPlayOrder.setImageResource(R.mipmap.bfq_img25);
                    Toast.makeText(PlayActivity.this,"顺序播放",Toast.LENGTH_SHORT).show();
                    break;
                case PlayMode.SINGLE:
                    binding.ivPlayOrder.setImageResource(R.mipmap.bfq_img26);
                    Toast.makeText(PlayActivity.this,"单曲循环",Toast.LENGTH_SHORT).show();
                    break;
                case PlayMode.RANDOM:
                    binding.ivPlayOrder.setImageResource(R.mipmap.bfq_img20);
                    Toast.makeText(PlayActivity.this,"随机播放",Toast.LENGTH_SHORT).show();
                    break;
            }
        });

        // 上一首按钮：切换上一首歌曲
        binding.btnPrev.setOnClickListener(v -> {
            // Needs a non-empty playList; the actual move to the previous track is done by the
            // service.
            if (isServiceBound && musicService != null && !playList.isEmpty()) {
                musicService.playPrevious();
                syncPlayPauseButtonState();
            }
        });

        // 播放/暂停按钮：切换播放状态
        binding.btnPlayPause.setOnClickListener(v -> {
            if (isServiceBound && musicService != null) {
                try {
                    // Reads the player's real state rather than a cached flag, so the button
                    // always toggles away from what is actually happening.
                    boolean isPlaying = musicService.getExoPlayer().isPlaying();
                    if (isPlaying) {
                        musicService.pause();
                    } else {
                        musicService.resume();
                    }
                    syncPlayPauseButtonState();
                } catch (Exception e) {
                    Toast.makeText(this, "播放失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "播放服务未绑定", Toast.LENGTH_SHORT).show();
                // This returns at once while isServiceBound is still true, so a new bind is
                // attempted only after a disconnect or a failed bindService cleared the flag.
                bindMediaService(); // 尝试重新绑定
            }
        });

        // 下一首按钮：切换下一首歌曲
        binding.btnNext.setOnClickListener(v -> {
            if (isServiceBound && musicService != null && !playList.isEmpty()) {
                musicService.playNext();
                syncPlayPauseButtonState();
            }
        });

        binding.ivPlayList.setOnClickListener(v -> {
            togglePlayList();
        });

        binding.btnDownload.setOnClickListener(v -> {
            if (isServiceBound && musicService != null) {
                MusicBean currentMusic = musicService.getCurrentMusic().getValue();
                if (currentMusic != null) {
                    // 1. 校验下载地址（避免下载失败）
                    if (currentMusic.getUrl() == null || currentMusic.getUrl().isEmpty()) {
                        Toast.makeText(this, "歌曲下载地址为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 2. 权限校验（兼容Android版本）
                    if (checkDownloadPermissions()) {
                        startDownload(currentMusic);
                    } else {
                        requestDownloadPermissions();
                    }
                } else {
                    Toast.makeText(this, "暂无可下载歌曲", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "服务未绑定，无法下载", Toast.LENGTH_SHORT).show();
            }
        });

        // 进度条拖动监听
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores the setProgress calls made by the observers, so
                // programmatic updates never seek the player.
                if (fromUser && isServiceBound && musicService != null && musicService.getExoPlayer() != null) {
                    // 1. 获取当前播放时长
                    long duration = musicService.getExoPlayer().getDuration();
                    // 2. 修正异常的进度值（超出总时长则修正为最大值）
                    int newProgress = progress;
                    // Example: with a duration of 180,000 ms, a progress of 180,500 becomes
                    // 180,000 before seeking.
                    if (duration != C.TIME_UNSET && progress > duration) {
                        newProgress = (int) duration;
                    }
                    // 3. 跳转到修正后的进度
                    musicService.seekTo(newProgress);
                    // 4. 更新当前播放时间（防止修正后显示异常）
                    binding.tvCurrentTime.setText(formatTime(newProgress));
                    syncPlayPauseButtonState();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // 切换播放列表显示状态
    private void togglePlayList() {
        if (isPlayListVisible) {
            hidePlayList();
        } else {
            showPlayList();
        }
    }

    // 显示播放列表
    private void showPlayList() {
        // 更新列表数据
        if (playListAdapter != null) {
            // Copies the service's current queue into playList each time the panel opens, so
            // additions and removals made elsewhere show up.
            if (isServiceBound && musicService != null) {
                List<MusicBean> serviceList = musicService.getMusicList();
                playList.clear();
                playList.addAll(serviceList);
                playListAdapter.updateData(playList);
            } else {
                playListAdapter.updateData(playList);
            }
        }

        // 显示容器
        View container = findViewById(R.id.rl_play_list_container);
        container.setVisibility(View.VISIBLE);

        isPlayListVisible = true;
    }

    // 隐藏播放列表
    private void hidePlayList() {
        // Hiding the container also hides the mask, whose tap listener calls this method.
        View container = findViewById(R.id.rl_play_list_container);
        container.setVisibility(View.GONE);
        isPlayListVisible = false;
    }

    // 1. 检查下载所需权限（兼容不同Android版本）
    private boolean checkDownloadPermissions() {
        // 适配Android 13+通知权限
        boolean notificationPermission = true;
        // The notification permission counts only on Android 13 and later; below that it is
        // treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }

        // 适配Android 10以下存储权限
        boolean storagePermission = true;
        // Storage permission is checked only below Android 10; from Android 10 on it is treated as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            storagePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        // 网络权限（必须有）
        boolean internetPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;

        // A download goes ahead only if all three checks hold.
        return notificationPermission && storagePermission && internetPermission;
    }

    // 2. 请求下载所需权限
    private void requestDownloadPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();

        // Android 13+ 需要通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        // Android 10以下需要存储权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 网络权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.INTERNET);
        }

        // Only the missing permissions are requested; when the list is empty, nothing is shown or
        // asked.
        if (!permissionsNeeded.isEmpty()) {
            showDownloadPermissionSnackbar();
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[0]),
                    REQUEST_DOWNLOAD_PERMISSIONS);
        }
    }

    // 3. 显示下载权限说明
    private void showDownloadPermissionSnackbar() {
        snackbar = new PermissionSnackbar(this, binding.getRoot());
        snackbar.show("权限使用说明", "申请存储和通知权限，用于保存下载的音乐和显示下载进度", 100f);
    }

    // 4. 开始下载（调用Service，传入当前播放的歌曲）
    private void startDownload(MusicBean downloadMusic) {
        try {
            // 校验是否已下载（避免重复下载）
            if (isSongAlreadyDownloaded(downloadMusic)) {
                Toast.makeText(this, "该歌曲已下载", Toast.LENGTH_SHORT).show();
                return;
            }

            // 调用Service下载
            MusicDownloadService.startDownload(this, downloadMusic);
            // 提示下载开始
            Toast.makeText(this, "开始下载：" + downloadMusic.getTitle(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // 5. 校验歌曲是否已下载
    private boolean isSongAlreadyDownloaded(MusicBean music) {
        if (music == null || music.getUrl() == null) return false;
        try {
            // 以下载地址的哈希值作为下载记录ID
            long hashId = music.getUrl().hashCode();
            DownloadRecord record = MusicDatabase.getInstance(this)
                    .musicDao()
                    .getDownloadRecordByMusicId((int) hashId);
            return record != null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any database failure is treated as "not downloaded", so the download is allowed to
            // go ahead.
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 关闭Snackbar
        if (snackbar != null) {
            // Dismissed for both request codes before the results are handled.
            snackbar.dismiss();
        }

        // 处理网络权限结果
        if (requestCode == REQUEST_INTERNET_PERMISSION) {
            // Only the first result is read, since this request asks for a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "网络权限已授予", Toast.LENGTH_SHORT).show();
                // 权限通过，执行自动播放
                autoPlayMusic();
            } else {
                Toast.makeText(this, "拒绝网络权限无法播放歌曲", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // 处理下载权限结果
        if (requestCode == REQUEST_DOWNLOAD_PERMISSIONS) {
            // Every returned result must be granted for the download to start.
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Toast.makeText(this, "下载权限已授予", Toast.LENGTH_SHORT).show();
                // 权限授予后，自动开始下载当前歌曲
                MusicBean currentMusic = musicService.getCurrentMusic().getValue();
                if (currentMusic != null) {
                    startDownload(currentMusic);
                }
            } else {
                Toast.makeText(this, "部分权限被拒绝，无法下载", Toast.LENGTH_LONG).show();
            }
        }
    }

    // 服务连接回调
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicPlaybackService.MusicBinder binder = (MusicPlaybackService.MusicBinder) service;
            musicService = binder.getService();
            isServiceBound = true;

            // 监听播放状态，当状态变为 READY 时，更新进度条
            musicService.getPlaybackState().observe(PlayActivity.this, state -> {
                syncPlayPauseButtonState();

                // 3 为 READY 状态
                if (state == Player.STATE_READY && musicService != null && musicService.getExoPlayer() != null) {
                    long duration = musicService.getExoPlayer().getDuration();
                    // 校验时长有效性（避免无效值）
                    if (duration != C.TIME_UNSET && duration > 0) {
                        binding.seekBar.setMax((int) duration);
                        binding.tvTotalTime.setText(formatTime(duration));

                        // 更新当前歌曲的时长（避免后续重复计算）
                        MusicBean currentMusic = musicService.getCurrentMusic().getValue();
                        if (currentMusic != null) {
                            // Stores the measured duration on the current song object held by the
                            // service's LiveData.
                            currentMusic.setDuration(duration);
                        }
                    }
                }
            });

            // 监听当前歌曲变化，更新UI
            musicService.getCurrentMusic().observe(PlayActivity.this, music -> {
                // Every song change reloads the title, cover, download button, heart icon and seek
                // bar.
                syncPlayState();
            });
            // 监听播放进度
            musicService.getProgress().observe(PlayActivity.this, progress -> {
                // 空值校验：避免服务未初始化时调用
                if (musicService == null || musicService.getExoPlayer() == null) {
                    return;
                }

                // 跳过无效时长（服务未加载完音频时）
                long duration = musicService.getExoPlayer().getDuration();
                // Progress is ignored while the duration is unknown and at or past the end, so the
                // bar only moves while progress is below the duration.
                if (duration == C.TIME_UNSET || progress >= duration) {
                    return;
                }

                // 正常更新进度条和时间
                binding.seekBar.setProgress(progress.intValue());
                binding.tvCurrentTime.setText(formatTime(progress));
            });

            // 自动播放
            autoPlayMusic();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service connection is lost; nulling musicService makes every guard
            // in this class return early.
            isServiceBound = false;
            musicService = null;
        }
    };

    // 启动PlayActivity：传递单首歌曲
    public static void startPlayActivity(Context context, MusicBean music) {
        // 校验歌曲数据（避免传递空数据）
        if (music == null) {
            Toast.makeText(context, "歌曲数据为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, PlayActivity.class);
        // 传递单首歌曲：用EXTRA_MUSIC_BEAN
        intent.putExtra(EXTRA_MUSIC_BEAN, music);
        // 单首歌曲默认使用替换模式
        intent.putExtra(EXTRA_LIST_OPERATION_MODE, LIST_OPERATION_REPLACE);
        context.startActivity(intent);
    }

    // 启动PlayActivity：传递歌曲列表+索引
    public static void startPlayActivity(Context context, List<MusicBean> musicList, int startIndex) {
        // 校验歌曲列表（避免空列表传递导致播放失败）
        if (musicList == null || musicList.isEmpty()) {
            Toast.makeText(context, "歌曲列表为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 校验索引（避免越界，索引<0或≥列表长度时默认0）
        int validIndex = startIndex < 0 || startIndex >= musicList.size() ? 0 : startIndex;

        Intent intent = new Intent(context, PlayActivity.class);
        // 传递列表需转为ArrayList（Serializable）
        intent.putExtra(EXTRA_MUSIC_LIST, new ArrayList<>(musicList));
        // 传递合法索引：用EXTRA_PLAY_INDEX
        intent.putExtra(EXTRA_PLAY_INDEX, validIndex);
        // 列表模式默认使用替换模式
        intent.putExtra(EXTRA_LIST_OPERATION_MODE, LIST_OPERATION_REPLACE);
        context.startActivity(intent);
    }

    // 启动PlayActivity：传递单首歌曲（待结果）
    public static void startPlayActivity(Context context, ActivityResultLauncher<Intent> activityLauncher, MusicBean music) {
        // 校验歌曲数据（避免传递空数据）
        if (music == null) {
            Toast.makeText(context, "歌曲数据为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, PlayActivity.class);
        // 传递单首歌曲：用EXTRA_MUSIC_BEAN
        intent.putExtra(EXTRA_MUSIC_BEAN, music);
        // 单首歌曲默认使用替换模式
        intent.putExtra(EXTRA_LIST_OPERATION_MODE, LIST_OPERATION_REPLACE);
        // 跳转到播放页面并期望获取返回结果
        activityLauncher.launch(intent);
    }

    // 启动PlayActivity：传递歌曲列表+索引（待结果）
    public static void startPlayActivity(Context context, ActivityResultLauncher<Intent> activityLauncher, List<MusicBean> musicList, int startIndex) {
        // 校验歌曲列表（避免空列表传递导致播放失败）
        if (musicList == null || musicList.isEmpty()) {
            Toast.makeText(context, "歌曲列表为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 校验索引（避免越界，索引<0或≥列表长度时默认0）
        int validIndex = startIndex < 0 || startIndex >= musicList.size() ? 0 : startIndex;

        Intent intent = new Intent(context, PlayActivity.class);
        // 传递列表需转为ArrayList（Serializable）
        intent.putExtra(EXTRA_MUSIC_LIST, new ArrayList<>(musicList));
        // 传递合法索引：用EXTRA_PLAY_INDEX
        intent.putExtra(EXTRA_PLAY_INDEX, validIndex);
        // 列表模式默认使用替换模式
        intent.putExtra(EXTRA_LIST_OPERATION_MODE, LIST_OPERATION_REPLACE);
        // 跳转到播放页面并期望获取返回结果
        activityLauncher.launch(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first creation the service is not connected yet, so this returns early; on later
        // resumes it removes local songs whose files are no longer listed.
        updatePlaylist();
        // 如果列表是可见的，刷新数据
        if (isPlayListVisible) {
            // Rebuilds the panel from the service's queue, which updatePlaylist may just have
            // shortened.
            showPlayList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 终止动画，避免内存泄露
        if (rotateAnimator != null) {
            // cancel stops the endlessly repeating animator, and clearing the field means the
            // start and stop helpers do nothing afterward.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        binding = null; // 销毁ViewBinding

        // 解绑服务
        if (isServiceBound) {
            try {
                // Any exception from unbindService is caught and logged.
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isServiceBound = false;
            musicService = null;
        }
    }

    /**
     * 同步播放列表：过滤已不存在的本地音乐
     */
    private void updatePlaylist() {
        try {
            if (!isServiceBound || musicService == null) {
                return;
            }

            // 1. 获取服务中的播放列表
            List<MusicBean> serviceList = musicService.getMusicList();
            if (serviceList == null || serviceList.isEmpty()) {
                return;
            }

            boolean listChanged = false;

            // 2. 获取本地音乐列表（用于校验）
            SharedPreferences localSp = getSharedPreferences("local_music_cache", MODE_PRIVATE);
            // A missing cache leaves localMusicList empty, so every local song in the queue then
            // counts as gone.
            String localJson = localSp.getString("key_local_music_list", null);
            List<MusicBean> localMusicList = new ArrayList<>();
            if (localJson != null) {
                localMusicList = new Gson().fromJson(localJson, new TypeToken<List<MusicBean>>(){}.getType());
            }

            // 3. 过滤播放列表中的无效数据
            List<MusicBean> validList = new ArrayList<>();
            for (MusicBean music : serviceList) {
                // Online songs are always kept; a local song is kept only if its id appears in the
                // cached local list.
                if (!music.isLocal()) {
                    validList.add(music);
                } else {
                    // 验证本地音乐是否在本地列表中存在
                    boolean exists = false;
                    for (MusicBean localMusic : localMusicList) {
                        if (localMusic.getId() == music.getId()) {
                            exists = true;
                            break;
                        }
                    }
                    if (exists) {
                        validList.add(music);
                    } else {
                        listChanged = true;
                    }
                }
            }

            // 4. 列表有变化时更新
            if (listChanged) {
                // 5. 调整当前索引
                int currentIndex = musicService.getCurrentPosition();
                // Example: with a queue of 5 at position 4, removing 2 local songs leaves 3, so
                // the position becomes 2; an empty result gives 0.
                if (currentIndex >= validList.size()) {
                    currentIndex = Math.max(0, validList.size() - 1);
                }

                // 6. 更新服务端播放列表
                musicService.setPlayList(validList, currentIndex, false);

                // Refreshes the screen for the new queue and current song.
                syncPlayState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放模式常量（顺序、单曲、随机）
    private static class PlayMode {
        public static final int ORDER = 0;
        public static final int SINGLE = 1;
        public static final int RANDOM = 2;
    }
}
