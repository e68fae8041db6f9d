// Stand-in for the TitleBar library's bar view (not served here): a back control at the left, the layout's title
// ("title" attribute) in the middle, an empty right slot; clicks go to the OnTitleBarListener.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        CharSequence title = null;
        int titleAttr = getResources().getIdentifier("title", "attr", context.getPackageName());
        if (attrs != null && titleAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{titleAttr});
            title = a.getText(0);
            a.recycle();
        }
        addView(part("‹ 返回", Gravity.START | Gravity.CENTER_VERTICAL, v -> {
            if (listener != null) listener.onLeftClick(this);
        }));
        addView(part(title, Gravity.CENTER, v -> {
            if (listener != null) listener.onTitleClick(this);
        }));
        addView(part(null, Gravity.END | Gravity.CENTER_VERTICAL, v -> {
            if (listener != null) listener.onRightClick(this);
        }));
    }

    private TextView part(CharSequence text, int gravity, OnClickListener click) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(gravity == Gravity.CENTER ? 18 : 15);
        view.setText(text);
        view.setOnClickListener(click);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }
}
