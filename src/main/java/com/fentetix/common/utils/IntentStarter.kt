/*
 * A fluent builder that gathers extras into one Bundle and then starts either a given Activity or
 * FragmentHostActivity, which carries the name of a Fragment class to host. Instances come only
 * from create. Each putExtra returns the same builder so calls chain, and a key put twice keeps
 * its last value. Extras are not cleared after starting, so a reused builder sends them again.
 */
package com.fentetix.common.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.fentetix.common.ui.FragmentHostActivity
import com.fentetix.common.ui.mine.ConnectUsActivity
import java.io.Serializable

class IntentStarter private constructor(private val context: Context) {
    private val extras = Bundle()

    fun putExtras(bundle: Bundle?): IntentStarter {
        bundle?.let {
            extras.putAll(it)
        }
        return this
    }

    fun putExtra(key: String, value: String?): IntentStarter {
        extras.putString(key, value)
        return this
    }

    fun putExtra(key: String, value: Int): IntentStarter {
        extras.putInt(key, value)
        return this
    }

    fun putExtra(key: String, value: Long): IntentStarter {
        extras.putLong(key, value)
        return this
    }

    fun putExtra(key: String, value: Boolean): IntentStarter {
        extras.putBoolean(key, value)
        return this
    }

    fun putExtra(key: String, value: Parcelable?): IntentStarter {
        extras.putParcelable(key, value)
        return this
    }

    // 添加对 Serializable 对象的支持
    fun putExtra(key: String, value: Serializable?): IntentStarter {
        extras.putSerializable(key, value)
        return this
    }

    fun <T : Activity> startActivity(target: Class<T>) {
        // The bundle is copied into the intent only when it is not empty; an empty builder starts
        // the activity with no extras.
        val intent = Intent(context, target).apply { if (!this@IntentStarter.extras.isEmpty()) putExtras(this@IntentStarter.extras) }
        // Starting from an Application context needs FLAG_ACTIVITY_NEW_TASK.
        if (context is Application) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        context.startActivity(intent)
    }

    fun <T : Fragment> startFragment(fragmentClass: Class<T>) {
        val intent = Intent(context, FragmentHostActivity::class.java).apply {
            putExtra("extra_fragment_class_name", fragmentClass.name)
            // Extras are merged after the class name, so a caller extra under
            // "extra_fragment_class_name" replaces it.
            if (!this@IntentStarter.extras.isEmpty()) { putExtras(this@IntentStarter.extras) }
        }
        if (context is Application) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        context.startActivity(intent)
    }

    companion object {
        fun create(context: Context): IntentStarter { return IntentStarter(context) }
        /**
         * Opens ConnectUsActivity with no extras.
         */
        fun start(context: Context) { IntentStarter.create(context).startActivity(ConnectUsActivity::class.java)}
    }
}
