// Stand-in for the Fabric SDK's Fabric entry point (the crash reporting library is not served by
// any registry). It only keeps the application context and the kits it was started with; nothing
// is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = Arrays.asList(kits);
    }

    /**
     * Starts Fabric once with the given kits; later calls return the running instance. The app
     * calls this from a worker thread.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    // The kits are only kept in this stub; the library starts each of them.
                    singleton = new Fabric(context.getApplicationContext(), kits);
                }
            }
        }
        return singleton;
    }
}
