// Stand-in for Bugly (a crash-report service): the real SDK loads native libraries and contacts its
// servers from Application.onCreate, which cannot run here. This stand-in does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
