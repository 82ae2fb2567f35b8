// Stand-in for Crashlytics (the crash reporting library is not served by any registry): a plain
// Fabric kit that the app passes to Fabric.with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Has none of the library's logging methods and catches no crashes.
 */
public class Crashlytics extends Kit {
}
