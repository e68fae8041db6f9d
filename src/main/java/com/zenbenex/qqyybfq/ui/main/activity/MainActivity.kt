/*
 * Runs the app's main screen: a four-page tab pager with a mini music player bar that talks to
 * MusicPlaybackService over a local binding. onCreate builds the bar and tabs and then binds the
 * service. Once the service connects, its playback-state and current-music LiveData drive
 * updatePlayButtonState and updateMusicControlUI. If the service's list is empty, the bar fills it
 * from a JSON cache in SharedPreferences, or from MediaStore after the storage permission is
 * granted. The playlist popup works on a local copy of the service's list that it shares with its
 * adapter. Interstitial ads are shown on tab switches and when a started activity returns, and a
 * back press on the first page either shows a splash ad fragment or closes the app.
 */
package com.zenbenex.qqyybfq.ui.main.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentetix.common.ad.common.ShowAdCommon
import com.fentetix.common.base.AhfwBaseMainActivity
import com.fentetix.common.model.AdItem
import com.fentetix.common.ui.splash.fragment.SplashAdFragment
import com.fentetix.common.utils.MmkvUtils
import com.bumptech.glide.Glide
import com.zenbenex.qqyybfq.R
import com.zenbenex.qqyybfq.adapter.PlayListAdapter
import com.zenbenex.qqyybfq.bean.MusicBean
import com.zenbenex.qqyybfq.databinding.ActivityMainBinding
import com.zenbenex.qqyybfq.service.MusicPlaybackService
import com.zenbenex.qqyybfq.ui.main.adapter.MainFragmentStateAdapter
import com.zenbenex.qqyybfq.ui.main.vm.MainViewModel
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar

