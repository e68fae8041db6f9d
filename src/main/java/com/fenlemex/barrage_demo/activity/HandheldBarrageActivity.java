/*
 * Collects the settings for a scrolling barrage and launches BarrageDisplayActivity with them.
 * This activity is the single click listener for every control, and onClick dispatches by view id
 * to the back and generate actions or to one of three selectors. Each selector clears its group's
 * selected state, marks the tapped view and stores the chosen value in a field. generateBarrage
 * later copies those fields and the trimmed input into the Intent extras, so the fields carry the
 * last pick or the defaults.
 */
package com.fenlemex.barrage_demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.gyf.immersionbar.ImmersionBar;
import com.fenlemex.barrage_demo.R;

public class HandheldBarrageActivity extends AppCompatActivity implements View.OnClickListener  {

    private EditText etBarrageContent; // 弹幕内容输入框
    private LinearLayout llBgColor; // 背景颜色选择
    private LinearLayout llScrollSpeed; // 滚动速度选择
    private LinearLayout llTextColor; // 文字颜色选择
    private Button btnGenerateBarrage; // 生成弹幕按钮
    private ImageView ivBack; // 返回按钮

    /**
     * These defaults must agree with the swatches and button marked selected in initView, or the
     * highlighted choice and the value sent will differ until the user taps.
     */
    private String bgColor = "#000000"; // 默认黑色背景
    private String textColor = "#FFFFFF"; // 默认白色文字
    private float scrollSpeed = 1.0f; // 默认滚动速度
    /**
     * Only assigned in generateBarrage, and only sent when it is non-empty.
     */
    private String barrageContent =""; // 弹幕内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handheld_barrage);

        // initView must come first, since initEvent attaches listeners to views it found.
        initView();
        initEvent();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        ShowAdCommon.INSTANCE.showInteractionAd(this,"detailOpenInsert");
        etBarrageContent = findViewById(R.id.et_barrage_content);
        llBgColor = findViewById(R.id.ll_bg_color);
        llScrollSpeed = findViewById(R.id.ll_scroll_speed);
        llTextColor = findViewById(R.id.ll_text_color);
        btnGenerateBarrage = findViewById(R.id.btn_generate_barrage);
        ivBack = findViewById(R.id.iv_back);

