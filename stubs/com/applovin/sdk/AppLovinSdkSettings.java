// Stand-in for the AppLovin SDK (not the real SDK): SDK settings (the stand-in uses the defaults).
package com.applovin.sdk;

/**
 * Empty, unlike AppLovin's settings class, which has setters such as setVerboseLogging.
 */
public class AppLovinSdkSettings {
}
