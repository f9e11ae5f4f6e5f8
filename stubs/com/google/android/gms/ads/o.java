package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's set-up call (play-services-ads is not served here): it does
 * nothing.
 */
public class o {

    public static void a(Context context, String applicationId) {
    }
}
