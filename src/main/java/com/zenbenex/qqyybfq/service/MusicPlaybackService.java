/*
 * Runs background music playback as a bound foreground service built around one ExoPlayer.
 * onCreate sets up, in order, the notification channel, a media session, a media-button broadcast
 * receiver, an on-disk audio cache, the player and a progress ticker, then posts the foreground
 * notification. Bound clients hand it songs through setPlayList or addMusicToPlayList; playCurrent
 * turns the entry at currentPosition into a media source and starts it, and playNext and
 * playPrevious move that index according to the play mode. Player events, session callbacks and
 * media-key broadcasts feed into updatePlaybackState, updateMediaNotification and
 * syncPlaybackStateToActivity, which keep the session, the notification and three LiveData fields
 * in step.
 */
package com.zenbenex.qqyybfq.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.bean.PlayHistory;
import com.zenbenex.qqyybfq.ui.main.activity.PlayActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the playlist, the index of the current song and the play mode, and turns changes to them
 * into player, session and notification updates.
 */
public class MusicPlaybackService extends Service {

    /**
     * Plain int constants for playMode; setPlayMode and playNext and playPrevious compare against
     * them, and any other stored value acts like ORDER in playNext and playPrevious.
     */
    public static class PlayMode {
        public static final int ORDER = 0;
        public static final int SINGLE = 1;
        public static final int RANDOM = 2;
    }

    /**
     * Returned from onBind so an in-process client can reach this service instance directly and
     * call its public methods.
     */
    public class MusicBinder extends Binder {
        public MusicPlaybackService getService() {
            return MusicPlaybackService.this;
        }
    }

    private final IBinder musicBinder = new MusicBinder();

    /**
     * Owned by the service: setPlayList copies the caller's songs into it instead of keeping the
     * caller's list, and getMusicList hands out a copy.
     */
    private List<MusicBean> musicList = new ArrayList<>();
    /**
     * Index into musicList of the song being played; -1 after an empty or null playlist, and
     * playCurrent checks the range before using it.
     */
    private int currentPosition = 0;
    private int playMode = PlayMode.ORDER;

    private ExoPlayer exoPlayer;
    /**
     * Holds ExoPlayer Player.STATE_* values (idle, buffering, ready, ended), not the
     * PlaybackStateCompat values that updatePlaybackState gives the media session.
     */
    private MutableLiveData<Integer> playbackState = new MutableLiveData<>();
    private MutableLiveData<MusicBean> currentMusic = new MutableLiveData<>();
    /**
     * Playback position in milliseconds, posted by the progress ticker and by every
     * syncPlaybackStateToActivity call.
     */
    private MutableLiveData<Long> progress = new MutableLiveData<>();

    private android.os.Handler progressHandler;
    /**
     * Milliseconds between progress ticks, so position and notification refresh about twice a
     * second.
     */
    private static final long PROGRESS_UPDATE_INTERVAL = 500;

    /**
     * The same id serves startForeground and every later notify, so each rebuild replaces the
     * foreground notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "MUSIC_PLAYER_MEDIA";
    private static final String CHANNEL_NAME = "媒体播放控制";
    private NotificationManager notificationManager;

    // 媒体会话相关
    private MediaSessionCompat mediaSession;
    private static final String MEDIA_SESSION_TAG = "MUSIC_MEDIA_SESSION";

    private Cache audioCache;
    /**
     * Passed both to requestAudioFocus and to abandonAudioFocus in onDestroy; the two calls must
     * use the same listener object for the release to match the request.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = focusChange -> {
    };
    private DataSource.Factory cacheDataSourceFactory;
    /**
     * 1024 * 1024 * 1024 bytes, about 1 GiB, as int arithmetic that still fits in an int; the LRU
     * evictor removes the least recently used cached audio once this total is passed.
     */
    private static final long MAX_CACHE_SIZE = 1024 * 1024 * 1024;
    private static final String CACHE_DIR_NAME = "audio_cache";

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        createMediaNotificationChannel();
        initMediaSession();
        // 注册媒体按键广播接收器
        registerMediaButtonReceiver();

