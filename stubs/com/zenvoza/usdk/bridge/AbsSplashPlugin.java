// Stand-in for the plugin host's splash plugin base (not served anywhere): this host shows no splash.
package com.zenvoza.usdk.bridge;

import android.content.Context;

public abstract class AbsSplashPlugin {
    public AbsSplashPlugin(Context context) {
    }
}
