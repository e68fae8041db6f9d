package com.fentetix.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Inflates mBinding from the subclass's binding type and runs initView() and initData() once the
 * view exists. A subclass that inflates its own binding in onCreateView calls them itself.
 */
abstract class AhfwBaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {
    val TAG: String = javaClass.simpleName

    protected lateinit var mBinding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = inflateBinding<VB>(this, AhfwBaseFragment::class.java, inflater, container) ?: return null
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::mBinding.isInitialized && mBinding.root === view) {
            initView()
            initData()
        }
    }

    open fun initView() {}

    open fun initData() {}

    fun showToast(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
