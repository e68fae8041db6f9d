package com.fentetix.common.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Inflates mBinding from the subclass's binding type, then beforeCreateView(); unless that returns
 * true (the subclass has set the content view itself) mBinding.root becomes the content view. Then
 * initView() and initData().
 */
abstract class AhfwBaseActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {
    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = inflateBinding<VB>(this, AhfwBaseActivity::class.java, layoutInflater, null)
        if (binding != null) mBinding = binding
        if (!beforeCreateView() && binding != null) setContentView(binding.root)
        initView()
        initData()
    }

    open fun beforeCreateView(): Boolean = false

    open fun initView() {}

    open fun initData() {}

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
