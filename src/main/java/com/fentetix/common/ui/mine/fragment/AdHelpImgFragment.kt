/*
 * Fragment that shows one example image. The image resource id is stored in the arguments under
 * "img_res", and onCreateView reads it back and sets it on the binding's image view.
 */
package com.fentetix.common.ui.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fentetix.common.databinding.UiFragmentAdHelpImgBinding

/**
 * 账单查询示例图片；图片资源放在 arguments 中，页面重建后仍可取回
 */
class AdHelpImgFragment() : Fragment() {

    /**
     * The no-argument constructor must stay for recreation; a fragment created with no arguments
     * makes requireArguments throw in onCreateView.
     */
    constructor(imgRes: Int) : this() {
        arguments = Bundle().apply { putInt("img_res", imgRes) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UiFragmentAdHelpImgBinding.inflate(inflater, container, false)
        binding.adHelpImg.setImageResource(requireArguments().getInt("img_res"))
        return binding.root
    }
}
