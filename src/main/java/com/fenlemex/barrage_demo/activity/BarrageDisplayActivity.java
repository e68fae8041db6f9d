/*
 * Shows one barrage in landscape. It reads the background color, text color, speed and text from
 * the launching Intent's extras, applies the colors, then slides the text across the layout in an
 * endless linear animation. The extra keys and types must match what HandheldBarrageActivity puts,
 * and the color strings must be in a form Color.parseColor accepts.
 */
package com.fenlemex.barrage_demo.activity;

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
import com.gyf.immersionbar.ImmersionBar;
import com.fenlemex.barrage_demo.R;

/**
 * 弹幕展示界面
 */
public class BarrageDisplayActivity extends AppCompatActivity {
    private ImageView ivBack;
    private RelativeLayout rlBarrageBg;
    private TextView tvBarrageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 强制横屏
        setContentView(R.layout.activity_barrage_display);

        // initView must run first, because initData uses the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");
        ivBack = findViewById(R.id.iv_back);
        rlBarrageBg = findViewById(R.id.rl_barrage_bg);
        tvBarrageText = findViewById(R.id.tv_barrage_text);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String bgColor = intent.getStringExtra("bgColor");
            String textColor = intent.getStringExtra("textColor");
            // getFloatExtra only matches a float extra; a missing one gives 1.0, which means a
            // 10-second pass.
            float scrollSpeed = intent.getFloatExtra("scrollSpeed", 1.0f);
            String barrageContent = intent.getStringExtra("barrageContent");

            // 设置背景色
            if (bgColor != null) {
                // A missing color extra leaves the layout's own background in place.
                rlBarrageBg.setBackgroundColor(Color.parseColor(bgColor));
            }

            // 设置文字颜色
            if (textColor != null) {
                tvBarrageText.setTextColor(Color.parseColor(textColor));
            }

            // 设置弹幕内容和滚动
            if (barrageContent != null) {
                // Without text, neither the text nor the animation is set, though the colors above
                // are still applied.
                tvBarrageText.setText(barrageContent);
                // 开始滚动动画
                startScrollAnimation(scrollSpeed);
            }
        }
    }

    /**
     * 开始弹幕滚动动画
     * @param speed 滚动速度
     */
    private void startScrollAnimation(float speed) {
        // 动画时长（速度越快，时间越短）
        long duration = (long) (10000 / speed); // 基础时长10秒，除以速度

        // Duration examples: speed 2.0 gives 10000 / 2 = 5000 ms, 0.5 gives 20000 ms, and 6.0
        // gives 1666 ms after the cast truncates. The X values are fractions of the parent's
        // width, so the text starts one full parent width left of its laid-out spot and ends one
        // width right, with Y unchanged.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f
        );
        animation.setDuration(duration);
        // INFINITE repeats restart each pass from the left start; LinearInterpolator keeps the
        // speed constant.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        tvBarrageText.startAnimation(animation);
    }
}
