/*
 * Shows the peer-to-peer transfer page: the device id, send and receive buttons that open their
 * activities, and a looping demo video built from a raw resource. onCreateView inflates this
 * class's own binding, and onViewCreated runs initView, initData and initVideoPlayer in that order
 * before it registers the launcher that the button listeners use. initVideoPlayer first pulls the
 * video's first frame into a cover image through extractVideoFirstFrame, then shows the VideoView
 * and starts playback. Once the video is prepared, it turns on looping and toggleFullscreen
 * stretches the player and its parent. onDestroyView stops playback and clears the window
 * fullscreen flag.
 */
package com.zenbenex.qqyybfq.ui.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.fentetix.common.ad.common.ShowAdCommon;
import com.fentetix.common.base.AhfwBaseFragment;
import com.fentetix.common.base.AhfwViewModel;
import com.fentetix.common.utils.MmkvUtils;
import com.zenbenex.qqyybfq.R;
import com.zenbenex.qqyybfq.databinding.FragmentWifiTransferBinding;
import com.zenbenex.qqyybfq.ui.main.activity.WifiSendActivity;
import com.zenbenex.qqyybfq.ui.main.activity.WifiTransferActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;

/**
 * 点对点传输功能详情页面
 * 用于显示点对点传输功能的详细信息
 */
public class WifiTransferFragment extends AhfwBaseFragment<FragmentWifiTransferBinding, AhfwViewModel> {
    
    // VideoView视频播放控件
    private VideoView vvOperationDemo;
    
    // 视频播放器
    private MediaPlayer mediaPlayer;
    
    /**
     * Assigned at the end of onViewCreated, after initView has set the send and receive listeners;
     * those lambdas read this field only when clicked, so by then it holds the registered
     * launcher.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Inflated in onCreateView and used by every method below, so none of them may run before
     * onCreateView.
     */
    private FragmentWifiTransferBinding mBinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用View Binding初始化布局
        mBinding = FragmentWifiTransferBinding.inflate(inflater, container, false);
        // Returns the inflated root without attaching it, because attachToParent is false and the
        // fragment framework adds it to container.
        return mBinding.getRoot();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化视图
        initView();
        // initView must come first: it assigns vvOperationDemo, which toggleFullscreen reads when
        // the video is prepared.
        initData();
        // Runs after initData so the device id and receive-status visibility are set before
        // playback begins.
        initVideoPlayer();

