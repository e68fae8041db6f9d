/*
 * Shows a fixed list of music news items in a vertical list and opens a detail screen for a tapped
 * item, passing only its title. onCreate inflates the view binding and sets it as content before
 * initView touches any bound view. initView fills the backing list before creating the adapter,
 * and the click callback reads items back from that same list by position.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicNewsBean;
import com.zenbenex.qqyybfq.databinding.ActivityMusicNewsListBinding;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicNewsAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MusicNewsListActivity extends AppCompatActivity {
    private ActivityMusicNewsListBinding binding;
    private MusicNewsAdapter musicNewsAdapter;
    /**
     * Filled once by initMusicNewsData and handed to the adapter, so a click position indexes the
     * same items the rows show.
     */
    private List<MusicNewsBean> musicNewsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMusicNewsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ShowAdCommon.INSTANCE.showInteractionAd(MusicNewsListActivity.this, "detailOpenInsert");
        initView();
    }

    private void initView() {
        // Light status bar icons here, while the selection screen asks for dark ones.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        
        // 设置返回按钮
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // 设置标题
        binding.textTitle.setText("音乐资讯");
        
        // 设置RecyclerView
        binding.rvMusicNews.setLayoutManager(new LinearLayoutManager(this));
        
        // 初始化音乐资讯数据
        initMusicNewsData();
        
        // 设置适配器
        musicNewsAdapter = new MusicNewsAdapter(this, musicNewsList);
        binding.rvMusicNews.setAdapter(musicNewsAdapter);
        
        // 设置Item点击事件
        musicNewsAdapter.setOnItemClickListener(new MusicNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 处理单个资讯项点击事件
                MusicNewsBean news = musicNewsList.get(position);
                // The detail screen receives only the title string under the key title; the
                // source, time and image are not passed.
                if (news != null) {
                    // 跳转到详情页面
                    Intent intent = new Intent(MusicNewsListActivity.this, BeautifulDetialActivity.class);
                    intent.putExtra("title", news.getTitle());
                    startActivity(intent);
                }
            }

            @Override
            public void onPlayButtonClick(int position) {
                // 播放按钮点击不做处理
            }
        });
    }
    
    /**
     * Appends ten hard-coded items each time it runs, each built from a title, a source label, a
     * time string and a mipmap image id; initView calls it once, so the list is not duplicated.
     */
    private void initMusicNewsData() {
        // 固定的资讯数据
        musicNewsList.add(new MusicNewsBean("张学友60+巡回演唱会首尔站”登陆迎仕柏综艺馆", "来源：中国音乐网", "2025-09-18 17:35:45", R.mipmap.bfq_img60));
        musicNewsList.add(new MusicNewsBean("周传雄「念念不忘·再遇见」巡演温州站圆满落幕", "来源：中国音乐网", "2025-06-04 08:18:44", R.mipmap.bfq_img61));
        musicNewsList.add(new MusicNewsBean("王嘉尔全新单曲《High Alone》正式上线 网易云音乐国内独家首发", "来源：中国音乐网", "2025-02-13 15:47:57", R.mipmap.bfq_img62));
        musicNewsList.add(new MusicNewsBean("歌手赵跃然新歌《风予月》上线", "来源：中国音乐网", "2025-11-04 08:33:52", R.mipmap.bfq_img63));
        musicNewsList.add(new MusicNewsBean("阿兰新歌《纳木措》上线华为音乐，聆听藏族元素与电子国风融...", "来源：中国音乐网", "2024-09-09 17:30:00", R.mipmap.bfq_img64));
        musicNewsList.add(new MusicNewsBean("从敢于非凡到唱出非凡，刘德华《非凡》新曲及同名MV上线华为音...", "来源：中国音乐网", "2025-12-30 11:35:38", R.mipmap.bfq_img65));
        musicNewsList.add(new MusicNewsBean("王菲罕见开嗓，为女儿窦靖童首部电视剧唱主题曲", "来源：中国音乐网", "2025-07-11 13:03:28", R.mipmap.bfq_img66));
        musicNewsList.add(new MusicNewsBean("华语R&B教父陶喆全新力作《STUPID POP SONGS》网易云音...", "来源：中国音乐网", "2025-04-15 18:53:51", R.mipmap.bfq_img67));
        musicNewsList.add(new MusicNewsBean("36岁自在启程！任嘉伦全新专辑《36・启》4月11日网易云音乐独家...", "来源：中国音乐网", "2025-04-11 16:00:28 ", R.mipmap.bfq_img68));
        musicNewsList.add(new MusicNewsBean("谢少携《Crucifixus》新歌震撼来袭 千字说唱开启新篇章", "来源：中国音乐网", "2024-12-28 21:52:39", R.mipmap.bfq_img69));
    }
}
