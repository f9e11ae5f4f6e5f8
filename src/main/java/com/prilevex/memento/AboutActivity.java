/*
 * Shows an about screen. onCreate inflates the layout, loads a locale-specific HTML page from the
 * assets into a WebView with zoom and JavaScript enabled, and shows the app version when one is
 * available. It then installs the toolbar as the action bar with an up button. Choosing that up
 * item is routed through onBackPressed, which keeps the default back behaviour. UrlOverrideClient
 * is installed on the WebView, so links on the page load inside it rather than being handed to
 * another app.
 */
package com.prilevex.memento;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prilevex.memento.utils.AppUtils;

import java.util.Locale;

public class AboutActivity extends AppCompatActivity
{
    // region ------------------------------------------------- Field Members --------------------------------------------

    private Toolbar toolbar;
    private TextView versionText;
    private WebView webView;

    /**
     * Holds this activity as a Context for the helper calls in onCreate.
     */
    private Context activity;

    // endregion --------------------------------------------- Field Members --------------------------------------------

    //region ------------------------------------------------ ---Life Cycle -------------------------------------------

    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        activity = this;
        setContentView( R.layout.activity_about );

        String version = AppUtils.getAppVersion( activity );
        toolbar = findViewById( R.id.toolbar );
        versionText = findViewById( R.id.memento_version );
        webView = findViewById( R.id.webview );

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls( true );
        webSettings.setJavaScriptEnabled( true );
        webView.setWebViewClient( new UrlOverrideClient() );

        // Pick the localized about page from the assets
        String lang = Locale.getDefault().getLanguage();
        String file;
        // Matches only the bare language code, e.g. a French locale gives "fr" and loads
        // about.fr.html, while "de" or any other unlisted language falls back to about.html.
        if ( lang.equals( "fr" ) )
            file = "about.fr.html";
        else if ( lang.equals( "ar" ) )
            file = "about.ar.html";
        else if ( lang.equals( "ro" ) )
            file = "about.ro.html";
        else
            file = "about.html";

        webView.loadUrl( "file:///android_asset/" + file );

        // A null version leaves the label with whatever text the layout gives it.
        if ( version != null )
            versionText.setText( getString( R.string.app_version , version ) );

        // The toolbar must be installed before the support action bar is used to set the title and up button.
        setSupportActionBar( toolbar );
        // The support action bar exists here only because setSupportActionBar was called first.
        getSupportActionBar().setTitle( R.string.title_activity_about_reminder );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
    }


    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        // Returns true without inflating anything, so the options menu has no entries of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        switch ( item.getItemId() ) {
            // The toolbar's up arrow reports this id and behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected( item );
    }

    //endregion --------------------------------------------- Life Cycle ------------------------------------------

    //region ------------------------------------------------ Nested Classes -------------------------------------------
    private class UrlOverrideClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading ( WebView view , String url ) {
            // The superclass returns false, which lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading( view , url );
        }
    }
    //endregion --------------------------------------------- Nested Classes -------------------------------------------
}
