package adstub;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in support shared by the two ad SDK stand-ins in stubs/ (no registry serves those SDKs).
 * They behave like an SDK with no ad to give: every load ends in its failure callback, posted to
 * the main looper. Only a test sets fill, so that loads succeed and the app's success branches run.
 */
public class StubAds {
    public static boolean fill = false;

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
