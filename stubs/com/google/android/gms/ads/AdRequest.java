package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's request (play-services-ads is not served here).
 */
public class AdRequest {

    public static class Builder {

        public AdRequest d() {
            return new AdRequest();
        }
    }
}