        // 初始化默认选中
        findViewById(R.id.v_bg_black).setSelected(true);
        findViewById(R.id.v_text_white).setSelected(true);
        findViewById(R.id.btn_speed_10).setSelected(true);
    }

    private void initEvent() {
        btnGenerateBarrage.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Each swatch and speed button sends its click to onClick; a view left out here can never
        // be selected.
        findViewById(R.id.v_bg_black).setOnClickListener(this);
        findViewById(R.id.v_bg_red).setOnClickListener(this);
        findViewById(R.id.v_bg_yellow).setOnClickListener(this);
        findViewById(R.id.v_bg_blue).setOnClickListener(this);
        findViewById(R.id.v_bg_pink).setOnClickListener(this);
        findViewById(R.id.v_bg_light_blue).setOnClickListener(this);
        findViewById(R.id.v_bg_cyan).setOnClickListener(this);
        findViewById(R.id.v_bg_green).setOnClickListener(this);
        findViewById(R.id.v_bg_purple).setOnClickListener(this);
        findViewById(R.id.v_bg_white).setOnClickListener(this);

        findViewById(R.id.btn_speed_05).setOnClickListener(this);
        findViewById(R.id.btn_speed_10).setOnClickListener(this);
        findViewById(R.id.btn_speed_15).setOnClickListener(this);
        findViewById(R.id.btn_speed_20).setOnClickListener(this);
        findViewById(R.id.btn_speed_30).setOnClickListener(this);
        findViewById(R.id.btn_speed_40).setOnClickListener(this);
        findViewById(R.id.btn_speed_50).setOnClickListener(this);
        findViewById(R.id.btn_speed_60).setOnClickListener(this);

        findViewById(R.id.v_text_black).setOnClickListener(this);
        findViewById(R.id.v_text_red).setOnClickListener(this);
        findViewById(R.id.v_text_yellow).setOnClickListener(this);
        findViewById(R.id.v_text_blue).setOnClickListener(this);
        findViewById(R.id.v_text_pink).setOnClickListener(this);
        findViewById(R.id.v_text_light_blue).setOnClickListener(this);
        findViewById(R.id.v_text_cyan).setOnClickListener(this);
        findViewById(R.id.v_text_green).setOnClickListener(this);
        findViewById(R.id.v_text_purple).setOnClickListener(this);
        findViewById(R.id.v_text_white).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and generate return at once; the three groups use distinct ids, so at most one
        // selector runs per tap.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }

        if (id == R.id.btn_generate_barrage) {
            generateBarrage();
            return;
        }

        // 背景颜色选择
        if (id == R.id.v_bg_black || id == R.id.v_bg_red || id == R.id.v_bg_yellow
                || id == R.id.v_bg_blue || id == R.id.v_bg_pink || id == R.id.v_bg_light_blue
                || id == R.id.v_bg_cyan || id == R.id.v_bg_green || id == R.id.v_bg_purple
                || id == R.id.v_bg_white) {
            selectBgColor(v);
            return;
        }

        // 滚动速度选择
        if (id == R.id.btn_speed_05) {
            // The speed is fixed per button id here, not read from a tag, so a new speed button
            // needs both a branch here and a listener in initEvent.
            selectSpeed(v, 0.5f);
        } else if (id == R.id.btn_speed_10) {
            selectSpeed(v, 1.0f);
        } else if (id == R.id.btn_speed_15) {
            selectSpeed(v, 1.5f);
        } else if (id == R.id.btn_speed_20) {
            selectSpeed(v, 2.0f);
        } else if (id == R.id.btn_speed_30) {
            selectSpeed(v, 3.0f);
        } else if (id == R.id.btn_speed_40) {
            selectSpeed(v, 4.0f);
        } else if (id == R.id.btn_speed_50) {
            selectSpeed(v, 5.0f);
        } else if (id == R.id.btn_speed_60) {
            selectSpeed(v, 6.0f);
        }

        // 文字颜色选择
        if (id == R.id.v_text_black || id == R.id.v_text_red || id == R.id.v_text_yellow
                || id == R.id.v_text_blue || id == R.id.v_text_pink || id == R.id.v_text_light_blue
                || id == R.id.v_text_cyan || id == R.id.v_text_green || id == R.id.v_text_purple
                || id == R.id.v_text_white) {
            // Speed ids fall through to this check without returning; it does not match them, so
            // nothing more happens.
            selectTextColor(v);
        }
    }

    /**
     * 选择背景颜色
     */
    private void selectBgColor(View v) {
        // 清除所有选中状态
        findViewById(R.id.v_bg_black).setSelected(false);
        // Clearing every background swatch by id before marking the tapped one keeps a single
        // background swatch highlighted.
        findViewById(R.id.v_bg_red).setSelected(false);
        findViewById(R.id.v_bg_yellow).setSelected(false);
        findViewById(R.id.v_bg_blue).setSelected(false);
        findViewById(R.id.v_bg_pink).setSelected(false);
        findViewById(R.id.v_bg_light_blue).setSelected(false);
        findViewById(R.id.v_bg_cyan).setSelected(false);
        findViewById(R.id.v_bg_green).setSelected(false);
        findViewById(R.id.v_bg_purple).setSelected(false);
        findViewById(R.id.v_bg_white).setSelected(false);

        // 设置当前选中
        v.setSelected(true);
        // The color comes from the swatch's tag, which must be a String such as "#000000" for
        // Color.parseColor on the display screen; a swatch without a tag stores null, and the
        // display screen then keeps its layout background.
        bgColor = (String) v.getTag();
    }

    /**
     * 选择速度
     */
    private void selectSpeed(View v, float speed) {
        // 清除所有按钮选中状态
        for (int i = 0; i < llScrollSpeed.getChildCount(); i++) {
            // Unlike the color groups, buttons are found by walking llScrollSpeed. Only Buttons
            // inside its direct LinearLayout children (rows) are cleared, so a speed button placed
            // any other way keeps its highlight.
            View child = llScrollSpeed.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) child;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View btn = row.getChildAt(j);
                    if (btn instanceof Button) {
                        btn.setSelected(false);
                    }
                }
            }
        }

        // 设置当前选中
        v.setSelected(true);
        // Stored as a multiplier; the display screen divides its 10-second base duration by it.
        scrollSpeed = speed;
    }

    /**
     * 选择文字颜色
     */
    private void selectTextColor(View v) {
        // 清除所有选中状态
        findViewById(R.id.v_text_black).setSelected(false);
        // Same pattern as selectBgColor, applied to the text-color swatches.
        findViewById(R.id.v_text_red).setSelected(false);
        findViewById(R.id.v_text_yellow).setSelected(false);
        findViewById(R.id.v_text_blue).setSelected(false);
        findViewById(R.id.v_text_pink).setSelected(false);
        findViewById(R.id.v_text_light_blue).setSelected(false);
        findViewById(R.id.v_text_cyan).setSelected(false);
        findViewById(R.id.v_text_green).setSelected(false);
        findViewById(R.id.v_text_purple).setSelected(false);
        findViewById(R.id.v_text_white).setSelected(false);

        // 设置当前选中
        v.setSelected(true);
        // A swatch without a tag stores null, leaving the text color from the display layout.
        textColor = (String) v.getTag();
    }

    /**
     * 生成弹幕
     */
    private void generateBarrage() {
        // Trimming means input of only spaces counts as empty and shows the toast without leaving
        // this screen.
        barrageContent = etBarrageContent.getText().toString().trim();
        if (barrageContent.isEmpty()) {
            Toast.makeText(this, "请输入弹幕内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // 进入弹幕展示界面
        Intent intent = new Intent(this, BarrageDisplayActivity.class);
        // The key strings must match those read in BarrageDisplayActivity.initData; scrollSpeed is
        // put as a float so getFloatExtra finds it.
        intent.putExtra("bgColor", bgColor);
        intent.putExtra("textColor", textColor);
        intent.putExtra("scrollSpeed", scrollSpeed);
        intent.putExtra("barrageContent", barrageContent);
        // finish is not called, so this screen stays on the back stack and returning from the
        // display keeps the current choices.
        startActivity(intent);
    }
}
