/*
 * Feedback screen. onCreate inflates the layout, binds the text views and gives them a Roboto
 * Black typeface, installs the toolbar as the action bar with an up button, and wires the send
 * button to sendFeedback. sendFeedback reads the input field. Non-empty text goes to
 * AppUtils.sendFeedback and the screen then closes through onBackPressed, while empty text puts an
 * error on the field and keeps the screen open. The up item also closes the screen through
 * onBackPressed.
 */
package com.prilevex.memento;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prilevex.memento.utils.AppUtils;

public class FeedbackActivity extends AppCompatActivity
{

    //region ------------------------------------------------ Field Members -------------------------------------------
    private TextView newFeedbackText;
    private TextView greetingText;
    private TextView titleText;
    private TextView noticedText;
    private TextView helpText;
    private EditText contentInput;
    /**
     * Holds this activity as a Context for asset access and the AppUtils calls.
     */
    private Context activity;
    //endregion --------------------------------------------- Field Members -------------------------------------------

    //region ------------------------------------------------ View Controller ------------------------------------------
    private void applyTypeface () {
        // Loads the font from the app's assets on each call. It must run after the five text views
        // are bound, or setTypeface would be called on null.
        Typeface typeface = Typeface.createFromAsset( activity.getAssets() , "roboto/Roboto-Black.ttf" );
        newFeedbackText.setTypeface( typeface );
        greetingText.setTypeface( typeface );
        titleText.setTypeface( typeface );
        noticedText.setTypeface( typeface );
        helpText.setTypeface( typeface );
    }

    private void sendFeedback () {
        // contentInput is null only if the layout has no feedback_content view, and then a click
        // does nothing.
        if ( contentInput != null ) {
            String content = contentInput.getText().toString();
            // Only a fully empty field is rejected. A single space is non-empty and is sent as is.
            if ( !content.isEmpty() ) {
                AppUtils.sendFeedback( activity , content );
                // Closes the screen only after the feedback has been handed off.
                onBackPressed();
            }
            else {
                // Shows an inline error on the field and leaves the screen open for another try.
                contentInput.setError( "Please fill content here" );
            }
        }
    }
    //endregion --------------------------------------------- View Controller ------------------------------------------

    //region ------------------------------------------------ ---Life Cycle -------------------------------------------

    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        activity = this;
        setContentView( R.layout.activity_feedback );
        AppUtils.getAppVersion( activity );
        Toolbar toolbar = findViewById( R.id.toolbar );
        newFeedbackText = findViewById( R.id.new_feedback_msg );
        greetingText = findViewById( R.id.feedback_greeting );
        titleText = findViewById( R.id.feedback_title );
        noticedText = findViewById( R.id.feedback_noticed_burg );
        helpText = findViewById( R.id.feedback_help_us );

        // Runs after the findViewById calls above, because it uses the fields they set.
        applyTypeface();

        Button sendBtn = findViewById( R.id.feedback_btn_send );
        contentInput = findViewById( R.id.feedback_content );


        // The toolbar must be installed before the support action bar is used to set the title and up button.
        setSupportActionBar( toolbar );
        // The support action bar exists here only because setSupportActionBar was called first.
        getSupportActionBar().setTitle( R.string.title_activity_feedback_reminder );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        // The listener is set after contentInput is bound, so sendFeedback finds the field when
        // the layout provides it.
        sendBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                sendFeedback();
            }
        } );

    }


    @Override
    public boolean onCreateOptionsMenu ( Menu menu ) {
        // Returns true without inflating anything, so the options menu has no entries of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item ) {
        switch ( item.getItemId() ) {
            // The toolbar's up arrow closes the screen the same way as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected( item );
    }

    //endregion --------------------------------------------- Life Cycle ------------------------------------------
}
