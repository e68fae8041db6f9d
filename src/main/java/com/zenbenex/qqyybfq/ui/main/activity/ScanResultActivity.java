/*
 * Shows the songs passed in the launching intent under "scan_result_list" and lets the user pick
 * some or all of them. On import, it appends the picks to a song list stored as JSON in the
 * "local_music_cache" preferences, then closes with RESULT_OK. The adapter owns the selection, and
 * the activity reads getSelectedMusicList() after each item or select-all change to refresh the
 * counter text. Storage is read-modify-write: the whole stored list is parsed, extended and
 * written back as one string.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.ui.main.adapter.ScanResultAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends AppCompatActivity {

    // 控件声明
    private ImageButton mIbBack;
    private CheckBox mCbSelectAll;
    private TextView mTvTitle;
    private TextView mTvSelectedCount;
    private RecyclerView mRvScanResult;
    private Button mBtnImportAll;

    // 数据与适配器
    private ScanResultAdapter mAdapter;
    private List<MusicBean> mMusicList; // 扫描结果列表
    private int mSelectedCount = 0; // 选中歌曲数量
    /**
     * Read from the intent extra "list_type"; it is null when the caller passes none.
     */
    private String mListType; // 列表类型（COLLECTION=收藏，FAVORITE=喜欢）

    // 常量（需与调用方保持一致）
    private static final String EXTRA_LIST_TYPE = "list_type";
    private static final String LIST_TYPE_COLLECTION = "COLLECTION";
    private static final String LIST_TYPE_FAVORITE = "FAVORITE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);

        // 获取传递的列表类型
        mListType = getIntent().getStringExtra(EXTRA_LIST_TYPE);

        // 初始化控件、数据、监听器
        initView();
        // initData must run after initView because it writes to the title and count views that
        // initView looks up.
        initData();
        initListener();
    }

    /** 初始化控件 */
    private void initView() {
        mIbBack = findViewById(R.id.ib_back);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSelectedCount = findViewById(R.id.tv_selected_count);
        mRvScanResult = findViewById(R.id.rv_scan_result);
        mBtnImportAll = findViewById(R.id.btn_import_all);
        ImmersionBar.with(this)
                .statusBarDarkFont(true) // 状态栏深色
                .init();

        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");
    }

    /** 初始化数据 */
    private void initData() {
        // 1. 获取扫描结果列表
        mMusicList = (ArrayList<MusicBean>) getIntent().getSerializableExtra("scan_result_list");
        // A missing extra gives an empty list, so the title shows zero songs and import only shows
        // the "select songs" toast.
        if (mMusicList == null) {
            mMusicList = new ArrayList<>();
        }

        // 2. 更新标题与选中数量
        mTvTitle.setText("扫描到" + mMusicList.size() + "首歌");
        updateSelectedCount();

        // 3. 初始化RecyclerView与适配器
        mRvScanResult.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScanResultAdapter(this, mMusicList);
        mRvScanResult.setAdapter(mAdapter);

        // 4. 默认未选中，选中数量置0；设置条目选中监听，实时更新选中数量
        mSelectedCount = 0;
        // The count is re-derived from the adapter's selection rather than adjusted by isSelected,
        // so it matches what the adapter reports; for example, selecting three items and then
        // unchecking one shows 已选2个.
        mAdapter.setOnItemSelectedListener((position, isSelected) -> {
            mSelectedCount = mAdapter.getSelectedMusicList().size();
            updateSelectedCount();
        });
    }

    /** 初始化点击/状态监听 */
    private void initListener() {
        // 1. 返回按钮：关闭当前页面
        mIbBack.setOnClickListener(v -> finish());

        // 2. 全选复选框：切换所有条目选中状态
        mCbSelectAll.setOnClickListener(v -> {
            // isChecked already reflects the new state when the click listener fires, so checking
            // selects every item and unchecking clears them all.
            boolean isAllSelected = mCbSelectAll.isChecked();
            mAdapter.setAllSelected(isAllSelected);
            mSelectedCount = mAdapter.getSelectedMusicList().size();
            updateSelectedCount();
        });

        // 3. 全部导入按钮：保存选中歌曲
        mBtnImportAll.setOnClickListener(v -> importSelectedMusic());
    }

    /** 更新选中数量文本 */
    private void updateSelectedCount() {
        mTvSelectedCount.setText("已选" + mSelectedCount + "个");
    }

    /** 导入选中歌曲（追加到本地歌曲列表） */
    private void importSelectedMusic() {
        List<MusicBean> selectedList = mAdapter.getSelectedMusicList();
        // Nothing is written and the screen stays open when no song is selected.
        if (selectedList.isEmpty()) {
            Toast.makeText(this, "请选择要导入的歌曲", Toast.LENGTH_SHORT).show();
            return;
        }

        // 保存到本地存储
        saveSelectedMusicToLocal(selectedList);
        Toast.makeText(this, "成功导入" + selectedList.size() + "首歌曲", Toast.LENGTH_SHORT).show();

        // 返回RESULT_OK
        setResult(RESULT_OK);
        finish();
    }

    /** 保存选中歌曲到本地存储 */
    private void saveSelectedMusicToLocal(List<MusicBean> musicList) {
        // 1. 获取本地歌曲列表
        List<MusicBean> globalMusicList = getLocalMusicList();
        // 2. 直接添加选中歌曲
        globalMusicList.addAll(musicList);
        // 3. 保存回本地列表
        saveLocalMusicList(globalMusicList);
    }

    /** 辅助方法：将选中歌曲ID保存到对应的分类列表 */
    private void saveSelectedMusicToList(List<MusicBean> musicList, String key) {
        // Merges the IDs of the given songs into a JSON array of longs in "music_preferences".
        // COLLECTION maps to the key "liked_songs", and any other value, including FAVORITE or
        // null, maps to "favorite_songs".
        SharedPreferences sp = getSharedPreferences("music_preferences", MODE_PRIVATE);
        Gson gson = new Gson();
        String listKey = LIST_TYPE_COLLECTION.equals(key) ? "liked_songs" : "favorite_songs";
        // 读取现有ID列表（强类型）
        String listJson = sp.getString(listKey, "[]");
        // A missing key defaults to "[]", so parsing yields an empty list to add to.
        List<Long> idList = gson.fromJson(listJson, new TypeToken<List<Long>>() {}.getType());

        // 去重添加ID（仅更新对应列表）
        for (MusicBean musicBean : musicList) {
            long musicId = musicBean.getId();
            // IDs already present are skipped, so stored [5,7] plus songs 7 and 9 becomes [5,7,9];
            // new IDs are appended in selection order.
            if (!idList.contains(musicId)) {
                idList.add(musicId);
            }
        }

        // 仅保存当前列表（不修改全局列表）
        String updatedJson = gson.toJson(idList);
        sp.edit().putString(listKey, updatedJson).apply();
    }

    /** 获取本地歌曲列表 */
    private List<MusicBean> getLocalMusicList() {
        // Uses the same file and key as saveLocalMusicList; the list is one JSON string that is
        // replaced whole on every save.
        SharedPreferences sp = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        String json = sp.getString("key_local_music_list", null);
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<List<MusicBean>>() {}.getType());
        }
        // With no stored value yet, a fresh empty list is returned, so the first import writes
        // just the selection.
        return new ArrayList<>();
    }

    /** 保存本地歌曲列表（直接覆盖）*/
    private void saveLocalMusicList(List<MusicBean> musicList) {
        // apply() writes asynchronously, so the activity can finish straight after this call.
        SharedPreferences sp = getSharedPreferences("local_music_cache", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(musicList);
        sp.edit().putString("key_local_music_list", json).apply();
    }
}
