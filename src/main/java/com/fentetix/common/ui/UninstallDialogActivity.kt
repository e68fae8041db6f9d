/*
 * Shows a custom dialog over this activity with three actions: open the app, open this app's
 * system app-info settings page, or close. onCreate builds and shows the dialog through
 * shortDialog, and onDestroy dismisses it if it is still showing.
 */
package com.fentetix.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.databinding.ActivityUninstallDialogBinding
import com.fentetix.common.ui.splash.AhfwSplashActivity

class UninstallDialogActivity: AppCompatActivity() {
    private lateinit var dialogBinding : ActivityUninstallDialogBinding
    private lateinit var dialog : AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shortDialog()
    }

    /**
     * Must run before onDestroy, which reads the lateinit dialog.
     */
    fun shortDialog() {
        val builder = AlertDialog.Builder(this)

        dialogBinding = ActivityUninstallDialogBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)

        dialog = builder.create()

        dialogBinding.openApp.setOnClickListener {
            jumpApp()
        }
        dialogBinding.uninstall.setOnClickListener {
            openAppInfoPage()

        }

        // Only the close button finishes the activity, while the other two start another screen
        // and leave this one open.
        dialogBinding.dialogClose.setOnClickListener {
            finish()
        }

        // 设置弹窗外点击是否可关闭
        dialog.setCancelable(true)
        // Touches outside the dialog don't close it, but because it stays cancelable the back key
        // can still cancel it.
        dialog.setCanceledOnTouchOutside(false)

        // 显示对话框
        dialog.show()
        // The window is sized after show(): on a 1080px-wide screen the width is 810px, and the
        // height is always 860px.
        dialog.window?.let {
            it. setBackgroundDrawableResource(android.R.color.transparent)
            it. setLayout((resources.displayMetrics.widthPixels * 3/4),  860)
        }

    }

    /**
     * Uses the package's launcher intent, or the base splash activity if there is none.
     */
    fun jumpApp(){
        // The app's launcher is its own subclass of AhfwSplashActivity; the generic base has no layout of its own.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent(this@UninstallDialogActivity,AhfwSplashActivity::class.java)
        // The backTo flag is set on whichever intent was chosen.
        intent.putExtra("backTo",true)
        startActivity(intent)
    }

    fun openAppInfoPage(){
        // The package URI makes the settings screen open on this app's details page.
        val packageName = applicationContext.packageName
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
