/*
 * Lets the user pick songs from a locally cached music list and add their ids to one of two id
 * lists in preferences, chosen by the list type passed in the launching intent. onCreate registers
 * two result launchers before building views. initData then reads the cached list as JSON. It
 * shows either the list with a selection counter or, when the list is empty, a scan button. The
 * scan button checks permission and then either opens the scan screen directly or requests
 * permission first, and a RESULT_OK return from the scan screen re-runs initData to reload the
 * cache.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.ui.main.adapter.LocalMusicSelectionAdapter;
import com.zenbenex.qqyybfq.ui.utils.PermissionSnackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalMusicSelectionActivity extends AppCompatActivity {

    /**
     * Value of the list_type extra that selects the collection list; any other value, null
     * included, is treated as the other list when saving and when naming the list in the success
     * toast.
     */
    private static final String LIST_TYPE_COLLECTION = "COLLECTION";
    private ActivityResultLauncher<Intent> activityResultLauncher;

    private static final String LIST_TYPE_FAVORITE = "FAVORITE";
    private static final String EXTRA_LIST_TYPE = "list_type";
    
    private ImageButton mIbBack;
    private CheckBox mCbSelectAll;
    private TextView mTvTitle;
    private TextView mTvSelectedCount;
    private RecyclerView mRvLocalMusic;
    private Button mBtnAdd;
    private Button mBtnScanMusic; // 扫描音乐按钮
    private ImageView iv_em;
    
    private List<MusicBean> mMusicList;
    private LocalMusicSelectionAdapter mAdapter;
    /**
     * Mirrors the size of the adapter's selected list; it is recomputed from the adapter after
     * each change rather than incremented, so it cannot drift from the real selection.
     */
    private int mSelectedCount = 0;
    private String mListType; // 列表类型：收藏列表或喜欢列表

    private ActivityResultLauncher<String[]> requestPermissionLauncher;

    private PermissionSnackbar snackbar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music_selection);

        
        // 从Intent获取列表类型
        Intent intent = getIntent();
        // May be null when the extra is absent; it is then forwarded unchanged to the scan screen,
        // and saving falls to the non-collection key.
        mListType = intent.getStringExtra(EXTRA_LIST_TYPE);
        
        // 记录当前Android版本
        int androidVersion = Build.VERSION.SDK_INT;
        Log.d("LocalMusicSelection", "Current Android version: " + androidVersion);
        
        // 检查初始权限状态
        if (androidVersion >= 33) {
            int readMediaAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
            Log.d("LocalMusicSelection", "Initial READ_MEDIA_AUDIO permission: " + readMediaAudioPermission);
        } else {
            int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            Log.d("LocalMusicSelection", "Initial READ_EXTERNAL_STORAGE permission: " + readExternalStoragePermission);
        }
        
        // 初始化权限请求Launcher
        initPermissionLauncher();
        // Both launchers must be registered here in onCreate, before the activity is started,
        // because registering later throws; the permission callback uses activityResultLauncher,
        // which is set before any permission result can arrive.
        initActivityResultLauncher();
        
        // initData sets visibility on views found by initView, so this order must hold.
        initView();
        initData();
        initListener();
    }
    
    private void initPermissionLauncher() {
        // 初始化权限请求Launcher，用于处理权限请求结果
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                isGranted -> {
                    // The explanation banner shown before the request is removed whatever the
                    // outcome.
                    if(snackbar != null) snackbar.dismiss();
                    
                    // Every value in the result map must be true for the scan screen to open; one
                    // denial shows the toast instead.
                    boolean allGranted = true;
                    for (Boolean granted : isGranted.values()) {
                        if (!granted) {
                            allGranted = false;
                            break;
                        }
                    }
                    
                    if (allGranted) {
                        // 权限授予成功，跳转到扫描音乐页面
                        Intent intent = new Intent(this, ScanMusicActivity.class);
                        intent.putExtra(EXTRA_LIST_TYPE, mListType);
                        // 使用ActivityResultLauncher启动ScanMusicActivity
                        activityResultLauncher.launch(intent);
                    } else {
                        // 权限被拒绝
                        Toast.makeText(this, "需要授予音频权限才能扫描本地音乐", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void initActivityResultLauncher() {
        // Only RESULT_OK reloads the list; any other result leaves the current list, adapter and
        // selection untouched.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 检查结果是否成功
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // 刷新本地音乐列表
                        initData();
                    }
                });
    }
    
    private void initView() {
        mIbBack = findViewById(R.id.ib_back);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSelectedCount = findViewById(R.id.tv_selected_count);
        mRvLocalMusic = findViewById(R.id.rv_local_music);
        mBtnAdd = findViewById(R.id.btn_add);
        mBtnScanMusic = findViewById(R.id.btn_scan_music); // 初始化扫描音乐按钮
        iv_em = findViewById(R.id.iv_em);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        ShowAdCommon.INSTANCE.showInteractionAd(LocalMusicSelectionActivity.this, "detailOpenInsert");
    }
    
    /**
     * Runs at start and again after a successful scan; each call re-reads preferences and builds a
     * fresh adapter, so earlier row selections are dropped and the counter restarts at zero.
     */
    private void initData() {
        // 从SharedPreferences获取本地已存储的音乐列表
        mMusicList = getLocalMusicList();
        
        // 检查音乐列表是否为空
        if (mMusicList.isEmpty()) {
            // 没有音乐时，显示扫描音乐按钮，隐藏音乐列表和添加按钮
            mRvLocalMusic.setVisibility(View.GONE);
            // The empty state hides the select-all box and the add button, so their listeners,
            // which use mAdapter, cannot be triggered before an adapter exists.
            mBtnScanMusic.setVisibility(View.VISIBLE);
            iv_em.setVisibility(View.VISIBLE);
            mCbSelectAll.setVisibility(View.GONE);
            mTvSelectedCount.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.GONE);
        } else {
            // 有音乐时，显示音乐列表和添加按钮，隐藏扫描音乐按钮
            mRvLocalMusic.setVisibility(View.VISIBLE);
            mBtnScanMusic.setVisibility(View.GONE);
            iv_em.setVisibility(View.GONE);
            mCbSelectAll.setVisibility(View.VISIBLE);
            mTvSelectedCount.setVisibility(View.VISIBLE);
            mBtnAdd.setVisibility(View.VISIBLE);
            
            // 设置RecyclerView
            mRvLocalMusic.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new LocalMusicSelectionAdapter(this, mMusicList);
            mRvLocalMusic.setAdapter(mAdapter);
            
            // 更新已选数量
            mSelectedCount = 0;
            updateSelectedCount();
            
            // 设置选择回调
            mAdapter.setOnItemSelectedListener((position, isChecked) -> {
                // The count is re-read from the adapter instead of being adjusted by isChecked, so
                // toggling the same row repeatedly stays correct.
                mSelectedCount = mAdapter.getSelectedMusicList().size();
                updateSelectedCount();
            });
        }
    }
    
    private void initListener() {
        // 返回按钮
        mIbBack.setOnClickListener(v -> finish());
        
        // 一键选择
        mCbSelectAll.setOnClickListener(v -> {
            // isChecked already holds the new state when the click listener runs, so true selects
            // every row and false clears them all.
            boolean isSelected = mCbSelectAll.isChecked();
            mAdapter.setAllSelected(isSelected);
            mSelectedCount = mAdapter.getSelectedMusicList().size();
            updateSelectedCount();
        });
        
        // 确认添加按钮
        mBtnAdd.setOnClickListener(v -> addSelectedMusic());
        
        // 扫描音乐按钮
        mBtnScanMusic.setOnClickListener(v -> {
            // 检查并申请权限
            checkAndRequestPermissions();
        });
    }
    
    /**
     * 检查并申请权限
     */
    private void checkAndRequestPermissions() {
        // Holds at most one permission, picked by API level; an empty list means access is already
        // granted.
        List<String> permissionsToRequest = new ArrayList<>();
        
        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 或更高版本
            int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO);
            Log.d("LocalMusicSelection", "READ_MEDIA_AUDIO permission: " + permissionResult);
            if (permissionResult != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_MEDIA_AUDIO);
                Log.d("LocalMusicSelection", "Adding READ_MEDIA_AUDIO to permissions list");
            }
        } else {
            // Android 12 或更低版本
            int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            Log.d("LocalMusicSelection", "READ_EXTERNAL_STORAGE permission: " + permissionResult);
            if (permissionResult != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                Log.d("LocalMusicSelection", "Adding READ_EXTERNAL_STORAGE to permissions list");
            }
        }
        
        Log.d("LocalMusicSelection", "Permissions list size: " + permissionsToRequest.size());
        // For example, with READ_MEDIA_AUDIO denied on API 33 the list has one entry, so the
        // banner is shown and the system dialog is requested, and the scan screen then opens from
        // the permission callback instead of from here.
        if (!permissionsToRequest.isEmpty()) {
            // 有需要申请的权限
            Log.d("LocalMusicSelection", "Requesting permissions: " + permissionsToRequest);
            showPermissionSnackbar();
            requestPermissionLauncher.launch(permissionsToRequest.toArray(new String[0]));
        } else {
            // 权限已授予，跳转到扫描音乐页面
            Log.d("LocalMusicSelection", "Permissions already granted, starting ScanMusicActivity");
            // The list type is forwarded so the scan screen receives the same extra this screen
            // was opened with.
            Intent intent = new Intent(this, ScanMusicActivity.class);
            intent.putExtra(EXTRA_LIST_TYPE, mListType);
            // 使用ActivityResultLauncher启动ScanMusicActivity
            activityResultLauncher.launch(intent);
        }
    }

    private void showPermissionSnackbar(){
        // Any earlier banner is dismissed first so repeated taps do not leave an older one on
        // screen.
        if(null != snackbar) snackbar.dismiss();
        snackbar = new PermissionSnackbar(this, findViewById(android.R.id.content));
        snackbar.show("权限使用说明", "申请存储权限，用于扫描和访问本地音乐文件", 100f);
    }
    
    private void updateSelectedCount() {
        // For example, three selected rows render as 已选3个.
        mTvSelectedCount.setText("已选" + mSelectedCount + "个");
    }
    
    private void addSelectedMusic() {
        // 获取选中的音乐列表
        List<MusicBean> selectedMusicList = mAdapter.getSelectedMusicList();
        
        // With nothing selected, nothing is saved and the screen stays open.
        if (selectedMusicList.isEmpty()) {
            Toast.makeText(this, "请选择要添加的歌曲", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 保存选中的音乐到SharedPreferences
        saveSelectedMusicToList(selectedMusicList, mListType);
        
        // 显示添加成功提示
        String listName = LIST_TYPE_COLLECTION.equals(mListType) ? "我的收藏" : "我喜欢的";
        // The toast reports how many songs were selected, not how many were new; ids already in
        // the stored list are skipped when saving but still counted here.
        Toast.makeText(this, "成功添加" + selectedMusicList.size() + "首歌曲到" + listName, Toast.LENGTH_SHORT).show();
        
        // 关闭当前页面
        finish();
    }
    
    /**
     * Appends the given songs to the cached list without checking for duplicates, then writes the
     * whole list back as JSON under the same key that getLocalMusicList reads.
     */
    private void saveSelectedMusicToLocal(List<MusicBean> selectedMusicList) {
        // 获取本地已存储的音乐列表
        List<MusicBean> localMusicList = getLocalMusicList();
        // 添加选中的音乐
        localMusicList.addAll(selectedMusicList);
        // 保存回SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString("key_local_music_list", gson.toJson(localMusicList));
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following read sees the new list.
        editor.apply();
    }
    
    /**
     * Returns a new empty list when the key is absent, so callers can use isEmpty and addAll
     * without a null check; each call parses a fresh list from the stored JSON.
     */
    private List<MusicBean> getLocalMusicList() {
        SharedPreferences sharedPreferences = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        String musicListJson = sharedPreferences.getString("key_local_music_list", null);
        Gson gson = new Gson();
        if (musicListJson != null) {
            // The anonymous TypeToken subclass keeps the generic element type that a plain
            // List.class would lose, so elements come back as MusicBean.
            Type listType = new TypeToken<List<MusicBean>>() {}.getType();
            return gson.fromJson(musicListJson, listType);
        } else {
            return new ArrayList<>();
        }
    }
    
    private void saveSelectedMusicToList(List<MusicBean> selectedMusicList, String listType) {
        // 从SharedPreferences获取现有的收藏/喜欢音乐ID列表
        SharedPreferences sharedPreferences = getSharedPreferences("music_preferences", MODE_PRIVATE);
        // The collection type maps to liked_songs, and any other value, null included, maps to
        // favorite_songs.
        String listKey = LIST_TYPE_COLLECTION.equals(listType) ? "liked_songs" : "favorite_songs";
        // A missing key defaults to an empty JSON array, so parsing yields an empty list to add
        // to.
        String songsJson = sharedPreferences.getString(listKey, "[]");
        
        // 解析现有的ID列表
        Gson gson = new Gson();
        // Ids are stored as a JSON array of numbers and read back as Long, which matches the boxed
        // long from getId used in contains.
        Type type = new TypeToken<List<Long>>() {}.getType();
        List<Long> existingIds = gson.fromJson(songsJson, type);
        
        // 添加新选中的音乐ID
        for (MusicBean music : selectedMusicList) {
            long musicId = music.getId();
            // contains compares boxed Long values with equals, so an id already present is
            // skipped; for example, existing [5, 7] plus selected ids 7 and 9 gives [5, 7, 9],
            // keeping the original order.
            if (!existingIds.contains(musicId)) {
                existingIds.add(musicId);
            }
        }
        
        // 保存更新后的ID列表
        String updatedJson = gson.toJson(existingIds);
        sharedPreferences.edit().putString(listKey, updatedJson).apply();
    }
}
