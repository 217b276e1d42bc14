// Stand-in for the analytics service's SDK (not served by any registry): init does nothing else.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
