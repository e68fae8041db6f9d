/*
 * Stores the optional start listener and creates an InitConfig for the held context each time
 * startApp is called.
 */
package com.fentetix.common.ad

import android.content.Context
import android.util.Log
import com.fentetix.common.ad.common.InitConfig

class StartHelper(private val ctx : Context) {

    private var stepListener : StartListener ?= null

    fun startApp(listener: StartListener?){
        stepListener = listener
        Log.i("test","lllll")
        InitConfig(ctx)
    }


    private fun preConfig() {

    }
}
