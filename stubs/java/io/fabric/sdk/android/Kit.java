// Stand-in for the Fabric SDK's Kit (the crash reporting library is not served by any registry).
// A kit is a part that the app hands to Fabric.with at start-up.
package io.fabric.sdk.android;

/**
 * Declares nothing, unlike Fabric's Kit, which has abstract methods.
 */
public abstract class Kit {
}
