/*
 * Wraps the view tree of R.layout.activity_main and exposes twenty-three of its descendant views
 * as typed final fields next to a ConstraintLayout root. Callers either inflate the layout through
 * one of the two inflate methods, both of which end in bind, or pass an already inflated tree
 * straight to bind. bind resolves every id in a fixed order and builds an instance only when all
 * of them are found. The first id that resolves to nothing stops the search and is reported by
 * resource name in a NullPointerException. An instance holds no state beyond these references,
 * which are set once in the private constructor.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenbenex.qqyybfq.R;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout because bind casts the view it receives to this class. A root of
     * any other class fails there with a ClassCastException, after all lookups have succeeded.
     */
    private final ConstraintLayout rootView;
    public final RadioButton btnClassify;
    public final RadioButton btnHome;
    public final RadioButton btnMine;
    public final ImageView btnNext;
    public final ImageView btnPlayPause;
    public final ImageView btnPlaylist;
    public final ImageView btnPrev;
    public final RadioButton btnTool;
    public final FrameLayout firstFrameLayout;
    public final FrameLayout flQuitAppSplash;
    public final ImageView ivMusicCover;

    public final RelativeLayout musicControlBar;
    public final RadioGroup radioGroup;
    public final RelativeLayout rlPlayListContainer;
    public final RelativeLayout rlPlayListContent;
    public final RecyclerView rvPlayList;
    public final FrameLayout secondFrameLayout;
    public final TextView tvArtistName;
    public final TextView tvPlayListTitle;
    public final TextView tvSongName;
    public final View vPlayListDivider;
    public final View vPlayListMask;
    public final ViewPager2 viewPager;

    /**
     * Only bind calls this, and bind has already checked each argument for null, so every public
     * field holds a real view for the whole life of the binding.
     */
    private ActivityMainBinding(ConstraintLayout rootView, RadioButton btnClassify,
            RadioButton btnHome, RadioButton btnMine, ImageView btnNext, ImageView btnPlayPause,
            ImageView btnPlaylist, ImageView btnPrev, RadioButton btnTool,
            FrameLayout firstFrameLayout, FrameLayout flQuitAppSplash,
            ImageView ivMusicCover, RelativeLayout musicControlBar,
            RadioGroup radioGroup, RelativeLayout rlPlayListContainer,
            RelativeLayout rlPlayListContent, RecyclerView rvPlayList,
            FrameLayout secondFrameLayout, TextView tvArtistName, TextView tvPlayListTitle,
            TextView tvSongName, View vPlayListDivider, View vPlayListMask, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnClassify = btnClassify;
        this.btnHome = btnHome;
        this.btnMine = btnMine;
        this.btnNext = btnNext;
        this.btnPlayPause = btnPlayPause;
        this.btnPlaylist = btnPlaylist;
        this.btnPrev = btnPrev;
        this.btnTool = btnTool;
        this.firstFrameLayout = firstFrameLayout;
        this.flQuitAppSplash = flQuitAppSplash;
        this.ivMusicCover = ivMusicCover;
        this.musicControlBar = musicControlBar;
        this.radioGroup = radioGroup;
        this.rlPlayListContainer = rlPlayListContainer;
        this.rlPlayListContent = rlPlayListContent;
        this.rvPlayList = rvPlayList;
        this.secondFrameLayout = secondFrameLayout;
        this.tvArtistName = tvArtistName;
        this.tvPlayListTitle = tvPlayListTitle;
        this.tvSongName = tvSongName;
        this.vPlayListDivider = vPlayListDivider;
        this.vPlayListMask = vPlayListMask;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container and is not attached
     * anywhere.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that the inflater returns the layout's own root.
        // With true, LayoutInflater returns the parent instead, and bind would then search the
        // wrong tree. Passing parent still lets the root take layout params of the parent's type.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation. parent must be non-null whenever
            // attachToParent is true, because addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Labeled block: a lookup that returns null breaks out to the code after the block and
        // skips the constructor, while a full pass returns from inside the block.
        missingId: {
            // Lookups run in this order, so only the first absent id is reported. For example, if
            // btn_classify is found but btn_home is not, id equals R.id.btn_home when the break
            // happens, and none of the later ids are checked.
            id = R.id.btn_classify;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no descendant has the id. The result is cast to the declared local
            // type, so a view of another class throws ClassCastException instead of yielding null.
            RadioButton btnClassify = ViewBindings.findChildViewById(rootView, id);
            if (btnClassify == null) {
                break missingId;
            }

            id = R.id.btn_home;
            RadioButton btnHome = ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.btn_mine;
            RadioButton btnMine = ViewBindings.findChildViewById(rootView, id);
            if (btnMine == null) {
                break missingId;
            }

            id = R.id.btn_next;
            ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_play_pause;
            ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.btn_playlist;
            ImageView btnPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (btnPlaylist == null) {
                break missingId;
            }

            id = R.id.btn_prev;
            ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.btn_tool;
            RadioButton btnTool = ViewBindings.findChildViewById(rootView, id);
            if (btnTool == null) {
                break missingId;
            }

            id = R.id.firstFrameLayout;
            FrameLayout firstFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstFrameLayout == null) {
                break missingId;
            }

            id = R.id.fl_quit_app_splash;
            FrameLayout flQuitAppSplash = ViewBindings.findChildViewById(rootView, id);
            if (flQuitAppSplash == null) {
                break missingId;
            }

            id = R.id.iv_music_cover;
            ImageView ivMusicCover = ViewBindings.findChildViewById(rootView, id);
            if (ivMusicCover == null) {
                break missingId;
            }

            id = R.id.music_control_bar;
            RelativeLayout musicControlBar = ViewBindings.findChildViewById(rootView, id);
            if (musicControlBar == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rl_play_list_container;
            RelativeLayout rlPlayListContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlPlayListContainer == null) {
                break missingId;
            }

            id = R.id.rl_play_list_content;
            RelativeLayout rlPlayListContent = ViewBindings.findChildViewById(rootView, id);
            if (rlPlayListContent == null) {
                break missingId;
            }

            id = R.id.rv_play_list;
            RecyclerView rvPlayList = ViewBindings.findChildViewById(rootView, id);
            if (rvPlayList == null) {
                break missingId;
            }

            id = R.id.secondFrameLayout;
            FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondFrameLayout == null) {
                break missingId;
            }

            id = R.id.tv_artist_name;
            TextView tvArtistName = ViewBindings.findChildViewById(rootView, id);
            if (tvArtistName == null) {
                break missingId;
            }

            id = R.id.tv_play_list_title;
            TextView tvPlayListTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayListTitle == null) {
                break missingId;
            }

            id = R.id.tv_song_name;
            TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
            if (tvSongName == null) {
                break missingId;
            }

            id = R.id.v_play_list_divider;
            View vPlayListDivider = ViewBindings.findChildViewById(rootView, id);
            if (vPlayListDivider == null) {
                break missingId;
            }

            id = R.id.v_play_list_mask;
            View vPlayListMask = ViewBindings.findChildViewById(rootView, id);
            if (vPlayListMask == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups succeeded. The root cast here is the last
            // step that can throw.
            return new ActivityMainBinding((ConstraintLayout) rootView, btnClassify, btnHome,
                    btnMine, btnNext, btnPlayPause, btnPlaylist, btnPrev, btnTool, firstFrameLayout,
                    flQuitAppSplash, ivMusicCover, musicControlBar, radioGroup,
                    rlPlayListContainer, rlPlayListContent, rvPlayList, secondFrameLayout,
                    tvArtistName, tvPlayListTitle, tvSongName, vPlayListDivider, vPlayListMask,
                    viewPager);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry, ending in
        // id/btn_home in the example above. It throws Resources.NotFoundException if the id has no
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // This exception is the only failure signal. No partially filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