        // 注册ActivityResultLauncher，页面返回时显示插屏广告
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 显示插屏广告
                    ShowAdCommon.INSTANCE.showInteractionAd((AppCompatActivity) getActivity(), "detailBackInsert");
                }
        );
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // 清除全屏模式标志
        if (requireActivity() != null) {
            // The window belongs to the host activity, so the fullscreen flag is cleared here to
            // keep it from outlasting this fragment's view.
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // 释放视频播放器资源
        if (vvOperationDemo != null) {
            // stopPlayback releases the player that VideoView manages internally.
            vvOperationDemo.stopPlayback();
        }
        
        // 释放MediaPlayer资源
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null after release keeps a later call from releasing the same
            // player twice.
            mediaPlayer = null;
        }
    }
    
    /**
     * 切换全屏模式
     */
    private void toggleFullscreen() {
        Log.d("WifiTransferFragment", "切换全屏模式");
        if (requireActivity() == null) {
            Log.e("WifiTransferFragment", "Activity is null, cannot toggle fullscreen");
            return;
        }
        
        // 设置视频播放器为全屏
        ViewGroup.LayoutParams params = vvOperationDemo.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT for both dimensions makes the VideoView fill its direct parent.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        vvOperationDemo.setLayoutParams(params);
        
        // 设置父容器为全屏 - 填充整个屏幕
        ViewGroup parent = (ViewGroup) vvOperationDemo.getParent();
        if (parent != null) {
            // Only the immediate parent is stretched, so the largest size reachable is whatever
            // that parent's own container allows.
            ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
            parentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.setLayoutParams(parentParams);
        }
        
        Log.d("WifiTransferFragment", "已进入全屏模式");
    }

    @Override
    public void initView() {
        // Pops the top entry of the host activity's back stack; with an empty back stack nothing
        // happens.
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一页
                requireActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // 发文件
        mBinding.ivFsf.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), WifiSendActivity.class);
            // The send and receive screens both open through activityResultLauncher, so returning
            // from either shows the interstitial ad.
            activityResultLauncher.launch(intent);
        });
        // 收文件
        mBinding.ivJsf.setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), WifiTransferActivity.class);
            activityResultLauncher.launch(intent);
        });

        // 初始化VideoView
        vvOperationDemo = mBinding.vvOperationDemo;

        // statusBarDarkFont(false) sets light status bar icons, just as the tools tab does.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initData() {
        // Reads the same MMKV device id that the tools tab shows.
        String deviceId = MmkvUtils.INSTANCE.getDeviceId();
        mBinding.tvDeviceId.setText(deviceId);

        // 初始时隐藏接收状态组件
        mBinding.llReceiveStatus.setVisibility(View.GONE);
    }
    
    /**
     * 初始化视频播放器
     */
    private void initVideoPlayer() {
        Log.d("WifiTransferFragment", "开始初始化视频播放器");
        
        // 提取视频第一帧作为封面图片
        extractVideoFirstFrame();
        
        // 隐藏封面图片，显示视频播放器
        Log.d("WifiTransferFragment", "隐藏封面图片，显示视频播放器");
        // This runs after extractVideoFirstFrame, so the cover bitmap set there is already hidden
        // by the time the player is shown.
        mBinding.vvOperationDemo.setVisibility(View.VISIBLE);
        mBinding.ivVideoCover.setVisibility(View.GONE);
        
        // 设置视频源为R.raw资源文件
        Log.d("WifiTransferFragment", "设置视频源为R.raw.operation_demo");
        String videoPath = "android.resource://" + requireActivity().getPackageName() + "/" + R.raw.operation_demo;
        Log.d("WifiTransferFragment", "视频路径: " + videoPath);
        mBinding.vvOperationDemo.setVideoPath(videoPath);
        
        // 设置视频准备完成监听器
        mBinding.vvOperationDemo.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                // 视频准备完成后，直接播放视频
                Log.d("WifiTransferFragment", "视频准备完成，设置循环播放并开始播放");
                // Looping is set on the prepared MediaPlayer itself, so it has to wait for this
                // callback.
                mp.setLooping(true); // 设置循环播放
                
                // 设置全屏模式
                toggleFullscreen();
                
                // Starts once more after preparation; this is harmless if the earlier start()
                // already queued playback.
                mBinding.vvOperationDemo.start();
                Log.d("WifiTransferFragment", "视频已开始播放并进入全屏模式");
            }
        });
        
        // 设置视频播放错误监听器
        mBinding.vvOperationDemo.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                // 处理视频播放错误
                Log.e("WifiTransferFragment", "视频错误: what=" + what + ", extra=" + extra);
                Toast.makeText(getContext(), "视频播放错误: " + what, Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView skips its default error
                // dialog and does not call the completion listener.
                return true;
            }
        });
        
        // 设置视频播放完成监听器
        mBinding.vvOperationDemo.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                // 视频播放完成后，重新开始播放（循环播放）
                Log.d("WifiTransferFragment", "视频播放完成，重新开始播放");
                // Restarts from the completion callback as a second looping path alongside
                // setLooping(true).
                mBinding.vvOperationDemo.start();
            }
        });
        
        // 不需要添加控制器，直接开始播放
        Log.d("WifiTransferFragment", "直接开始播放视频");
        mBinding.vvOperationDemo.requestFocus();
        // Called before preparation finishes; VideoView records the request and begins playing
        // once the source is prepared.
        mBinding.vvOperationDemo.start();
        Log.d("WifiTransferFragment", "视频播放器初始化完成");
    }
    
    /**
     * 播放视频
     */
    private void playVideo() {
        // 隐藏封面图片，显示视频播放器
        mBinding.ivVideoCover.setVisibility(View.GONE);
        // Performs the same cover-to-player swap as initVideoPlayer but never sets a source, so it
        // depends on setVideoPath having been called already.
        mBinding.vvOperationDemo.setVisibility(View.VISIBLE);
        
        // 开始播放视频
        mBinding.vvOperationDemo.requestFocus();
        mBinding.vvOperationDemo.start();
        
        Log.d("WifiTransferFragment", "视频开始播放");
    }
    
    /**
     * 提取视频第一帧作为封面图片
     */
    private void extractVideoFirstFrame() {
        // The retriever opens the raw resource by its own URI, separate from the VideoView's
        // player.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置视频源
            retriever.setDataSource(requireContext(), android.net.Uri.parse("android.resource://" + requireActivity().getPackageName() + "/" + R.raw.operation_demo));
            
            // 获取第一帧
            Bitmap bitmap = retriever.getFrameAtTime(0);
            // getFrameAtTime(0) returns a frame near time zero, or null if none can be decoded; in
            // that case, and when setDataSource throws, the cover falls back to the system play
            // icon.
            if (bitmap != null) {
                Log.d("WifiTransferFragment", "成功获取视频第一帧");
                mBinding.ivVideoCover.setImageBitmap(bitmap);
            } else {
                Log.e("WifiTransferFragment", "获取视频第一帧失败");
                // 如果无法获取第一帧，使用默认图片
                mBinding.ivVideoCover.setImageResource(android.R.drawable.ic_media_play);
            }
        } catch (Exception e) {
            Log.e("WifiTransferFragment", "提取视频封面失败: " + e.getMessage());
            e.printStackTrace();
            // 使用默认图片
            mBinding.ivVideoCover.setImageResource(android.R.drawable.ic_media_play);
        } finally {
            try {
                // Runs on both the success path and the failure path to free the retriever;
                // release() declares IOException, so it needs its own catch.
                retriever.release();
            } catch (IOException e) {
                Log.e("WifiTransferFragment", "释放MediaMetadataRetriever失败: " + e.getMessage());
            }
        }
    }
}
