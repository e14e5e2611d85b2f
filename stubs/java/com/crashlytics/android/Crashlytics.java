/*
 * Stand-in for Fabric's Crashlytics kit (com.crashlytics.android), which is not served here: the kit
 * that Fabric.with starts for crash reporting.
 */
package com.crashlytics.android;

public class Crashlytics {
}
