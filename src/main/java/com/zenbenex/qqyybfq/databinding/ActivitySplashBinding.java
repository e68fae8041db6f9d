/*
 * Turns the activity_splash layout into an object whose fields point at its views. inflate builds
 * the view tree and hands the root to bind, which fetches five required children by id and passes
 * them with the root to the private constructor. bind either returns a complete binding or throws,
 * so no field of a returned binding is null, and getRoot returns the root that was bound.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

/**
 * 开屏页面视图绑定类
 * 使用ViewBinding技术替代findViewById，提供类型安全的视图访问
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, the method ViewBinding requires; typed as
     * ConstraintLayout because bind casts the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageTitle;  // 应用标题图片
    @NonNull
    public final ProgressBar progressBar;  // 加载进度条
    @NonNull
    public final AppCompatImageView splashBg;  // 开屏背景图片
    @NonNull
    public final AppCompatImageView splashLogo;  // 应用Logo图标
    @NonNull
    public final TextView textView;  // 加载提示文本

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageTitle,
            @NonNull ProgressBar progressBar, @NonNull AppCompatImageView splashBg,
            @NonNull AppCompatImageView splashLogo, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageTitle = imageTitle;
        this.progressBar = progressBar;
        this.splashBg = splashBg;
        this.splashLogo = splashLogo;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * to nothing; the caller places getRoot() itself.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater even when a parent is given, so the parent only supplies layout
     * params for the root; attaching happens afterwards through addView, and only when
     * attachToParent is true, in which case parent must not be null.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks views up in a fixed order, image_title first and textView last; if several are absent,
     * the exception names the first one in this order.
     */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still in 'id'.
        int id;
        missingId: {
            id = R.id.image_title;
            ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
            if (imageTitle == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.splash_bg;
            AppCompatImageView splashBg = ViewBindings.findChildViewById(rootView, id);
            if (splashBg == null) {
                break missingId;
            }

            id = R.id.splash_logo;
            AppCompatImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
            if (splashLogo == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast needs rootView itself to be a
            // ConstraintLayout, or a ClassCastException is thrown instead.
            return new ActivitySplashBinding((ConstraintLayout) rootView, imageTitle, progressBar, splashBg,
                    splashLogo, textView);
        }
        // Turns the numeric id into its full name, e.g. "com.zenbenex.qqyybfq:id/splash_logo", so the
        // message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
