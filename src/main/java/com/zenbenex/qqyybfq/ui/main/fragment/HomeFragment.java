/*
 * Builds a home screen with a banner, category shortcuts, two song lists filled from one network
 * request, and a play button that shows whether the playback service is playing. initView sets up
 * the views, the result launcher and the connection object. initData starts the request, and its
 * result is split into the hot and new lists. The fragment binds to the playback service in each
 * onResume and unbinds in onPause. While connected, it observes the service's playback-state
 * LiveData to switch the button between an animated GIF and a static icon. All navigation goes
 * through one ActivityResultLauncher, whose callback asks ShowAdCommon for an interaction ad on
 * each return.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.fentetix.common.base.AhfwBaseFragment;
import com.fentetix.common.base.AhfwViewModel;
import com.fentetix.common.utils.MmkvUtils;
import com.bumptech.glide.Glide;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.databinding.FragmentHomeBinding;
import com.zenbenex.qqyybfq.net.MusicItem;
import com.zenbenex.qqyybfq.net.RequestClient;
import com.zenbenex.qqyybfq.service.MusicPlaybackService;
import com.zenbenex.qqyybfq.ui.main.activity.PlayActivity;
import com.zenbenex.qqyybfq.ui.main.activity.PlaylistActivity;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicListAdapter;
import com.google.android.exoplayer2.Player;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AhfwBaseFragment<FragmentHomeBinding, AhfwViewModel> {
    /**
     * Holds drawable resource ids stored as Objects, which Glide loads directly. The order matters
     * because the banner click maps positions 0, 1 and 2 to playlist types.
     */
    protected List<Object> bannerList = new ArrayList<>();
    private MusicListAdapter hotMusicAdapter;
    private MusicListAdapter newMusicAdapter;
    /**
     * Shared by reference with hotMusicAdapter. loadMusicList clears and refills it in place and
     * never replaces it, so the adapter keeps seeing the same list.
     */
    private List<MusicBean> hotMusicList = new ArrayList<>();
    private List<MusicBean> newMusicList = new ArrayList<>();
    private ServiceConnection serviceConnection;
    /**
     * Becomes true as soon as bindService returns true, before onServiceConnected runs. It stops
     * binding twice and unbinding when nothing is bound.
     */
    private boolean isServiceBound = false;
    /**
     * Non-null only between onServiceConnected and the following unbind or disconnect. Every use
     * checks for null first.
     */
    private MusicPlaybackService musicService;
    /**
     * Registered in initView. registerForActivityResult has to be called before the fragment is
     * started, and every click handler launches through this field.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    // The music list request, disposed when the fragment is destroyed.
    private Disposable musicListRequest;

    /**
     * Click lambdas read activityResultLauncher when they run, not when they are created, so
     * assigning it after the listeners are set still works.
     */
    @Override
    public void initView() {
        //初始化沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        //轮播图
        initBannerData();

        // Banner初始化
        initBannerView();

        initRecyclerView();

        // 初始化点击事件
        initClickListeners();

        // 初始化右侧按钮
        initRightButton();

        // 初始化ActivityResultLauncher
        initActivityResultLauncher();

        // 初始化服务连接（在onResume中绑定）
        initServiceConnection();

        // 初始化后观察播放状态
        if (musicService != null) {
            // musicService is assigned only in onServiceConnected, which also calls
            // observePlaybackState itself.
            observePlaybackState();
        }
    }

    @Override
    public void initData() {
        // 加载音乐列表
        loadMusicList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding here and unbinding in onPause ties button updates to the time the fragment is in
        // the foreground.
        bindMusicService();
    }

    @Override
    public void onPause() {
        super.onPause();
        unbindMusicService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (musicListRequest != null) {
            // Disposing stops the subscriber from running after the views are gone.
            musicListRequest.dispose();
        }
        // 确保服务解绑
        unbindMusicService();
        // 清理LiveData观察者
        if (musicService != null) {
            // removeObservers(this) removes only the observers registered with this fragment as
            // owner. Any exception is printed and ignored.
            try {
                musicService.getPlaybackState().removeObservers(this);
                musicService.getCurrentMusic().removeObservers(this);
                musicService.getProgress().removeObservers(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initBannerData() {
        // 轮播图初始化数据
        bannerList.add(R.mipmap.bfq_img76);
        // Three entries, one for each case of the banner click switch.
        bannerList.add(R.mipmap.bfq_img1);
        bannerList.add(R.mipmap.bfq_img77);
    }

    private void initBannerView() {
        String deviceId = MmkvUtils.INSTANCE.getDeviceId();
        // Shows the device id stored in MmkvUtils on the home screen.
        mBinding.tvDeviceId.setText(deviceId);
        mBinding.myBanner.setBannerRound(36.0F);
        mBinding.myBanner.setAdapter(new BannerImageAdapter<Object>(bannerList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
                        // Loads by position from bannerList rather than from data; both point to
                        // the same element.
                        Glide.with(getContext()).load(bannerList.get(position)).into(holder.imageView);
                    }
                }).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    Intent intent = new Intent(getContext(), PlaylistActivity.class);
                    // Positions without a case start PlaylistActivity with no "type" extra. A new
                    // banner needs a new case here.
                    switch (position) {
                        case 0:
                            intent.putExtra("type", "hot");
                            break;
                        case 1:
                            intent.putExtra("type", "hiphop");
                            break;
                        case 2:
                            intent.putExtra("type", "new");
                            break;
                    }
                    activityResultLauncher.launch(intent);
                });
    }

    private void initRightButton() {
        // 设置默认右侧按钮图标
        mBinding.ivPlay.setImageResource(R.mipmap.bfq_img3);
        
        // 为右侧按钮添加点击事件
        mBinding.ivPlay.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlayActivity.class);
            // Opens the player with no extras.
            activityResultLauncher.launch(intent);
        });
    }

    /**
     * Called from the connection callback and from the playback-state observer. Playing loads the
     * GIF through Glide; anything else puts back the static icon.
     */
    private void updateRightButtonState(boolean isPlaying) {
        if (isPlaying) {
            // 播放中：显示GIF动画
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.gif_img1)
                    .into(mBinding.ivPlay);
        } else {
            // 暂停：显示静态图片
            mBinding.ivPlay.setImageResource(R.mipmap.bfq_img3);
        }
    }

    private void initRecyclerView() {
        // 初始化热门音乐列表
        mBinding.recyclerviewHot.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each adapter wraps its field list, so later in-place changes followed by
        // notifyDataSetChanged refresh the rows.
        hotMusicAdapter = new MusicListAdapter(getContext(), hotMusicList);
        mBinding.recyclerviewHot.setAdapter(hotMusicAdapter);
        
        // 初始化单曲推荐列表
        mBinding.recyclerviewNews.setLayoutManager(new LinearLayoutManager(getContext()));
        newMusicAdapter = new MusicListAdapter(getContext(), newMusicList);
        mBinding.recyclerviewNews.setAdapter(newMusicAdapter);
        
        // 设置适配器点击事件
        setAdapterListeners();
    }
    
    /**
     * 设置适配器点击事件
     */
    private void setAdapterListeners() {
        hotMusicAdapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row tap and a play tap both start PlayActivity with the whole hot list and the
                // tapped index. The other callbacks are left empty.
                PlayActivity.startPlayActivity(getContext(), activityResultLauncher, hotMusicList, position);
            }
            
            @Override
            public void onPlayButtonClick(int position) {
                PlayActivity.startPlayActivity(getContext(), activityResultLauncher, hotMusicList, position);
            }

            @Override
            public void onAddPlaylistClick(int position) {

            }

            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {

            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onShareClick(int position) {

            }
        });
        
        newMusicAdapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same as the hot list, but the index refers to newMusicList.
                PlayActivity.startPlayActivity(getContext(), activityResultLauncher, newMusicList, position);
            }
            
            @Override
            public void onPlayButtonClick(int position) {
                PlayActivity.startPlayActivity(getContext(), activityResultLauncher, newMusicList, position);
            }

            @Override
            public void onAddPlaylistClick(int position) {

            }

            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {

            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onShareClick(int position) {

            }
        });
    }

    private void initClickListeners() {
        // Finds the shortcuts by child index, so each of lineClass and lineClass2 needs at least
        // two children in this order; getChildAt returns null for a missing index.
        mBinding.lineClass.getChildAt(0).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlaylistActivity.class);
            intent.putExtra("type", "hot");
            activityResultLauncher.launch(intent);
        });
        mBinding.lineClass.getChildAt(1).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlaylistActivity.class);
            intent.putExtra("type", "top10");
            activityResultLauncher.launch(intent);
        });
        mBinding.lineClass2.getChildAt(0).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlaylistActivity.class);
            intent.putExtra("type", "hiphop");
            activityResultLauncher.launch(intent);
        });
        mBinding.lineClass2.getChildAt(1).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlaylistActivity.class);
            intent.putExtra("type", "new");
            activityResultLauncher.launch(intent);
        });
        // The "all" links open PlaylistActivity with types distinct from the four shortcuts.
        mBinding.tvHotAll.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlaylistActivity.class);
            intent.putExtra("type", "hotAll");
            activityResultLauncher.launch(intent);
        });
        mBinding.tvNewsAll.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PlaylistActivity.class);
            intent.putExtra("type", "newAll");
            activityResultLauncher.launch(intent);
        });
    }

    protected void loadMusicList() {
        // Asks for page 1 with 20 items. The request runs on the io scheduler and the result is
        // delivered on the main thread because it updates adapters and shows toasts.
        musicListRequest = RequestClient.INSTANCE.getServiceApi()
                .getMusicList(1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success needs code 200 plus a non-null data and list; any other response
                    // shows the failure toast.
                    if (response != null && response.getCode() == 200 && response.getData() != null && response.getData().getList() != null) {
                        List<MusicBean> musicList = new ArrayList<>();
                        for (MusicItem item : response.getData().getList()) {
                            // Maps each item's id, title, music url and image url into a
                            // MusicBean.
                            musicList.add(new MusicBean(
                                    item.getId(),
                                    item.getTitle(),
                                    item.getMusic_url(),
                                    item.getImg_url()
                            ));
                        }
                        // 将数据分配到热门音乐和单曲推荐列表
                        if (musicList.size() > 8) {
                            // 热门音乐显示前8首
                            hotMusicList.clear();
                            // With 20 items, hot gets indices 0-7 and new gets 8-15, and items
                            // 16-19 are not shown. With 8 or fewer, all go to hot and newMusicList
                            // keeps what it had before.
                            hotMusicList.addAll(musicList.subList(0, 8));
                            hotMusicAdapter.notifyDataSetChanged();

                            // 单曲推荐显示接下来的8首
                            newMusicList.clear();
                            // Math.min caps the end index; with 12 items this takes indices 8-11.
                            newMusicList.addAll(musicList.subList(8, Math.min(16, musicList.size())));
                            newMusicAdapter.notifyDataSetChanged();
                        } else {
                            // 如果音乐数量不足8首，全部放在热门音乐中
                            hotMusicList.clear();
                            hotMusicList.addAll(musicList);
                            hotMusicAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // 显示错误信息
                        Toast.makeText(getContext(), "获取音乐列表失败", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    // 显示错误信息
                    throwable.printStackTrace();
                    // The toast shows the throwable's message, which can be null.
                    Toast.makeText(getContext(), "网络请求失败：" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    private void initActivityResultLauncher() {
        // The callback runs on every return, whatever the result code. It casts getActivity() to
        // AppCompatActivity, so the host has to be one.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                    }
                    //显示插屏广告 detailBackInsert
                    ShowAdCommon.INSTANCE.showInteractionAd((AppCompatActivity) getActivity(), "detailBackInsert");
                }
        );
    }

    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast holds only for the in-process binder returned by MusicPlaybackService.
                MusicPlaybackService.MusicBinder binder = (MusicPlaybackService.MusicBinder) service;
                musicService = binder.getService();
                // isServiceBound is usually already true from bindService; setting it here covers
                // a reconnect.
                isServiceBound = true;
                
                // 初始化播放按钮状态
                if (musicService != null) {
                    // Reads the player directly, so the button shows not playing when no ExoPlayer
                    // exists yet.
                    boolean isPlaying = musicService.getExoPlayer() != null && musicService.getExoPlayer().isPlaying();
                    updateRightButtonState(isPlaying);
                }
                
                // 服务连接成功后观察播放状态
                observePlaybackState();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the reference so that the null checks in observers and cleanup skip the
                // service.
                isServiceBound = false;
                musicService = null;
            }
        };
    }

    private void observePlaybackState() {
        if (musicService != null) {
            // Registered with the fragment as lifecycle owner, so LiveData delivers only while the
            // fragment is at least started. The inner null check covers an unbind that happens
            // after registration.
            musicService.getPlaybackState().observe(this, state -> {
                if (musicService != null) {
                    // 3：播放器就绪状态
                    boolean isPlaying = state == Player.STATE_READY && musicService.getExoPlayer() != null && musicService.getExoPlayer().isPlaying();
                    updateRightButtonState(isPlaying);
                }
            });
        }
    }

    private void bindMusicService() {
        // The guard stops a second bind when onResume repeats while still bound. getActivity()
        // must be non-null here.
        if (!isServiceBound) {
            Intent intent = new Intent(getContext(), MusicPlaybackService.class);
            // Flag 0 omits BIND_AUTO_CREATE, so this connects only when the playback service is
            // already running and never starts it. The binding is registered either way, so the
            // flag is set here for unbindMusicService.
            isServiceBound = getActivity().bindService(intent, serviceConnection, 0);
        }
    }

    private void unbindMusicService() {
        if (isServiceBound) {
            // The observer added on connect goes too, so reconnects do not stack observers.
            if (musicService != null) {
                musicService.getPlaybackState().removeObservers(this);
            }
            // Explicit unbinding does not call onServiceDisconnected, so the flag and the
            // reference are cleared by hand below.
            getActivity().unbindService(serviceConnection);
            isServiceBound = false;
            musicService = null;
        }
    }
}
