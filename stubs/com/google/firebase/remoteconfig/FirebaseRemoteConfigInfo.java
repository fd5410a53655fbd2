// Stand-in for Firebase Remote Config: there is no config server here, so a small local store serves the XML defaults.
package com.google.firebase.remoteconfig;

/** What getInfo() reports: the settings in force. */
public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