class MainActivity : AhfwBaseMainActivity<ActivityMainBinding, MainViewModel>() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Registered in onCreate. Its callback ignores the result code and data and only shows the
     * "detailBackInsert" interstitial.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    /**
     * Set only in onServiceConnected. Between bindService returning true and the connection
     * arriving, isServiceBound is already true while this is still null, so every reader checks
     * both fields.
     */
    private var musicService: MusicPlaybackService? = null
    private var isServiceBound = false
    /**
     * Set to true by updateMusicControlUI whenever the service or the local cache supplies a
     * non-empty list. Only resetFirstLoadedLocalMusicFlag clears it.
     */
    private var hasFirstLoadedLocalMusic = false // 标记是否已经第一次加载过本地音乐

    private lateinit var ivMusicCover: ImageView
    private lateinit var tvSongName: TextView
    private lateinit var tvArtistName: TextView
    private lateinit var btnPrev: ImageView
    private lateinit var btnPlayPause: ImageView
    private lateinit var btnNext: ImageView
    private lateinit var btnPlaylist: ImageView
    /**
     * These views are looked up with findViewById in initPlayList rather than through the binding,
     * so they stay nullable and are always used through safe calls.
     */
    private var rlPlayListContainer: View? = null
    private var vPlayListMask: View? = null
    private var rvPlayList: RecyclerView? = null
    private var playListAdapter: PlayListAdapter? = null
    // 播放列表弹窗的数据，显示时从服务的播放列表复制
    private val playList = mutableListOf<MusicBean>()

    /**
     * Lets updateMusicControlUI know it must re-copy the service list into the open popup after a
     * song change.
     */
    private var isPlayListVisible = false

    // 重置第一次加载标志
    fun resetFirstLoadedLocalMusicFlag() {
        hasFirstLoadedLocalMusic = false
    }

    /**
     * Both callbacks run on the main thread. onServiceDisconnected fires only when the service's
     * process is lost, not after unbindService.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            println("服务连接成功")
            // The cast only succeeds when the binder is the MusicBinder of a MusicPlaybackService
            // running in this process; any other binder throws ClassCastException here.
            val binder = service as MusicPlaybackService.MusicBinder
            musicService = binder.getService()
            // The activity is the lifecycle owner of both observers below, so they stop delivering
            // once it is destroyed.
            isServiceBound = true
            println("服务绑定成功: musicService=$musicService")

            // 观察播放状态变化
            musicService?.getPlaybackState()?.observe(this@MainActivity) { _ ->
                updatePlayButtonState()
            }

            // 观察当前音乐变化
            musicService?.getCurrentMusic()?.observe(this@MainActivity) { _ ->
                updateMusicControlUI()
            }

            // 初始化UI
            updateMusicControlUI()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            println("服务连接断开")
            musicService = null
            // Clearing the flag here stops onDestroy from calling unbindService for a connection
            // the system has already dropped.
            isServiceBound = false
        }
    }

    // 提供一个方法获取MusicService实例
    fun getMusicService(): MusicPlaybackService? {
        // Returns null both before the first connection and after a disconnect, even though
        // isServiceBound alone may be true in the first case.
        return if (isServiceBound) musicService else null
    }

    private fun updatePlayButtonState() {
        if (!isServiceBound || musicService == null) return

        // Reads the player's live isPlaying flag instead of the state value the observer
        // delivered, so a buffering or ready state without playback still shows the play icon.
        val isPlaying = musicService?.getExoPlayer()?.isPlaying ?: false
        if (isPlaying){
            btnPlayPause.setImageResource(R.mipmap.bfq_img22) // 设置为暂停图标
        }else{
            btnPlayPause.setImageResource(R.mipmap.bfq_img27) // 设置为播放图标
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initMusicControlBar runs before bindMusicService, so every lateinit view is assigned
        // before any connection callback can reach updateMusicControlUI.
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // 初始化音乐控制条
        initMusicControlBar()

        // 绑定音乐服务
        bindMusicService()

        // 注册页面返回结果回调，返回时显示插屏广告
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            showAd("detailBackInsert")
        }

        // 初始化适配器
        val adapter = MainFragmentStateAdapter(this)
        // With swiping disabled, the page changes only through the radio group listener and the
        // back-press callback.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter

        // 默认选中第一个
        binding.radioGroup.check(binding.btnHome.id)
        // The home button is checked before the listener is attached, so startup neither runs the
        // listener nor shows a tab-switch ad.
        binding.btnHome.setTextColor(ContextCompat.getColor(this, R.color.feature_main))
        // Each branch clears every tab colour, moves the pager to that tab's fixed index (0 to 3)
        // and then highlights only the chosen button.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.btnHome.id -> {
                    resetRadioButtonColors()
                    binding.viewPager.currentItem = 0
                    binding.btnHome.setTextColor(ContextCompat.getColor(this, R.color.feature_main))
                }
                binding.btnClassify.id -> {
                    resetRadioButtonColors()
                    binding.viewPager.currentItem = 1
                    binding.btnClassify.setTextColor(ContextCompat.getColor(this, R.color.feature_main))
                }
                R.id.btn_tool -> {
                    resetRadioButtonColors()
                    binding.viewPager.currentItem = 2
                    binding.btnTool.setTextColor(ContextCompat.getColor(this, R.color.feature_main))
                }
                binding.btnMine.id -> {
                    resetRadioButtonColors()
                    binding.viewPager.currentItem = 3
                    binding.btnMine.setTextColor(ContextCompat.getColor(this, R.color.feature_main))
                }
            }
            // Runs after every checked change, including the one the back-press callback causes
            // when it returns to the home tab.
            showAd("tabSwitch")
        }

        // 添加按钮监听返回键按下的逻辑
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only on page 0 does back leave the screen; on any other page it returns to home.
                if (binding.viewPager.currentItem == 0) {
                    val isShowAllAd = MmkvUtils.getBoolean("isShowAllAd")
                    // If no AdItem is stored under this key, the null result counts as a false
                    // status.
                    val exitSplashFirst = MmkvUtils.getObject("exitSplashFirst", AdItem::class.java)
                    val exitSplashStatus = exitSplashFirst?.status ?: false
                    // Both the global ad switch and the stored exit-splash status must be true
                    // before the exit ad replaces the immediate finish.
                    if (isShowAllAd && exitSplashStatus) {
                        // The container is made visible before the fragment is placed in it. What
                        // happens after the ad is left to SplashAdFragment.
                        binding.flQuitAppSplash.visibility = View.VISIBLE
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.fl_quit_app_splash, SplashAdFragment())
                            .commit()
                    } else {
                        // Finishes this activity together with every activity below it in the task
                        // that shares its affinity.
                        finishAffinity()
                    }
                } else {
                    resetRadioButtonColors()
                    // The checked id changes here, so the radio group listener fires first: it
                    // switches the pager to page 0, applies its own colours and shows the
                    // tab-switch ad.
                    binding.radioGroup.check(binding.btnHome.id)
                    // This colour is set after the listener has run, so it overrides the colour
                    // the listener gave the home button.
                    binding.btnHome.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.color_FCA21F))
                }
            }
        })
    }

    /**
     * 重置所有单选按钮颜色
     */
    private fun resetRadioButtonColors() {
        // Every child of radioGroup is cast to RadioButton; any other child type would throw here.
        for (i in 0..<binding.radioGroup.childCount) {
            val v: RadioButton = binding.radioGroup.getChildAt(i) as RadioButton
            // The colour string is ARGB: fully opaque, with equal gray components.
            v.setTextColor(Color.parseColor("#ffa6a6a6"))
        }
    }

    /**
     * 显示插屏广告
     */
    private fun showAd(adType: String){
        ShowAdCommon.showInteractionAd(this@MainActivity, adType)
    }

    /**
     * 初始化音乐控制条
     */
    private fun initMusicControlBar() {
        // 获取控件并确保它们不为null
        ivMusicCover = binding.ivMusicCover
        tvSongName = binding.tvSongName
        tvArtistName = binding.tvArtistName
        btnPrev = binding.btnPrev
        btnPlayPause = binding.btnPlayPause
        btnNext = binding.btnNext
        btnPlaylist = binding.btnPlaylist

        // 初始化播放列表相关组件
        initPlayList()

        // 设置点击事件监听器
        ivMusicCover.setOnClickListener {
            // 跳转到播放详情页面
            if (!isPlaylistEmpty()) {
                val musicList = musicService?.getMusicList()
                // The 0 fallback is only a default; isPlaylistEmpty has already ensured that the
                // service is present.
                val currentPosition = musicService?.getCurrentPosition() ?: 0
                if (!musicList.isNullOrEmpty()) {
                    PlayActivity.startPlayActivity(this, musicList, currentPosition)
                }
            } else {
                Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            }
        }
        tvSongName.setOnClickListener {
            // 跳转到播放详情页面
            if (!isPlaylistEmpty()) {
                val musicList = musicService?.getMusicList()
                val currentPosition = musicService?.getCurrentPosition() ?: 0
                if (!musicList.isNullOrEmpty()) {
                    PlayActivity.startPlayActivity(this, musicList, currentPosition)
                }
            } else {
                Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            }
        }
        tvArtistName.setOnClickListener {
            // 跳转到播放详情页面
            if (!isPlaylistEmpty()) {
                val musicList = musicService?.getMusicList()
                val currentPosition = musicService?.getCurrentPosition() ?: 0
                if (!musicList.isNullOrEmpty()) {
                    PlayActivity.startPlayActivity(this, musicList, currentPosition)
                }
            } else {
                Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            }
        }

        // 上一首按钮
        btnPrev.setOnClickListener {
            if (!isPlaylistEmpty()) {
                // What happens at the start of the list is decided inside the service.
                musicService?.playPrevious()
            } else {
                Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            }
        }

        // 播放/暂停按钮
        btnPlayPause.setOnClickListener {
            println("播放按钮被点击")
            // Any exception thrown by a service or player call is caught and logged, so a tap on
            // this button cannot crash the activity.
            try {
                println("服务绑定状态: isServiceBound=$isServiceBound, musicService=$musicService")
                if (isServiceBound && musicService != null) {
                    val musicList = musicService?.getMusicList()
                    println("播放列表大小: ${musicList?.size}")
                    if (!musicList.isNullOrEmpty()) {
                        // 获取当前播放状态
                        val currentMusic = musicService?.getCurrentMusic()?.value
                        // Uses the player's live flag rather than LiveData, so the branch matches
                        // what is audible at the moment of the tap.
                        val isPlaying = musicService?.getExoPlayer()?.isPlaying ?: false
                        println("当前播放状态: isPlaying=$isPlaying, currentMusic=$currentMusic")
                        // 如果正在播放，则暂停
                        if (isPlaying) {
                            println("正在播放，暂停")
                            musicService?.pause()
                            // The icon is changed at once instead of waiting for the
                            // playback-state observer.
                            btnPlayPause.setImageResource(R.mipmap.bfq_img27) // 设置为播放图标
                        } else {
                            val state = musicService?.getPlaybackState()?.value
                            val hasMedia = musicService?.getExoPlayer()?.currentMediaItem != null
                            println("播放器状态: $state, 是否有媒体项: $hasMedia")
                            // 如果当前有歌曲、播放器不处于空闲状态且有媒体项，则继续播放
                            if (currentMusic != null && (state != Player.STATE_IDLE) && hasMedia) {
                                println("当前有歌曲且播放器已加载媒体资源，继续播放")
                                musicService?.resume()
                            } else {
                                println("当前没有歌曲正在播放或播放器处于空闲状态或无媒体项，播放第一首")
                                // 第一次点击或播放器处于空闲状态或无媒体项，播放第一首歌曲
                                musicService?.setPlayList(musicList, 0, true)
                            }
                            // The pause icon is set right away in both branches. The observer
                            // corrects it later if playback does not actually start.
                            btnPlayPause.setImageResource(R.mipmap.bfq_img22) // 设置为暂停图标
                        }
                    } else {
                        // 如果播放列表为空，提示用户
                        Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
                        println("播放列表为空，返回")
                    }
                } else {
                    Toast.makeText(this, "服务未绑定，请重试", Toast.LENGTH_SHORT).show()
                    println("服务未绑定，返回")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                println("播放失败: ${e.message}")
            }
        }

        // 下一首按钮
        btnNext.setOnClickListener {
            if (!isPlaylistEmpty()) {
                musicService?.playNext()
            } else {
                Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            }
        }

        // 播放列表按钮
        btnPlaylist.setOnClickListener {
            if (!isPlaylistEmpty()) {
                showPlayList()
            } else {
                Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 绑定音乐服务
     */
    private fun bindMusicService() {
        try {
            val intent = Intent(this, MusicPlaybackService::class.java)
            // BIND_AUTO_CREATE creates the service if it is not already running. The call returns
            // false when the system cannot bind.
            val result = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            // Set as soon as the binding is registered, so onDestroy unbinds it even before it connects.
            isServiceBound = result
            println("服务绑定结果: $result")
        } catch (e: Exception) {
            e.printStackTrace()
            println("服务绑定失败: ${e.message}")
        }
    }

    /**
     * 更新音乐控制条UI
     */
    fun updateMusicControlUI() {
        // Called from onServiceConnected, from the current-music observer, after playlist item
        // clicks and after a permission grant. It makes sure the service has a list, then shows
        // either the current song, the first song or an empty state.
        println("更新音乐控制栏UI")
        if (!isServiceBound || musicService == null) {
            println("服务未绑定，isServiceBound=$isServiceBound, musicService=$musicService")
            return
        }

        // 首先检查服务的播放列表
        println("服务已绑定，musicService=$musicService")
        // Read again below (updatedMusicList) because the setPlayList calls in this block can
        // change what the service holds.
        var musicList = musicService?.getMusicList()
        println("当前播放列表大小: ${musicList?.size}")

        if (!musicList.isNullOrEmpty()) {
            // 如果服务中有播放列表，标记为已加载
            hasFirstLoadedLocalMusic = true

            // 获取当前播放的歌曲
            val currentMusic = musicService?.getCurrentMusic()?.value
            println("当前播放的歌曲: $currentMusic")

            // 如果当前播放列表不为空但没有正在播放的歌曲，设置第一首歌曲但不自动播放
            if (currentMusic == null) {
                println("当前没有歌曲正在播放，更新currentMusic值")
                // The list is set starting at index 0 with autoplay false, so the bar has a song
                // to show without sound starting.
                musicService?.setPlayList(musicList, 0, false)
            }
        } else {
            // 如果服务中没有播放列表，尝试从本地音乐列表获取
            val localMusicList = loadLocalMusicFromLocalFragmentCache()
            println("本地音乐列表大小: ${localMusicList.size}")
            if (localMusicList.isNotEmpty()) {
                println("更新播放列表，使用本地音乐列表")
                // 将本地音乐列表设置到服务中，但不自动播放
                musicService?.setPlayList(localMusicList, 0, false)
                hasFirstLoadedLocalMusic = true
            }
        }

        // 获取当前播放的歌曲信息
        var currentMusic = musicService?.getCurrentMusic()?.value

        println("更新UI时的当前歌曲: $currentMusic")

        // 如果有当前播放的歌曲信息，直接更新UI
        if (currentMusic != null) {
            // 更新歌曲名称和歌手名称
            tvSongName.text = currentMusic.title
            // A null artist shows the fixed unknown-artist text; an empty string is shown as it
            // is.
            tvArtistName.text = currentMusic.artist ?: "未知歌手"

            // 使用Glide加载音乐封面
            Glide.with(this)
                .load(currentMusic.imgUrl)
                .placeholder(R.mipmap.qqbof_img9) // 占位图
                .error(R.mipmap.qqbof_img9) // 加载失败显示的图片
                .into(ivMusicCover)

            // 检查是否正在播放
            val isPlaying = musicService?.getExoPlayer()?.isPlaying ?: false
            if(isPlaying){
                btnPlayPause.setImageResource(R.mipmap.bfq_img22) // 设置为暂停图标
            }else{
                btnPlayPause.setImageResource(R.mipmap.bfq_img27) // 设置为播放图标
            }
        } else {
            // 如果没有当前播放歌曲，再次检查播放列表
            val updatedMusicList = musicService?.getMusicList()
            println("再次检查播放列表大小: ${updatedMusicList?.size}")

            // 如果播放列表不为空，但当前歌曲为空，显示第一首歌曲的信息
            if (!updatedMusicList.isNullOrEmpty()) {
                // Safe to index because the list was just checked to be non-empty. The play icon
                // is used because nothing has started yet.
                val firstMusic = updatedMusicList[0]

                // 更新歌曲名称和歌手名称
                tvSongName.text = firstMusic.title
                tvArtistName.text = firstMusic.artist ?: "未知歌手"

                // 使用Glide加载音乐封面
                Glide.with(this)
                    .load(firstMusic.imgUrl)
                    .placeholder(R.mipmap.qqbof_img9) // 占位图
                    .error(R.mipmap.qqbof_img9) // 加载失败显示的图片
                    .into(ivMusicCover)

                // 设置播放/暂停按钮图标
                btnPlayPause.setImageResource(R.mipmap.bfq_img27) // 设置为播放图标
            } else {
                // 没有播放列表，显示默认状态
                tvSongName.text = "暂无歌曲"
                // Reached only when both the service list and the cache are empty.
                tvArtistName.text = ""
                ivMusicCover.setImageResource(R.mipmap.qqbof_img9)
                btnPlayPause.setImageResource(R.mipmap.bfq_img27)
            }
        }

        // 如果播放列表可见，更新列表显示
        if (isPlayListVisible) {
            // Re-copies the service's list so the open popup reflects any change to the list.
            showPlayList()
        }
    }

    /**
     * 初始化播放列表
     */
    private fun initPlayList() {
        // These lookups search the view tree set from binding.root in onCreate, so initPlayList
        // must run after setContentView.
        rlPlayListContainer = findViewById(R.id.rl_play_list_container)
        vPlayListMask = findViewById(R.id.v_play_list_mask)
        rvPlayList = findViewById(R.id.rv_play_list)

        // 设置RecyclerView
        rvPlayList?.layoutManager = LinearLayoutManager(this)
        // The adapter holds the same playList instance, so showPlayList updates it in place with
        // clear and addAll followed by a notify call.
        playListAdapter = PlayListAdapter(this, playList)
        rvPlayList?.adapter = playListAdapter

        // 设置点击监听器
        playListAdapter?.setOnItemClickListener(object : PlayListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // 点击列表项，播放对应歌曲
                if (isServiceBound && musicService != null) {
                    // The position indexes the activity's copy, which matches the service's list
                    // as it was when the popup was last opened or refreshed.
                    musicService?.setPlayList(playList, position, true)
                    hidePlayList()
                    updateMusicControlUI()
                }
            }

            override fun onPlayButtonClick(position: Int) {
                // 点击播放按钮，播放对应歌曲
                if (isServiceBound && musicService != null) {
                    // Unlike an item click, this keeps the popup open. updateMusicControlUI then
                    // sees isPlayListVisible and refreshes the copy.
                    musicService?.setPlayList(playList, position, true)
                    updateMusicControlUI()
                }
            }
        })

        // 设置遮罩层点击事件，点击关闭
        vPlayListMask?.setOnClickListener {
            // A tap on the mask closes the popup without changing playback.
            hidePlayList()
        }
    }

    /**
     * 检查播放列表是否为空
     */
    private fun isPlaylistEmpty(): Boolean {
        // True when the service is unbound, not yet connected, or holds a null or empty list.
        return !isServiceBound || musicService == null || musicService?.getMusicList().isNullOrEmpty()
    }

    /**
     * 显示播放列表
     */
    private fun showPlayList() {
        // This repeats the checks of isPlaylistEmpty because updateMusicControlUI can call this
        // method directly.
        if (!isServiceBound || musicService == null) {
            Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            return
        }

        // 获取最新的播放列表
        val musicList = musicService?.getMusicList()
        if (musicList.isNullOrEmpty()) {
            Toast.makeText(this, "请先添加歌曲", Toast.LENGTH_SHORT).show()
            return
        }

        // 更新适配器数据
        playList.clear()
        playList.addAll(musicList)
        // A full refresh is used because the whole list is replaced.
        playListAdapter?.notifyDataSetChanged()

        // 显示播放列表容器
        rlPlayListContainer?.visibility = View.VISIBLE
        // Set only after the data is loaded, so updateMusicControlUI never refreshes a popup that
        // is still empty.
        isPlayListVisible = true
    }

    /**
     * 隐藏播放列表
     */
    private fun hidePlayList() {
        rlPlayListContainer?.visibility = View.GONE
        isPlayListVisible = false
    }

    /**
     * 从本地缓存加载音乐文件列表
     */
    private fun loadLocalMusicFromLocalFragmentCache(): List<MusicBean> {
        val musicList = mutableListOf<MusicBean>()
        try {
            // 从SharedPreferences获取音乐列表
            val sharedPreferences = getSharedPreferences("local_music_cache", Context.MODE_PRIVATE)
            // A missing key yields "[]", which the check below treats like an empty cache.
            val jsonString = sharedPreferences.getString("key_local_music_list", "[]")

            // The parse is skipped for null, empty or empty-array strings, and an empty list is
            // returned.
            if (!jsonString.isNullOrEmpty() && jsonString != "[]") {
                // 将JSON字符串转换为MusicBean列表
                val gson = Gson()
                val type = object : TypeToken<List<MusicBean>>() {}.type
                // A stored JSON null makes fromJson return null; the forEach below then throws,
                // the catch handles it and the result stays empty.
                val cachedMusicList = gson.fromJson<List<MusicBean>>(jsonString, type)

                // 将本地音乐标记为本地音乐
                cachedMusicList.forEach { it.local = true }

                musicList.addAll(cachedMusicList)
            }
        } catch (e: Exception) {
            // Items are added only after parsing and flagging succeed, so any failure returns an
            // empty list.
            e.printStackTrace()
        }
        return musicList
    }

    /**
     * 检查权限并添加本地音乐文件到播放列表
     */
    private fun checkPermissionsAndAddLocalMusic() {
        // 检查权限
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the audio-specific media permission is checked; older versions use the
            // general external storage read permission.
            checkSelfPermission(android.Manifest.permission.READ_MEDIA_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        if (hasPermission) {
            // 有权限，直接添加本地音乐
            val localMusicList = getLocalMusicList()
            if (localMusicList.isNotEmpty()) {
                // If the service is not yet connected, this safe call does nothing and the queried
                // list is dropped.
                musicService?.setPlayList(localMusicList, 0, false)
            }
        } else {
            // 没有权限，请求权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 1001 is the request code that onRequestPermissionsResult matches on.
                requestPermissions(arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO), 1001)
            } else {
                requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), 1001)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            // 权限请求结果回调
            if (grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                val localMusicList = getLocalMusicList()
                if (localMusicList.isNotEmpty()) {
                    // The list is loaded without autoplay, and the bar is refreshed at once to
                    // show its first song.
                    musicService?.setPlayList(localMusicList, 0, false)
                    // 更新UI显示第一首歌曲
                    updateMusicControlUI()
                }
            }
        }
    }

    /**
     * 通过MediaStore查询本地音乐列表
     */
    private fun getLocalMusicList(): List<MusicBean> {
        val localMusicList = mutableListOf<MusicBean>()
        try {
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
            )

            // Rows are sorted by title ascending, and only rows whose IS_MUSIC column is non-zero
            // are kept.
            val sortOrder = "${MediaStore.Audio.Media.TITLE} ASC"
            val selection = "${MediaStore.Audio.Media.IS_MUSIC} != 0"

            val cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
            )

            // use closes the cursor even if reading a row throws. A null cursor skips the loop and
            // yields an empty list.
            cursor?.use {
                while (it.moveToNext()) {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    val title = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                    // The artist may be null; the bar later shows the unknown-artist text for it.
                    val artist = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                    val data = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    val duration = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))

                    // The same fixed string is passed in this position for every row.
                    val musicBean = MusicBean(id, title, artist, "本地专辑", duration, data)
                    localMusicList.add(musicBean)
                }
            }
        } catch (e: Exception) {
            // Any failure returns the rows read before it, or an empty list if it happened first.
            e.printStackTrace()
        }
        return localMusicList
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because bindMusicService already sets the flag, this unbinds even a binding that never
        // connected, and skips it when the bind call failed or the connection was lost.
        if (isServiceBound) {
            unbindService(serviceConnection)
            isServiceBound = false
        }
    }
}
