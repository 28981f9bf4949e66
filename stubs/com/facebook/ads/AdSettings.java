// Stand-in for the Audience Network SDK's settings: placeholder ads have no video.
package com.facebook.ads;

public class AdSettings {
    public static boolean isVideoAutoplay() {
        return false;
    }
}