        initCache();
        initExoPlayer();
        initProgressHandler();
        startForeground(NOTIFICATION_ID, buildMediaNotification());
    }

    /**
     * Builds the data source chain for remote songs: reads go to the on-disk SimpleCache first and
     * fall back to HTTP, and fetched bytes are kept for later plays.
     */
    private void initCache() {
        try {
            File cacheDir = new File(getCacheDir(), CACHE_DIR_NAME);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE);
            audioCache = new SimpleCache(cacheDir, evictor);

            // HTTP source with 10 second connect and read timeouts and a user agent derived from
            // the app name.
            DefaultHttpDataSource.Factory upstreamFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)))
                    .setConnectTimeoutMs(10000)
                    .setReadTimeoutMs(10000);

            cacheDataSourceFactory = new CacheDataSource.Factory()
                    .setCache(audioCache)
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    .setCacheReadDataSourceFactory(
                            new DefaultDataSource.Factory(this)
                    );
        } catch (Exception e) {
            e.printStackTrace();
            showToast("缓存初始化失败，将使用网络播放");
            // Fallback when the cache cannot be opened: remote songs then stream with no caching,
            // and audioCache may stay null, which onDestroy checks before releasing it.
            cacheDataSourceFactory = new DefaultDataSource.Factory(this);
        }
    }

    /**
     * Creates a silent channel with no vibration, lights, badge or bubbles, so the frequent
     * notification rebuilds never alert the user.
     */
    private void createMediaNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setDescription("音乐播放控制通道");
        channel.setShowBadge(false);
        channel.enableVibration(false);
        channel.enableLights(false);
        channel.setSound(null, null);
        // Public lock-screen visibility lets the playback controls appear on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            channel.setAllowBubbles(false);
        }
        notificationManager.createNotificationChannel(channel);
    }

        /**
         * Creates the media session that system media controls and headset keys talk to, and
         * installs the callback that turns their commands into calls on the player.
         */
        private void initMediaSession() {
            mediaSession = new MediaSessionCompat(this, MEDIA_SESSION_TAG);
            // These flags let the session take media button events and transport controls from the
            // system.
            mediaSession.setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            );
            // 设置评分类型
            mediaSession.setRatingType(RatingCompat.RATING_HEART);
            // 音频焦点请求
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The listener ignores focus changes. Pausing on focus loss is left to ExoPlayer,
            // which setAudioAttributes(..., true) tells to manage focus itself. onDestroy gives
            // this focus back.
            audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            );
            // 激活会话
            mediaSession.setActive(true);

            // Each handler changes the player, then pushes the new state to the session, the
            // notification and the LiveData fields so all three stay in step.
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public void onPlay() {
                    // The isPlaying guard makes repeated play commands no-ops, so a second play
                    // press does not restart anything.
                    if (exoPlayer != null && !exoPlayer.isPlaying()) {
                        exoPlayer.play();
                        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                        updateMediaNotification();
                        syncPlaybackStateToActivity();
                    }
                }

                @Override
                public void onPause() {
                    if (exoPlayer != null && exoPlayer.isPlaying()) {
                        exoPlayer.pause();
                        updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
                        updateMediaNotification();
                        syncPlaybackStateToActivity();
                    }
                }

                @Override
                public void onSkipToPrevious() {
                    // playPrevious may start a new song through playCurrent, which already reports
                    // PLAYING; the calls after it report the state again once the move is done.
                    playPrevious();
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    updateMediaNotification();
                    syncPlaybackStateToActivity();
                }

                @Override
                public void onSkipToNext() {
                    playNext();
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                    updateMediaNotification();
                    syncPlaybackStateToActivity();
                }

                @Override
                public void onSeekTo(long pos) {
                    // seekTo clamps the position and ignores negatives, so a controller dragging
                    // past the end lands on the last position instead of erroring.
                    seekTo(pos);
                    updateMediaNotification();
                    syncPlaybackStateToActivity();
                }
            });

            // 初始状态设置为 PAUSED
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }

        /**
         * Registers the receiver that takes the notification buttons' broadcasts; on newer Android
         * versions it is registered as not exported, so other apps' broadcasts cannot reach it.
         */
        private void registerMediaButtonReceiver() {
            try {
                IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
                filter.setPriority(1000); // 最高优先级
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    registerReceiver(mediaButtonReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(mediaButtonReceiver, filter);
                }
            } catch (Exception e) {
                // A failed registration is only printed; onDestroy's unregister is wrapped in try
                // for the same reason.
                e.printStackTrace();
            }
        }
        /**
         * Receives the ACTION_MEDIA_BUTTON intents built by getMediaActionPendingIntent and hands
         * the key event to the media session, which dispatches it to the callback's onPlay,
         * onPause, onSkipToNext or onSkipToPrevious.
         */
        private final BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                    // Broadcasts without a key event extra are dropped before the session sees
                    // them.
                    KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (event == null) return;
                    // 只处理ACTION_DOWN事件（避免重复触发）
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        MediaButtonReceiver.handleIntent(mediaSession, intent);
                        updateMediaNotification();
                        syncPlaybackStateToActivity();
                    }
                }
            }
        };

    /**
     * Builds the single player: the true argument to setAudioAttributes makes ExoPlayer handle
     * audio focus itself, and the local wake mode keeps the CPU awake while playing with the
     * screen off.
     */
    private void initExoPlayer() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .build();

        exoPlayer = new ExoPlayer.Builder(this)
                .setAudioAttributes(audioAttributes, true)
                .setWakeMode(C.WAKE_MODE_LOCAL)
                .build();

        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Fires on every play or pause, whatever its source, so the session and
                // notification follow changes that did not come through this service's own
                // methods.
                int state = isPlaying
                        ? PlaybackStateCompat.STATE_PLAYING
                        : PlaybackStateCompat.STATE_PAUSED;
                updatePlaybackState(state);
                updateMediaNotification();
                syncPlaybackStateToActivity();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Posted before the ended check so observers always see STATE_ENDED, even though
                // the branch below immediately starts the next song.
                playbackState.postValue(state);
                if (state == Player.STATE_ENDED) {
                    // End of song: SINGLE restarts the same track from zero; every other mode
                    // advances through playNext, which in ORDER wraps from the last song back to
                    // the first.
                    if (playMode == PlayMode.SINGLE) {
                        exoPlayer.seekTo(0);
                        exoPlayer.play();
                    } else {
                        playNext();
                    }
                }else if (state == Player.STATE_READY) {
                    // Ready means duration is now known, so the session metadata and the
                    // notification progress bar are rebuilt with real values.
                    updatePlaybackState(exoPlayer.isPlaying()
                            ? PlaybackStateCompat.STATE_PLAYING
                            : PlaybackStateCompat.STATE_PAUSED);
                    updateMediaNotification();
                    syncPlaybackStateToActivity();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Errors are only shown as a toast; the player stays where it stopped, and nothing
                // here skips to another song.
                showToast("播放错误：" + error.getMessage());
            }
        });

        // Seeds the LiveData so an observer that attaches before anything plays receives idle
        // rather than nothing.
        playbackState.postValue(Player.STATE_IDLE);
    }

    /**
     * Pushes the player's current ExoPlayer state and position to the LiveData; postValue is used
     * so this can run from any thread, and the values arrive on the main thread later.
     */
    private void syncPlaybackStateToActivity() {
        if (exoPlayer != null) {
            playbackState.postValue(exoPlayer.getPlaybackState());
            progress.postValue(exoPlayer.getCurrentPosition());
        }
    }

    /**
     * Starts a self-rescheduling tick on the main looper, first firing after one interval; it
     * keeps going until onDestroy removes its callbacks and sets progressHandler to null, which
     * the check in run also honours.
     */
    private void initProgressHandler() {
        progressHandler = new android.os.Handler(Looper.getMainLooper());
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exoPlayer == null || progressHandler == null) return;

                // 仅更新数据，不触发重复的系统状态同步
                long currentPos = exoPlayer.getCurrentPosition();
                progress.postValue(currentPos);

                // 仅在播放状态下更新通知进度
                if (exoPlayer.isPlaying()) {
                    updateMediaNotification();
                }

                progressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL);
            }
        }, PROGRESS_UPDATE_INTERVAL);
    }

    /**
     * Builds the media-style notification from currentMusic and the player; getValue on a LiveData
     * reflects a postValue only once the main thread has processed it, so the title may briefly
     * lag behind a song change.
     */
    private Notification buildMediaNotification() {
        // Tapping the notification body opens PlayActivity; FLAG_IMMUTABLE is required for
        // PendingIntents on recent Android versions.
        Intent intent = new Intent(this, PlayActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        // 获取当前音乐信息
        MusicBean music = currentMusic.getValue();
        // Placeholder text is shown before any song is set or after an empty playlist.
        String title = music != null ? music.getTitle() : "暂无播放";
        String artist = music != null ? music.getArtist() : "未知歌手";
        // 获取播放状态（用于切换图标）
        boolean isPlaying = exoPlayer != null && exoPlayer.isPlaying();
        // Icon and label switch each rebuild, so the middle button shows pause while playing and
        // play while paused.
        int playPauseIcon = isPlaying ? R.drawable.ic_pause : R.drawable.ic_play;
        String playPauseText = isPlaying ? "暂停" : "播放";
        // 媒体按钮广播
        PendingIntent prevPi = getMediaActionPendingIntent(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        PendingIntent playPausePi = getMediaActionPendingIntent(PlaybackStateCompat.ACTION_PLAY_PAUSE);
        PendingIntent nextPi = getMediaActionPendingIntent(PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_img2)
                .setContentTitle(title)
                .setContentText(artist)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setDefaults(0)
                .setSound(null)
                .setVibrate(null)
                .setLights(0, 0, 0)
                .setStyle(
                        new MediaStyle()
                                .setMediaSession(mediaSession.getSessionToken())
                                .setShowActionsInCompactView(0, 1, 2)
                                .setShowCancelButton(false)
                )
                .addAction(R.drawable.ic_prev, "上一曲", prevPi)
                .addAction(playPauseIcon, playPauseText, playPausePi)
                .addAction(R.drawable.ic_next, "下一曲", nextPi);
        // 设置进度
        if (exoPlayer != null) {
            long duration = exoPlayer.getDuration();
            long currentPos = exoPlayer.getCurrentPosition();
            // 只有当时长有效时才设置进度
            if (duration != C.TIME_UNSET) {
                // Bar max is the duration in milliseconds, so a 180000 ms song at 60000 ms shows
                // one third full.
                builder.setProgress((int) duration, (int) currentPos, false);
            } else {
                // Indeterminate bar while the duration is still unknown, as happens during
                // loading.
                builder.setProgress(100, 0, true); // 未知时长显示加载中
            }
        }
        return builder.build();
    }

    /**
     * Wraps a media key press in a broadcast for this package; mediaButtonReceiver picks it up and
     * forwards it to the session.
     */
    private PendingIntent getMediaActionPendingIntent(long action) {
        // 映射到对应的KeyEvent
        KeyEvent keyEvent;
        int requestCode;
        if (action == PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) {
            keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            // Each action needs its own request code: PendingIntents compare intents without their
            // extras, so with one shared code FLAG_UPDATE_CURRENT would overwrite the key event
            // and all three buttons would send the same key.
            requestCode = 104;
        } else if (action == PlaybackStateCompat.ACTION_SKIP_TO_NEXT) {
            keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
            requestCode = 105;
        } else { // PLAY_PAUSE
            keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            requestCode = 103;
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // Restricting the intent to this package keeps other apps' media button receivers from
        // handling these presses.
        intent.setPackage(getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);

        return PendingIntent.getBroadcast(
                this,
                requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * Rebuilds the whole notification and reposts it under the same id; failures are only printed,
     * so a notification error never breaks playback.
     */
    public void updateMediaNotification() {
        if (notificationManager == null) return;
        try {
            Notification notification = buildMediaNotification();
            notificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBinder;
    }

    /**
     * Publishes the given state to the media session; before the player exists it returns without
     * doing anything.
     */
    private void updatePlaybackState(int state) {
        if (exoPlayer == null) return;

        long currentPos = exoPlayer.getCurrentPosition();
        // Speed 1.0 while playing and 0 while paused lets controllers extrapolate the position
        // between updates instead of polling.
        float speed = exoPlayer.isPlaying() ? 1.0f : 0.0f;
        // Advertising these actions is what lets the session forward play/pause, skip and seek
        // requests to the callback; an action left out here is not offered to controllers.
        PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                | PlaybackStateCompat.ACTION_SEEK_TO
                )
                .setState(state, currentPos, speed).setActiveQueueItemId(currentPosition);
        mediaSession.setPlaybackState(playbackStateBuilder.build());

        if (currentMusic.getValue() != null) {
            // Metadata is set only when a song is known; the duration comes straight from the
            // player and can be C.TIME_UNSET while a song is still loading.
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentMusic.getValue().getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentMusic.getValue().getArtist())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, exoPlayer.getDuration())
                    .build();
            mediaSession.setMetadata(metadata);
        }
    }

    /**
     * Acts only while playing, so calling it while paused changes nothing.
     */
    public void pause() {
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.pause();
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            updateMediaNotification();
            syncPlaybackStateToActivity();
        }
    }

    public void resume() {
        if (exoPlayer != null && !exoPlayer.isPlaying()) {
            exoPlayer.play();
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            updateMediaNotification();
            syncPlaybackStateToActivity();
        }
    }

    /**
     * Empty playlist returns at once. SINGLE restarts the current song, RANDOM picks any index
     * including the current one, and ORDER steps back with wrap-around: with 5 songs at index 0,
     * (0 - 1 + 5) % 5 gives 4.
     */
    public void playPrevious() {
        if (musicList.isEmpty()) return;
        if (playMode == PlayMode.SINGLE) {
            exoPlayer.seekTo(0);
            exoPlayer.play();
        } else if (playMode == PlayMode.RANDOM) {
            currentPosition = new Random().nextInt(musicList.size());
            playCurrent();
        } else {
            currentPosition = (currentPosition - 1 + musicList.size()) % musicList.size();
            playCurrent();
        }
    }

    /**
     * Same mode rules as playPrevious, moving forward: with 5 songs at index 4, (4 + 1) % 5 wraps
     * to 0.
     */
    public void playNext() {
        if (musicList.isEmpty()) return;
        if (playMode == PlayMode.SINGLE) {
            exoPlayer.seekTo(0);
            exoPlayer.play();
        } else if (playMode == PlayMode.RANDOM) {
            currentPosition = new Random().nextInt(musicList.size());
            playCurrent();
        } else {
            currentPosition = (currentPosition + 1) % musicList.size();
            playCurrent();
        }
    }

    /**
     * Negative positions are ignored; positions past a known duration are clamped, so with a
     * 200000 ms song a request for 250000 seeks to 200000. If the duration is unknown the request
     * passes through unchanged.
     */
    public void seekTo(long position) {
        if (exoPlayer != null) {
            long duration = exoPlayer.getDuration();
            if (position >= 0) {
                if (duration != C.TIME_UNSET && position > duration) {
                    position = duration;
                }
                exoPlayer.seekTo(position);
                updatePlaybackState(exoPlayer.isPlaying() ?
                        PlaybackStateCompat.STATE_PLAYING :
                        PlaybackStateCompat.STATE_PAUSED);
                updateMediaNotification();
                syncPlaybackStateToActivity();
            }
        }
    }

    /**
     * Shortcut that always starts playback at the given index.
     */
    public void setPlayList(List<MusicBean> list, int position) {
        setPlayList(list, position, true); // 默认需要立即播放
    }

    /**
     * Replaces the playlist. The id of the song playing before the change is kept, and if no song
     * in the new list has that id the old list counts as replaced, which stops the player when
     * playback does not restart here.
     */
    public void setPlayList(List<MusicBean> list, int position, boolean autoPlay) {
        // -1 marks no previous song; the loop below then leaves isNewPlayList true unless some
        // song in the new list has id -1.
        long oldMusicId = -1;
        if (!musicList.isEmpty() && currentPosition >= 0 && currentPosition < musicList.size()) {
            oldMusicId = musicList.get(currentPosition).getId();
        }
        boolean isNewPlayList = true;
        // 1. 更新播放列表（无论是否相同，都更新内容）
        musicList.clear();
        if (list != null && !list.isEmpty()) {
            musicList.addAll(list);
            // The index is not range-checked here; playback and the current song below use it only
            // when it falls inside the list.
            currentPosition = position;
        } else {
            // Null or empty input leaves an empty playlist with -1, and currentMusic is then
            // cleared below.
            currentPosition = -1;
        }
        // 2. 判断是否为新列表（检查原当前歌曲是否仍在列表中）
        if (!musicList.isEmpty()) {
            for (MusicBean item : musicList) {
                if (item.getId() == oldMusicId) {
                    isNewPlayList = false;
                    break;
                }
            }
        }
        // 3. 仅当需要自动播放且列表有效时才播放
        if (autoPlay && !musicList.isEmpty() && currentPosition >= 0 && currentPosition < musicList.size()) {
            playCurrent();
            return;
        }else {
            // Without autoPlay only the displayed song changes; the player keeps whatever it was
            // playing.
            if (!musicList.isEmpty() && currentPosition >= 0 && currentPosition < musicList.size()) {
                MusicBean current = musicList.get(currentPosition);
                currentMusic.postValue(current);
                updateMediaNotification();
                syncPlaybackStateToActivity();
            } else {
                currentMusic.postValue(null);
                updateMediaNotification();
                syncPlaybackStateToActivity();
            }
        }
        // Example: a song with id 7 plays and a list without id 7 arrives with autoPlay false, so
        // playback stops; if id 7 is in the new list it keeps playing.
        if (isNewPlayList && exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.stop();
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            updateMediaNotification();
            syncPlaybackStateToActivity();
        }
    }
    /**
     * Puts a song at the head of the queue and plays it at once, with no duplicate ids: adding B
     * to [A, B, C] gives [B, A, C]. The queued entry is replaced by the object passed in.
     */
    public void addMusicToPlayList(MusicBean music) {
        if (music == null) return;
        // 检查队列中是否已有相同ID的歌曲（根据实际需求判断重复称呼）
        int existingIndex = -1;
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).getId() == music.getId()) {
                existingIndex = i;
                break;
            }
        }
        if (existingIndex != -1) {
            // 1. 先从原位置删除该歌曲
            musicList.remove(existingIndex);
            // 2. 将该歌曲添加到队列第一位
            musicList.add(0, music);
        } else {
            // 不存在则直接添加到第一位
            musicList.add(0, music);
        }
        // 3. 将当前播放位置设置为第一位（队首）
        currentPosition = 0;
        // 4. 播放该歌曲（由于是第一位，会自动播放）
            playCurrent();
    }

    // 获取完整播放列表
    public List<MusicBean> getMusicList() {
        // Returns a copy, so callers can change it without altering the playing queue or its
        // indices.
        return new ArrayList<>(musicList);
    }

    // 获取当前播放位置
    public int getCurrentPosition() {
        return currentPosition;
    }

    // 设置播放模式
    public void setPlayMode(int mode) {
        // Stored even when the value matches none of the modes; the repeat mode below is then left
        // as it was.
        this.playMode = mode;
        if (exoPlayer != null) {
            if (mode == PlayMode.ORDER) {
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            } else if (mode == PlayMode.SINGLE) {
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else if (mode == PlayMode.RANDOM) {
                // Shuffle is done by playNext choosing a random index, not by ExoPlayer, so the
                // player's own repeat stays off.
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
        }
    }

    /**
     * Starts the song at currentPosition: checks the index and the player, publishes the song,
     * writes a history row, resolves the play address, builds a source and starts it.
     */
    private void playCurrent() {
        if (musicList.isEmpty() || currentPosition < 0 || currentPosition >= musicList.size()) {
            showToast("播放列表为空或位置无效");
            return;
        }
        if (exoPlayer == null) {
            showToast("播放器未初始化");
            return;
        }

        MusicBean music = musicList.get(currentPosition);
        currentMusic.postValue(music);
        // History is written before the address is checked, so a song with an empty address still
        // gets a history row.
        recordPlayHistory(music);

        String playUrl;
        // Local songs play from their path, remote ones from their URL.
        if (music.isLocal()) {
            playUrl = music.getPath();
        } else {
            playUrl = music.getUrl();
        }

        if (playUrl == null || playUrl.isEmpty()) {
            showToast("歌曲地址为空，无法播放");
            return;
        }
        // Taken before the rewriting below, so the cache key stays the stored address even if the
        // playable URI changes.
        String cacheKey = playUrl;

        if (music.isLocal()) {
            if (playUrl.startsWith("content://")) {
                if (playUrl.contains("/external/audio/media/a/")) {
                    playUrl = playUrl.replace("/external/audio/media/a/", "/external/audio/media/");
                }
            } else if (playUrl.startsWith("file://")) {
                // 已经是正确的URI格式
            } else if (playUrl.startsWith("/external/audio/media/")) {
                if (!playUrl.startsWith("content://")) {
                    if (playUrl.contains("/a/")) {
                        playUrl = playUrl.replace("/a/", "/");
                    }
                    playUrl = "content://media" + playUrl;
                }
            } else {
                playUrl = "file://" + playUrl;
            }
        }

        // 构建 MediaItem，设置自定义 Key（传递播放路径）
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(playUrl)
                .setCustomCacheKey(cacheKey) // 确保缓存 Key 与播放 URI 解耦
                .build();
        // 创建数据源工厂
        DataSource.Factory dataSourceFactory;
        // Local files and content URIs skip the disk cache; only remote songs go through
        // cacheDataSourceFactory.
        if (music.isLocal()) {
            dataSourceFactory = new DefaultDataSource.Factory(this);
        } else {
            dataSourceFactory = cacheDataSourceFactory;
        }

        // 创建MediaSource
        try {
            // Progressive source for single files; the new source replaces whatever was loaded,
            // and prepare must come before play for it to load.
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem);

            exoPlayer.setMediaSource(mediaSource);
            exoPlayer.prepare();
            exoPlayer.play();
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            updateMediaNotification();
            // Reactivates the session in case it was deactivated, so controllers keep routing to
            // this service.
            mediaSession.setActive(true);
            syncPlaybackStateToActivity();
        } catch (Exception e) {
            // Source creation failures are shown as a toast; the player keeps its previous source
            // in that case.
            e.printStackTrace();
            showToast("播放失败：" + e.getMessage());
        }
    }

    /**
     * Adds one history row each time a song starts, stamped with the current time in milliseconds;
     * database errors are only printed, so playback never depends on history.
     */
    private void recordPlayHistory(MusicBean music) {
        try {
            PlayHistory history = new PlayHistory(
                    music.getId(),
                    music.getTitle(),
                    music.getArtist(),
                    music.getUrl(),
                    music.getPath(),
                    music.getImgUrl(),
                    music.getDuration(),
                    System.currentTimeMillis()
            );
            // Runs on whatever thread called playCurrent; there is no thread switch here.
            MusicDatabase db = MusicDatabase.getInstance(this);
            db.musicDao().insertPlayHistory(history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the player itself, so callers can control it directly and bypass the session and
     * notification updates done by this class.
     */
    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    /**
     * The getters return the mutable LiveData objects that the service writes; observers should
     * treat them as read-only.
     */
    public MutableLiveData<Integer> getPlaybackState() {
        return playbackState;
    }

    public MutableLiveData<MusicBean> getCurrentMusic() {
        return currentMusic;
    }

    public MutableLiveData<Long> getProgress() {
        return progress;
    }

    /**
     * Posts to the main looper, so a toast can be requested from any thread, including player and
     * receiver callbacks.
     */
    private void showToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ticks are stopped first so none runs against the player after it is released below.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        try {
            // Unregistering a receiver that was never registered throws, which can happen when
            // registration failed in registerMediaButtonReceiver.
            unregisterReceiver(mediaButtonReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Deactivating and releasing the session tells system controls that this player is gone.
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);

        // The player is set to null after release so code that still runs, such as the guarded
        // handlers, sees it as gone.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }

        if (audioCache != null) {
            try {
                // SimpleCache holds its directory exclusively, so it must be released before
                // another cache can open the same folder.
                audioCache.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Leaves the foreground state and removes its notification; the cancel after it also
        // clears any notification posted under the same id.
        stopForeground(STOP_FOREGROUND_REMOVE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }


}
