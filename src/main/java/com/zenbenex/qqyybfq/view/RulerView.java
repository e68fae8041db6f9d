/*
 * A touch-draggable horizontal ruler that spreads maxLength units evenly across the view's full
 * width, so a unit is a share of the width, not a physical centimeter. onSizeChanged fixes the
 * vertical band and places the pointer from pointerLength, and onDraw paints the ticks, the
 * pointer and a length label. onTouchEvent and setPointerPosition move the pointer and keep
 * pointerX and pointerLength in step. pointerLength is the state that survives a resize; pointerX
 * is derived from it.
 */
package com.zenbenex.qqyybfq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class RulerView extends View {
    // 画笔
    private Paint scalePaint, lengthTextPaint;
    private Paint textPaint;
    private Paint pointerLinePaint;      // 指针线画笔
    private Paint pointerDotPaint;       // 指针圆点画笔

    // 样式配置
    private int scaleColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private int pointerLineColor = 0xFF00BCD4;
    private int pointerDotColor = Color.WHITE;
    private int lengthTextColor = Color.WHITE;

    /**
     * scaleWidth and pointerLineWidth are used as raw pixels; only rulerHeight, scaleTextOffset
     * and pointerDotRadius are converted from dp in the constructor.
     */
    private float scaleWidth = 2f;
    private float textSize = 14f;
    private float lengthTextSize = 24f;  // 长度文字大小
    private float pointerLineWidth = 4f; // 指针线宽度
    private float pointerDotRadius = 10f;// 指针圆点半径
    private float rulerHeight = 80f;

    // 刻度配置
    private float scaleInterval = 1;    // 刻度间隔 cm
    private float maxLength = 15;    // 最大长度 cm
    private float scaleTextOffset = 20f; // 刻度文字与刻度线间距

    // 指针当前位置（像素）
    private float pointerX;
    // 指针当前长度（cm），尺寸变化后指针仍在此处
    private float pointerLength = 10;

    // 控件范围
    private float rulerTopY;
    private float rulerBottomY;
    private float centerY; // 指针中心高度

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        // dp 转 px，只转一次
        rulerHeight = dp2px(getContext(), rulerHeight);

        // Each of these fields is overwritten with its pixel value, so running the conversion
        // again would scale it twice.
        scaleTextOffset = dp2px(getContext(), scaleTextOffset);
        pointerDotRadius = dp2px(getContext(), pointerDotRadius);
    }


    /**
     * 初始化画笔
     */
    private void initPaints() {
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(scaleColor);
        scalePaint.setStrokeWidth(scaleWidth);
        scalePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(sp2px(getContext(), textSize));
        textPaint.setTextAlign(Paint.Align.CENTER);

        //   指针线画笔
        pointerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerLinePaint.setColor(pointerLineColor);
        pointerLinePaint.setStrokeWidth(pointerLineWidth);
        pointerLinePaint.setStyle(Paint.Style.STROKE);
        pointerLinePaint.setStrokeCap(Paint.Cap.ROUND);

        // 指针圆点画笔
        pointerDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerDotPaint.setColor(pointerDotColor);
        pointerDotPaint.setStyle(Paint.Style.FILL);
        pointerDotPaint.setStrokeCap(Paint.Cap.ROUND);

        // 长度文字画笔
        lengthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lengthTextPaint.setColor(lengthTextColor);
        lengthTextPaint.setTextSize(sp2px(getContext(), lengthTextSize));
        lengthTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算尺子范围
        float padding = dp2px(getContext(), 10);
        rulerTopY = padding;
        rulerBottomY = rulerTopY + rulerHeight;
        // Example at density 2.0: the padding is 20 px and rulerHeight is 160 px, so the band
        // spans 20 to 180 and the dot centers at 100. With width 1500, the default of 10 units
        // puts the pointer at 1500 * 10 / 15 = 1000 px.
        centerY = rulerTopY + rulerHeight / 2f;

        // 指针放到当前长度处（初始10cm）
        pointerX = (w) * pointerLength / maxLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);    // 画刻度
        drawPointer(canvas);  // 画指针线和圆点
        drawLengthText(canvas); // 画当前长度文字
    }

    // 画刻度
    private void drawScale(Canvas canvas) {
        int viewWidth = getWidth();
        // Example: width 1500 and maxLength 15 give 100 px per unit; the loop runs i = 0..15,
        // drawing 16 ticks, the first at x = 0 and the last at the right edge.
        float pixelPerCm = viewWidth / maxLength; // 每1cm多少像素

        for (int i = 0; i <= maxLength; i++) {
            float cmX = i * pixelPerCm;

            float scaleHeight = (i % 1 == 0) ? rulerHeight * 0.8f : rulerHeight * 0.5f;

            // 画刻度线
            canvas.drawLine(cmX, rulerTopY, cmX, rulerTopY + scaleHeight, scalePaint);

            // 大刻度下显示文字
            if (i % 1 == 0) {
                // The label baseline sits half of scaleTextOffset below the tick's end, and CENTER
                // alignment centers it on the tick.
                float textY = rulerTopY + scaleHeight + scaleTextOffset / 2;
                canvas.drawText(String.valueOf(i), cmX, textY, textPaint);
            }
        }
    }

    /**
     * 绘制指针：上下细线 + 中间圆点
     */
    private void drawPointer(Canvas canvas) {
        // 上下细线
        canvas.drawLine(pointerX, rulerTopY, pointerX, rulerBottomY, pointerLinePaint);
        // 中间圆点
        canvas.drawCircle(pointerX, centerY, pointerDotRadius, pointerDotPaint);
    }

    // 画当前长度文字
    private void drawLengthText(Canvas canvas) {
        // Locale.getDefault sets the decimal mark, so 10.0cm may show as 10,0cm.
        String text = String.format(Locale.getDefault(), "%.1fcm", getCurrentLength());
        // With LEFT alignment, the label starts at the horizontal center rather than being
        // centered on it.
        float textX = getWidth() / 2f;
        float textY = centerY + rulerHeight + lengthTextSize ;
        canvas.drawText(text, textX, textY, lengthTextPaint);
    }

    private float getCurrentLength() {
        // Inverse of the placement formula: a pointer at 1000 px in a 1500 px view gives 1000 * 15
        // / 1500 = 10.0.
        return pointerX * maxLength / getWidth();
    }

    /**
     * 触摸事件：拖动指针
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, including the first down, moves the pointer, so a tap makes it jump;
        // returning true keeps the following move events coming to this view.
        float x = event.getX();
        // 限制在尺子范围内
        pointerX = Math.max(0, Math.min(getWidth(), x));
        // Saved so the next onSizeChanged puts the pointer back at the same length.
        pointerLength = getCurrentLength();

        // 回调通知外部当前长度
        if (lengthListener != null) {
            lengthListener.onLengthChanged(getCurrentLength());
        }

        invalidate(); // 刷新重绘
        return true;
    }

    // dp 转 px
    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    // sp 转 px
    private int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    // 长度变化监听接口
    private OnLengthChangeListener lengthListener;

    public void setOnLengthChangeListener(OnLengthChangeListener listener) {
        this.lengthListener = listener;
    }

    public interface OnLengthChangeListener {
        void onLengthChanged(float lengthCm);
    }

    // 外部设置指针位置（单位cm）
    public void setPointerPosition(float lengthCm) {
        float viewWidth = getWidth();
        // Unlike touch input, this value is not clamped, and the listener is not notified. Before
        // layout the width is 0, so pointerX becomes 0 and onSizeChanged later places it from
        // pointerLength.
        pointerLength = lengthCm;
        // For example, 7.5 in a 1500 px view places the pointer at 750 px.
        pointerX = lengthCm * viewWidth / maxLength;
        invalidate();
    }
}
