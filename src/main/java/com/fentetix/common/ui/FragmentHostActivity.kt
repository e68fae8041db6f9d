/*
 * Hosts one fragment picked at runtime: the intent names a Fragment class, which is created by
 * reflection, given the intent's extras as arguments and placed in the layout's container. If no
 * name is given or creation fails, the activity closes.
 */
package com.fentetix.common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fentetix.common.R

class FragmentHostActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_FRAGMENT_CLASS_NAME = "extra_fragment_class_name"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val className = intent.getStringExtra(EXTRA_FRAGMENT_CLASS_NAME)
            if (!className.isNullOrEmpty()) {
                try {
                    val clazz = Class.forName(className).asSubclass(Fragment::class.java)
                    val fragment = clazz.newInstance()
                    // Intent extras are merged over any arguments the fragment already set, so a
                    // shared key takes the intent's value, and the class-name extra is passed
                    // along too.
                    val args = fragment.arguments ?: Bundle()
                    val extras = intent.extras
                    if (extras != null) {
                        args.putAll(extras)
                    }
                    fragment.arguments = args
                    
                    // The fragment is tagged with its simple class name, and
                    // commitAllowingStateLoss commits even if the activity's state was already
                    // saved.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.fragment_container, fragment, clazz.simpleName)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {
                    // Any failure, such as an unknown class name or a class that is not a
                    // Fragment, closes the activity instead of leaving an empty container.
                    e.printStackTrace()
                    finish()
                }
            } else {
                finish()
            }
        }
    }

}
