/*
 * Shows a landscape banner whose background color, text color, text and scroll speed come from
 * Intent extras, with the text sliding across in an endless linear loop. onCreate locks landscape
 * before inflating the layout. initView binds the views, and initData then styles them. The
 * animation starts only when text was supplied, and an interstitial ad is requested after setup.
 */
package com.zenbenex.qqyybfq.ui.main.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.zenbenex.qqyybfq.R;
import com.gyf.immersionbar.ImmersionBar;

public class BarrageDisplayActivity extends AppCompatActivity {

    private ImageView ivBack;
    private RelativeLayout rlBarrageBg;
    private TextView tvBarrageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕方向为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_barrage_display);

        initView();
        initData();
        // 插屏广告
        ShowAdCommon.INSTANCE.showInteractionAd(this, "detailOpenInsert");
    }

    private void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();


        ivBack = findViewById(R.id.iv_back);
        rlBarrageBg = findViewById(R.id.rl_barrage_bg);
        tvBarrageText = findViewById(R.id.tv_barrage_text);

        // 返回按钮点击事件
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // 从 Intent 中获取传递的数据
        Intent intent = getIntent();
        if (intent != null) {
            // Each color extra is optional, but when present it must be a string Color.parseColor
            // accepts, such as "#FF0000", or parseColor throws IllegalArgumentException.
            String bgColor = intent.getStringExtra("bgColor");
            String textColor = intent.getStringExtra("textColor");
            // Without the extra the speed is 1.0, which gives the 10-second base pass.
            float scrollSpeed = intent.getFloatExtra("scrollSpeed", 1.0f);
            String barrageContent = intent.getStringExtra("barrageContent");

            // 设置背景颜色
            if (bgColor != null) {
                rlBarrageBg.setBackgroundColor(Color.parseColor(bgColor));
            }

            // 设置文字颜色
            if (textColor != null) {
                tvBarrageText.setTextColor(Color.parseColor(textColor));
            }

            // 设置弹幕内容并开始滚动动画
            if (barrageContent != null) {
                tvBarrageText.setText(barrageContent);
                // 开始滚动动画
                startScrollAnimation(scrollSpeed);
            }
        }
    }

    /**
     * 从左到右滑动动画
     *
     * @param scrollSpeed 滚动速度
     */
    private void startScrollAnimation(float scrollSpeed) {
        // 计算动画时长，根据滚动速度调整
        long duration = (long) (10000 / scrollSpeed); // 基础时长10秒

        // 创建平移动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,  // 从左侧外部开始
                Animation.RELATIVE_TO_PARENT, 1.0f,   // 到右侧外部结束
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0
        );
        // The duration is 10000 ms divided by the speed and truncated to a long, so a speed of 2.0
        // gives 5000 ms per pass and 0.5 gives 20000 ms.
        animation.setDuration(duration);
        // The text moves from one parent width left of its laid-out position to one parent width
        // right of it, then restarts from the left with no end.
        animation.setRepeatCount(Animation.INFINITE);
        // Linear interpolation keeps the speed constant through each pass instead of easing at the
        // ends.
        animation.setInterpolator(new LinearInterpolator());

        // 启动动画
        tvBarrageText.startAnimation(animation);
    }

}
