/*
 * Gives typed access to three views of R.layout.activity_music_news_list through the data binding
 * library. The inflate overloads hand the layout id to ViewDataBinding.inflateInternal, and the
 * bind overloads hand it to ViewDataBinding.bind. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Views are located by the library, not by id lookups in
 * this class.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;

public abstract class ActivityMusicNewsListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView rvMusicNews;

  @NonNull
  public final TextView textTitle;

  protected ActivityMusicNewsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageBack, RecyclerView rvMusicNews, TextView textTitle) {
    // The superclass receives the binding component, the root view and the count of local
    // observable fields. The three view references are stored exactly as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.rvMusicNews = rvMusicNews;
    this.textTitle = textTitle;
  }

  @NonNull
  public static ActivityMusicNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMusicNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so with true the layout is added to root during
    // inflation.
    return ViewDataBinding.<ActivityMusicNewsListBinding>inflateInternal(inflater, R.layout.activity_music_news_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMusicNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMusicNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root gets no container layout params and is attached
    // nowhere.
    return ViewDataBinding.<ActivityMusicNewsListBinding>inflateInternal(inflater, R.layout.activity_music_news_list, null, false, component);
  }

  public static ActivityMusicNewsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicNewsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is bound against this layout's id, and the general binding result is cast to this
    // class.
    return (ActivityMusicNewsListBinding)bind(component, view, R.layout.activity_music_news_list);
  }
}
