/*
 * Application entry point that initialises MMKV storage, the network client and the Umeng client,
 * in that order, when the process starts.
 */
package com.zenbenex.qqyybfq;

import android.app.Application;

import com.fentetix.common.manager.UmengClientManager;
import com.fentetix.common.net.BaseRequestClient;
import com.fentetix.common.utils.MmkvUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MmkvUtils.INSTANCE.init(this);
        BaseRequestClient.INSTANCE.init(this);
        UmengClientManager.INSTANCE.init(this);
    }
}
