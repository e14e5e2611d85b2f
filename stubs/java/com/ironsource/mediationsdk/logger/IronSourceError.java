/*
 * Stand-in for ironSource's IronSourceError (com.ironsource.mediationsdk.logger), an ad service that
 * is not served here: why an ad failed. The stand-in's ads do not fail.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
