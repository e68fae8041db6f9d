/*
 * Lists the songs recorded as downloads in the app database, plays a tapped song and deletes the
 * records of selected songs. loadDownloadRecords rebuilds downloadList from the DAO, marks each
 * song local and switches between list and empty view; it runs from onCreate, from onResume and
 * after each deletion. The "管理" text toggles a manage mode that puts the adapter into selection
 * mode and shows the bottom bar with the select-all box and delete button. In manage mode the
 * adapter's selection and the select-all box are kept in step through updateSelectAllStatus.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.DownloadRecord;
import com.zenbenex.qqyybfq.bean.MusicBean;
import com.zenbenex.qqyybfq.bean.MusicDatabase;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicListAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理页面
 * 显示已下载的歌曲列表，支持播放、管理等功能
 */
public class DownloadManagerActivity extends AppCompatActivity {
    
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvManage;
    private RecyclerView rvDownloadList;
    private LinearLayout llEmptyState;
    private LinearLayout llManageBottomBar;
    private CheckBox cbSelectAll;
    private Button btnDelete;
    
    /**
     * Created over downloadList, the same list loadDownloadRecords clears and refills.
     */
    private MusicListAdapter adapter;
    private List<MusicBean> downloadList;
    /**
     * Decides whether an item tap toggles its selection or starts playback.
     */
    private boolean isManageMode = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        
        initView();
        initData();
        initEvent();
    }
    
    private void initView() {
        // 设置状态栏字体颜色为白色
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        //详情页打开插屏广告位
        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");
        
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvManage = findViewById(R.id.tv_manage);
        rvDownloadList = findViewById(R.id.rv_download_list);
        llEmptyState = findViewById(R.id.ll_empty_state);
        llManageBottomBar = findViewById(R.id.ll_manage_bottom_bar);
        cbSelectAll = findViewById(R.id.cb_select_all);
        btnDelete = findViewById(R.id.btn_delete);
        
        tvTitle.setText("下载管理");
        tvManage.setText("管理");
        
        rvDownloadList.setLayoutManager(new LinearLayoutManager(this));
        downloadList = new ArrayList<>();
        adapter = new MusicListAdapter(this, downloadList);
        adapter.setLocalMusicList(false);

        rvDownloadList.setAdapter(adapter);
    }
    
    private void initData() {
        // onResume also loads the records, so on first display they are read twice, and returning
        // from another screen picks up any change.
        loadDownloadRecords();
    }
    
    /**
     * 加载下载记录
     */
    private void loadDownloadRecords() {
        // 从数据库加载下载记录
        List<DownloadRecord> records = MusicDatabase.getInstance(this).musicDao().getAllDownloadRecords();
        // Cleared first so a reload replaces the list instead of adding duplicates.
        downloadList.clear();
        for (DownloadRecord record : records) {
            MusicBean musicBean = record.toMusicBean();
            // Every download is marked local before it is handed to the adapter or to the player.
            musicBean.setLocal(true);
            downloadList.add(musicBean);
        }
        
        // The empty branch hides the bottom bar but leaves isManageMode unchanged;
        // deleteSelectedSongs leaves manage mode itself when the list empties.
        if (downloadList.isEmpty()) {
            llEmptyState.setVisibility(View.VISIBLE);
            rvDownloadList.setVisibility(View.GONE);
            llManageBottomBar.setVisibility(View.GONE);
        } else {
            llEmptyState.setVisibility(View.GONE);
            rvDownloadList.setVisibility(View.VISIBLE);
            // The bottom bar is left as it is here, so it stays visible after a reload in manage
            // mode.
            adapter.updateData(downloadList);
        }
    }
    
    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleManageMode();
            }
        });
        
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // new state.
                boolean isSelected = cbSelectAll.isChecked();
                adapter.selectAll(isSelected);
            }
        });
        
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedSongs();
            }
        });
        
        adapter.setOnItemClickListener(new MusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isManageMode) {
                    // 在管理模式下，点击项切换选择状态
                    boolean isSelected = adapter.isItemSelected(position);
                    adapter.setItemSelected(position, !isSelected);
                    updateSelectAllStatus();
                } else {
                    // 播放
                    playMusic(position);
                }
            }

            @Override
            public void onPlayButtonClick(int position) {
                playMusic(position);
            }

            @Override
            public void onCheckBoxClick(int position, boolean isChecked) {
                // Recomputed after each checkbox change so the select-all box matches the adapter.
                updateSelectAllStatus();
            }

            @Override
            public void onItemLongClick(int position) {
                // 下载管理不需要长按功能
            }

            @Override
            public void onAddPlaylistClick(int position) {
                // 下载管理不需要添加到歌单功能
            }

            @Override
            public void onShareClick(int position) {
                // 下载管理不需要分享功能
            }
        });
    }
    
    /**
     * 切换管理模式（按钮在管理和取消管理之间切换）
     */
    private void toggleManageMode() {
        // toggleManageMode flips the flag instead of setting it, so each call switches to the
        // opposite mode.
        isManageMode = !isManageMode;
        if (isManageMode) {
            tvManage.setText("取消管理");
            llManageBottomBar.setVisibility(View.VISIBLE);
            adapter.setManageMode(true);
            // Entering manage mode starts with the select-all box cleared.
            cbSelectAll.setChecked(false);
        } else {
            tvManage.setText("管理");
            llManageBottomBar.setVisibility(View.GONE);
            adapter.setManageMode(false);
            // Leaving manage mode drops the selection, so it is not still set the next time the
            // mode is entered.
            adapter.clearSelection();
        }
    }
    
    /**
     * 更新全选复选框状态
     */
    private void updateSelectAllStatus() {
        // The adapter decides what counts as all selected; this only mirrors it in the checkbox.
        boolean allSelected = adapter.isAllSelected();
        cbSelectAll.setChecked(allSelected);
    }
    
    /**
     * 删除选中的歌曲
     */
    private void deleteSelectedSongs() {
        // Only database records are removed here; this method does nothing to the song files.
        List<MusicBean> selectedList = adapter.getSelectedSongList();
        // With nothing selected the method stops before any database access.
        if (selectedList.isEmpty()) {
            Toast.makeText(this, "请选择要删除的歌曲", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 从数据库删除下载记录
        for (MusicBean music : selectedList) {
            // Re-queries all records for each selected song and deletes the first one whose music
            // id matches, so each song removes at most one record.
            List<DownloadRecord> records = MusicDatabase.getInstance(this).musicDao().getAllDownloadRecords();
            for (DownloadRecord record : records) {
                if (record.getMusicId() == music.getId()) {
                    MusicDatabase.getInstance(this).musicDao().deleteDownloadRecord(record);
                    break;
                }
            }
        }
        
        // 重新加载列表
        adapter.clearSelection();
        // Rebuilding from the database lets the list show only the records that remain.
        loadDownloadRecords();
        
        // 如果列表为空，退出管理模式
        if (downloadList.isEmpty()) {
            // Called only while manage mode is on, so this flip turns it off once no songs are
            // left.
            toggleManageMode();
        }
        
        // The count is the number of selected songs, not the number of records actually deleted.
        Toast.makeText(this, "已删除 " + selectedList.size() + " 首歌曲", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 播放歌曲
     */
    private void playMusic(int position) {
        // An out-of-range position is ignored instead of starting the player.
        if (position < 0 || position >= downloadList.size()) return;

        Intent intent = new Intent(DownloadManagerActivity.this, PlayActivity.class);
        // A copy is passed so that later reloads of downloadList do not change the list given to
        // the player.
        intent.putExtra("extra_music_list", new ArrayList<MusicBean>(downloadList));
        intent.putExtra("extra_play_index", position);
        // Hands the player the whole download list with the tapped index and the replace mode.
        intent.putExtra("extra_list_operation_mode", PlayActivity.LIST_OPERATION_REPLACE);

        startActivity(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back into view, so the list reflects the database's
        // current records.
        loadDownloadRecords();
    }
}
