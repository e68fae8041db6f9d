/*
 * Runs the tools tab: it shows the stored device id, wires tool buttons that open the calculator,
 * flashlight, travel bill and decibel meter screens or start a handheld barrage, and lists the
 * first few music news items. initView registers one ActivityResultLauncher, and almost every
 * navigation goes through it so that returning shows an interstitial ad. initRecyclerView creates
 * the adapter over the musicNewsList field. initData then refills that same list from built-in
 * sample entries and notifies the adapter, so the adapter must exist before initData runs.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.fentetix.common.base.AhfwBaseFragment;
import com.fentetix.common.base.AhfwViewModel;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.bean.MusicNewsBean;
import com.zenbenex.qqyybfq.databinding.FragmentToolBinding;
import com.zenbenex.qqyybfq.ui.main.activity.DecibelMeterActivity;
import com.zenbenex.qqyybfq.ui.main.activity.BeautifulDetialActivity;
import com.zenbenex.qqyybfq.ui.main.activity.CalculatorActivity;
import com.zenbenex.qqyybfq.ui.main.activity.FlashlightActivity;
import com.zenbenex.qqyybfq.ui.main.activity.MusicNewsListActivity;
import com.zenbenex.qqyybfq.ui.main.activity.TravelBillActivity;
import com.zenbenex.qqyybfq.ui.main.adapter.MusicNewsAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.fenlemex.barrage_demo.BarrageManager;

import java.util.ArrayList;
import java.util.List;

public class ToolFragment extends AhfwBaseFragment<FragmentToolBinding, AhfwViewModel> {

    /**
     * Created once and never replaced, because the adapter is built over it and onItemClick
     * indexes it by position; initMusicNewsData clears and refills it rather than assigning a new
     * list.
     */
    private List<MusicNewsBean> musicNewsList = new ArrayList<>();
    private MusicNewsAdapter musicNewsAdapter;

    /**
     * Shared by the news links and the four activity tool buttons; its callback runs when the
     * started activity returns and shows the "detailBackInsert" interstitial ad.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public void initView() {

        // The device id comes from the MMKV-backed utility and is shown as plain text with no
        // formatting.
        String deviceId = MmkvUtils.INSTANCE.getDeviceId();
        mBinding.tvDeviceId.setText(deviceId);

        // statusBarDarkFont(false) gives light status bar icons and text for this tab.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // 注册ActivityResultLauncher，页面返回时显示插屏广告
        initActivityResultLauncher();

        // 初始化RecyclerView
        initRecyclerView();

        // 设置全部按钮点击事件
        mBinding.tvAll.setOnClickListener(v
                -> {
            // 跳转到新闻列表页面
                    Intent intent = new Intent(getContext(), MusicNewsListActivity.class);
                    // Launched through the shared launcher rather than startActivity, so coming
                    // back from the list page triggers the interstitial ad.
                    activityResultLauncher.launch(intent);
                }
        );
    }

    private void initActivityResultLauncher() {
        // 注册ActivityResultLauncher，页面返回时显示插屏广告
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // This branch only reads the returned intent; the ad call sits outside it, so
                    // the ad is shown for any result code, including RESULT_CANCELED after a back
                    // press.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                    }
                    // 显示插屏广告
                    ShowAdCommon.INSTANCE.showInteractionAd((AppCompatActivity) getActivity(), "detailBackInsert");
                }
        );
    }

    @Override
    public void initData() {
        // initMusicNewsData calls notifyDataSetChanged on musicNewsAdapter, so initRecyclerView,
        // called from initView, has to have run before this or the call hits a null adapter.
        initToolData();
        initMusicNewsData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBinding.rvMusicNews.setLayoutManager(layoutManager);

        // 设置适配器
        musicNewsAdapter = new MusicNewsAdapter(getContext(), musicNewsList);
        // The adapter receives the field list itself, which is why later updates mutate that list
        // in place and then call notifyDataSetChanged.
        mBinding.rvMusicNews.setAdapter(musicNewsAdapter);

        // 设置item点击事件
        musicNewsAdapter.setOnItemClickListener(new MusicNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 跳转到详情页面
                MusicNewsBean musicNewsBean = musicNewsList.get(position);
                // The position from the adapter indexes the field list, which holds at most four
                // items after initMusicNewsData.
                if (musicNewsBean != null) {
                    Intent intent = new Intent(getContext(), BeautifulDetialActivity.class);
                    // Only the title travels to the detail page, under the extra key "title";
                    // source, time and image are not passed.
                    intent.putExtra("title", musicNewsBean.getTitle());
                    activityResultLauncher.launch(intent);
                }
            }

            // Left empty, so the play button on a news row has no effect on this screen.
            @Override
            public void onPlayButtonClick(int position) {
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置各个工具按钮的点击事件
        mBinding.ivScdm.setOnClickListener(v -> {
            // Started directly instead of through activityResultLauncher, so returning from the
            // barrage shows no interstitial ad.
            BarrageManager.startHandheldBarrage(getContext());
        });

        mBinding.ivJsq.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CalculatorActivity.class);
            activityResultLauncher.launch(intent);
        });
        mBinding.ivSdt.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FlashlightActivity.class);
            activityResultLauncher.launch(intent);
        });
        mBinding.ivJzb.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), TravelBillActivity.class);
            activityResultLauncher.launch(intent);
        });
        mBinding.ivFby.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DecibelMeterActivity.class);
            activityResultLauncher.launch(intent);
        });
    }

    private void initToolData() {
    }

    private void initMusicNewsData() {
        // 构造模拟数据
        List<MusicNewsBean> musicNewsList = new ArrayList<>();
        // These entries go into a local list that shadows the field; only the copy loop below
        // moves entries into the list the adapter shows.
        musicNewsList.add(new MusicNewsBean("张学友60+巡回演唱会首尔站”登陆迎仕柏综艺馆", "来源：中国音乐网", "2025-09-18 17:35:45", R.mipmap.bfq_img60));
        musicNewsList.add(new MusicNewsBean("周传雄「念念不忘·再遇见」巡演温州站圆满落幕", "来源：中国音乐网", "2025-06-04 08:18:44", R.mipmap.bfq_img61));
        musicNewsList.add(new MusicNewsBean("王嘉尔全新单曲《High Alone》正式上线 网易云音乐国内独家首发", "来源：中国音乐网", "2025-02-13 15:47:57", R.mipmap.bfq_img62));
        musicNewsList.add(new MusicNewsBean("歌手赵跃然新歌《风予月》上线", "来源：中国音乐网", "2025-11-04 08:33:52", R.mipmap.bfq_img63));
        musicNewsList.add(new MusicNewsBean("阿兰新歌《纳木措》上线华为音乐，聆听藏族元素与电子国风融...", "来源：中国音乐网", "2024-09-09 17:30:00", R.mipmap.bfq_img64));
        musicNewsList.add(new MusicNewsBean("从敢于非凡到唱出非凡，刘德华《非凡》新曲及同名MV上线华为音...", "来源：中国音乐网", "2025-12-30 11:35:38", R.mipmap.bfq_img65));
        musicNewsList.add(new MusicNewsBean("王菲罕见开嗓，为女儿窦靖童首部电视剧唱主题曲", "来源：中国音乐网", "2025-07-11 13:03:28", R.mipmap.bfq_img66));
        musicNewsList.add(new MusicNewsBean("华语R&B教父陶喆全新力作《STUPID POP SONGS》网易云音...", "来源：中国音乐网", "2025-04-15 18:53:51", R.mipmap.bfq_img67));
        musicNewsList.add(new MusicNewsBean("36岁自在启程！任嘉伦全新专辑《36・启》4月11日网易云音乐独家...", "来源：中国音乐网",  "2025-04-11 16:00:28 ", R.mipmap.bfq_img68)
        );
        musicNewsList.add(new MusicNewsBean("谢少携《Crucifixus》新歌震撼来袭 千字说唱开启新篇章", "来源：中国音乐网", "2024-12-28 21:52:39", R.mipmap.bfq_img69));
        // 最多显示的条数
        int maxItems = 4;

        // 更新UI
        this.musicNewsList.clear();
        // With 10 sample entries and maxItems 4, min(4, 10) is 4, so entries 0 to 3 are copied; a
        // shorter list would be copied whole without an IndexOutOfBoundsException.
        for (int i = 0; i < Math.min(maxItems, musicNewsList.size()); i++) {
            this.musicNewsList.add(musicNewsList.get(i));
        }
        // A full refresh is needed because the list was cleared and rebuilt, not changed item by
        // item.
        musicNewsAdapter.notifyDataSetChanged();
    }
}
