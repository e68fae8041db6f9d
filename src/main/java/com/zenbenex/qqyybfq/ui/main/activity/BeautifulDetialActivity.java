/*
 * Shows a detail page for a news item named by the "title" Intent extra. The title is matched
 * against a fixed set of headline strings to pick a header image, and it is then displayed as the
 * page title. A title that matches no case leaves the image as laid out but still sets the text.
 * An interstitial ad is requested on creation, and the back button finishes the activity.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.databinding.ActivityBeautifulDetialBinding;
import com.gyf.immersionbar.ImmersionBar;

public class BeautifulDetialActivity extends AppCompatActivity {

    private ActivityBeautifulDetialBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBeautifulDetialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");
        initView();
    }

    private void initView() {
        // Dark status-bar icons here, where the other screens call statusBarDarkFont(false).
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        binding.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Matching uses exact string equality, so the extra must equal a case label character for
        // character, trailing ellipsis and punctuation included. There is no default branch.
        switch (title) {
            // 36岁自在启程！任嘉伦全新专辑《36・启》4月11日网易云音乐独家...
            case "36岁自在启程！任嘉伦全新专辑《36・启》4月11日网易云音乐独家...":
                // Each case maps one headline to one image resource; a new headline needs its own
                // case here.
                binding.iv1.setImageResource(R.mipmap.yyzx_img9);
                break;
            //从敢于非凡到唱出非凡，刘德华《非凡》新曲及同名MV上线华为音...
            case "从敢于非凡到唱出非凡，刘德华《非凡》新曲及同名MV上线华为音...":
                binding.iv1.setImageResource(R.mipmap.yyzx_img6);
                break;
            case "张学友60+巡回演唱会首尔站”登陆迎仕柏综艺馆":
                binding.iv1.setImageResource(R.mipmap.yyzx_img1);
                break;
            case "歌手赵跃然新歌《风予月》上线":
                binding.iv1.setImageResource(R.mipmap.yyzx_img4);
                break;
            case "阿兰新歌《纳木措》上线华为音乐，聆听藏族元素与电子国风融...":
                binding.iv1.setImageResource(R.mipmap.yyzx_img5);
                break;
            case "华语R&B教父陶喆全新力作《STUPID POP SONGS》网易云音...":
                binding.iv1.setImageResource(R.mipmap.yyzx_img8);
                break;
            case "王菲罕见开嗓，为女儿窦靖童首部电视剧唱主题曲":
                binding.iv1.setImageResource(R.mipmap.yyzx_img7);
                break;
            case "周传雄「念念不忘\u00b7再遇见」巡演温州站圆满落幕":
                binding.iv1.setImageResource(R.mipmap.yyzx_img2);
                break;
            case "谢少携《Crucifixus》新歌震撼来袭 千字说唱开启新篇章":
                binding.iv1.setImageResource(R.mipmap.yyzx_img10);
                break;
            case "王嘉尔全新单曲《High Alone》正式上线 网易云音乐国内独家首发":
                binding.iv1.setImageResource(R.mipmap.yyzx_img3);
                break;
        }
        // Runs after the switch whether or not any case matched.
        binding.textTitle.setText(title);
    }
}
