package com.prilevex.memento;

import android.content.Context;

import b.o.b_2;

import com.google.android.gms.ads.o;

/**
 * attachBaseContext runs before onCreate, so the setup call on this application happens before any
 * other startup work.
 */
public class Application extends b_2 {

    @Override
    protected void attachBaseContext ( Context base ) {
        super.attachBaseContext( base );
        b.o.a_2.l( this );
    }

    // region ------------------------------------------------- Overridden Methods ---------------------------------------

    @Override
    public void onCreate () {
        super.onCreate();
        // The ad library is initialized once per process, using the id from the string resources.
        o.a( this , getString( R.string.memento_admod_id ) );
    }

    // endregion --------------------------------------------- Overridden Methods ---------------------------------------
}
