/*
 * An Application subclass that installs MultiDex when the base context is attached and, once
 * created, calls o.a with this context and the string resource memento_admod_id.
 */
package com.prilevex.memento;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.o;

public class Application extends MultiDexApplication {

    @Override
    protected void attachBaseContext ( Context base ) {
        super.attachBaseContext( base );
        MultiDex.install( this );
    }

    // region ------------------------------------------------- Overridden Methods ---------------------------------------

    @Override
    public void onCreate () {
        super.onCreate();
        // Runs once per process, after super.onCreate, before any activity is created.
        o.a( this , getString( R.string.memento_admod_id ) );
    }

    // endregion --------------------------------------------- Overridden Methods ---------------------------------------
}
