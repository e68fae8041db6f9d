/*
 * Shows a list of songs, taken either from a playlist passed in the launching intent or from a
 * remote music list request, and opens the player when a row or its play button is tapped.
 * onCreate runs its steps in a fixed order: the intent extras are read before the title and banner
 * are chosen, and the adapter is attached before the data load refills the shared musicList. Local
 * and remote mode differ in where the title and songs come from, whether the banner shows, and
 * what is handed to PlayActivity. The remote request is kept in a field so onDestroy can dispose
 * it.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.Playlist;
import com.zenbenex.qqyybfq.databinding.ActivityPlaylistBinding;
import com.zenbenex.qqyybfq.net.MusicItem;
import com.zenbenex.qqyybfq.net.RequestClient;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicListAdapter;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaylistActivity extends AppCompatActivity {
    private static final String TAG = "PlaylistActivity";
    /**
     * Intent extra keys a caller sets when starting this screen. EXTRA_TYPE names the list (top10,
     * new, hot, hotAll, newAll, hiphop, or any other value for the default title). EXTRA_IS_LOCAL
     * switches to local mode. EXTRA_PLAYLIST carries a serializable Playlist and is read only in
     * local mode.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_IS_LOCAL = "is_local";
    public static final String EXTRA_PLAYLIST = "playlist";

    private ActivityPlaylistBinding binding;
    private MusicListAdapter musicListAdapter;
    /**
     * Backing list for the adapter. It is only cleared and refilled, never reassigned, so the
     * instance given to the adapter constructor in initMusicList stays the one being changed.
     */
    private List<MusicBean> musicList = new ArrayList<>();
    /**
     * List key from the intent, possibly null. When it is null, a remote screen sets no title or
     * banner image and requests 15 songs.
     */
    private String type;
    private boolean isLocal = false;
    // The remote list request, disposed when the screen is destroyed.
    private Disposable musicListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlaylistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        // Must run before setTitleAndBanner and loadMusicData, because both branch on type and
        // isLocal.
        receiveType();
        setTitleAndBanner();

        // The adapter has to exist before loadMusicData, which notifies it after filling
        // musicList.
        initMusicList();
        loadMusicData();
    }

    private void initView() {
        // Calls the common ad helper with the key detailOpenInsert as soon as the screen is built.
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        binding.ivBack.setOnClickListener(v -> finish());
    }

    private void receiveType() {
        Intent intent = getIntent();
        // Without an intent both fields keep their defaults, type null and isLocal false, so the
        // screen behaves as a remote list.
        if (intent != null) {
            type = intent.getStringExtra(EXTRA_TYPE);
            isLocal = intent.getBooleanExtra(EXTRA_IS_LOCAL, false);
        }
    }

    private void setTitleAndBanner() {
        // Local lists never show the banner. The title set here is provisional, because
        // loadMusicData replaces it with the playlist name when a Playlist extra is present.
        if (isLocal) {
            binding.ivBanner.setVisibility(android.view.View.GONE);
            if (type != null) {
                binding.tvTitle.setText(type);
            } else {
                binding.tvTitle.setText("本地歌单");
            }
        } else {
            binding.ivBanner.setVisibility(android.view.View.VISIBLE);

            if (type != null) {
                // Each known key sets a title and a banner image. top10 and unknown keys also set
                // an image but then hide the banner, so only new, hot, hotAll, newAll and hiphop
                // show it.
                switch (type) {
                    case "top10":
                        binding.tvTitle.setText("日推Top10");
                        binding.ivBanner.setImageResource(R.mipmap.bfq_img1);
                        binding.ivBanner.setVisibility(android.view.View.GONE);
                        break;
                    case "new":
                        binding.tvTitle.setText("新歌速听");
                        binding.ivBanner.setImageResource(R.mipmap.bfq_img77);
                        break;
                    case "hot":
                        binding.tvTitle.setText("热门音乐");
                        binding.ivBanner.setImageResource(R.mipmap.bfq_img76);
                        break;
                    case "hotAll":
                        binding.tvTitle.setText("热门推荐");
                        binding.ivBanner.setImageResource(R.mipmap.bfq_img76);
                        break;
                    case "newAll":
                        binding.tvTitle.setText("新歌推荐");
                        binding.ivBanner.setImageResource(R.mipmap.bfq_img77);
                        break;
                    case "hiphop":
                        binding.tvTitle.setText("嘻哈节奏");
                        binding.ivBanner.setImageResource(R.mipmap.bfq_img1);
                        break;
                    default:
                        binding.tvTitle.setText("热门好歌推荐");
                        binding.ivBanner.setImageResource(R.mipmap.bfq_img1);
                        binding.ivBanner.setVisibility(android.view.View.GONE);
                        break;
                }
            }
        }
    }

    private void initMusicList() {
        binding.recyclerviewPlaylist.setLayoutManager(new LinearLayoutManager(this));
        musicListAdapter = new MusicListAdapter(this, musicList);
        binding.recyclerviewPlaylist.setAdapter(musicListAdapter);

        musicListAdapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Local mode hands PlayActivity a copy of the whole list, the tapped index and the
                // replace mode. Remote mode sends only the tapped song with the add-first mode.
                // The ArrayList copy is what selects the Serializable putExtra overload, since the
                // declared List type is not Serializable.
                if (isLocal) {
                    Intent intent = new Intent(PlaylistActivity.this, PlayActivity.class);
                    intent.putExtra("extra_music_list", new ArrayList<>(musicList));
                    intent.putExtra("extra_play_index", position);
                    intent.putExtra("extra_list_operation_mode", PlayActivity.LIST_OPERATION_REPLACE);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PlaylistActivity.this, PlayActivity.class);
                    intent.putExtra("extra_music_bean", musicList.get(position));
                    intent.putExtra("extra_list_operation_mode", PlayActivity.LIST_OPERATION_ADD_FIRST);
                    startActivity(intent);
                }
            }

            @Override
            public void onPlayButtonClick(int position) {
                // Same behaviour as a row tap, so both gestures start playback in the same way.
                if (isLocal) {
                    Intent intent = new Intent(PlaylistActivity.this, PlayActivity.class);
                    intent.putExtra("extra_music_list", new ArrayList<>(musicList));
                    intent.putExtra("extra_play_index", position);
                    intent.putExtra("extra_list_operation_mode", PlayActivity.LIST_OPERATION_REPLACE);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PlaylistActivity.this, PlayActivity.class);
                    intent.putExtra("extra_music_bean", musicList.get(position));
                    intent.putExtra("extra_list_operation_mode", PlayActivity.LIST_OPERATION_ADD_FIRST);
                    startActivity(intent);
                }
            }

            // The share, checkbox, add-to-playlist and long-click callbacks do nothing on this
            // screen.
            @Override
            public void onShareClick(int position) {
            }

            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {
            }

            @Override
            public void onAddPlaylistClick(int position) {
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
    }

    private void loadMusicData() {
        if (isLocal) {
            // The playlist is read here rather than in receiveType. A missing extra leaves the
            // list empty and keeps the title from setTitleAndBanner.
            Playlist playlist = (Playlist) getIntent().getSerializableExtra(EXTRA_PLAYLIST);
            if (playlist != null) {
                binding.tvTitle.setText(playlist.getName());
                List<MusicBean> playlistMusicList = playlist.getMusicList();
                // A null or empty song list leaves the adapter empty and shows no message.
                if (playlistMusicList != null && !playlistMusicList.isEmpty()) {
                    musicList.clear();
                    musicList.addAll(playlistMusicList);
                    musicListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // top10 asks for 10 songs and every other type, null included, asks for 15. The
            // request is always for page 1.
            int limit = "top10".equals(type) ? 10 : 15;

            // The request runs on the io scheduler and its results arrive on the main thread, so
            // the callbacks can touch views and the adapter directly.
            musicListRequest = RequestClient.INSTANCE.getServiceApi().getMusicList(1, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseBean -> {
                        // Only a response with code 200 and non-null data and list counts as
                        // success. A non-null empty list passes and leaves the screen empty. Any
                        // other response shows the failure toast and keeps the current rows.
                        if (responseBean != null && responseBean.getCode() == 200 && responseBean.getData() != null && responseBean.getData().getList() != null) {
                            List<MusicBean> tempMusicList = new ArrayList<>();
                            for (MusicItem musicItem : responseBean.getData().getList()) {
                                // Each remote item becomes a MusicBean built from its id, title,
                                // music URL and image URL.
                                MusicBean musicBean = new MusicBean(
                                        musicItem.getId(),
                                        musicItem.getTitle(),
                                        musicItem.getMusic_url(),
                                        musicItem.getImg_url()
                                );
                                tempMusicList.add(musicBean);
                            }

                            // New rows are collected in tempMusicList first and swapped into
                            // musicList only after the loop completes.
                            musicList.clear();
                            musicList.addAll(tempMusicList);
                            musicListAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, "获取音乐列表失败", Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        // Request errors show the throwable's message, and the list keeps whatever
                        // it held.
                        throwable.printStackTrace();
                        Toast.makeText(this, "网络请求失败：" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the subscriber callbacks from running against this destroyed screen. The
        // field stays null in local mode, where no request is made.
        if (musicListRequest != null) {
            musicListRequest.dispose();
        }
    }
}
