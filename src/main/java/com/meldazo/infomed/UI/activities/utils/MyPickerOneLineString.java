/*
 * Lets the user edit a string and return it to the caller. The caller's extras supply a title, a
 * page title and a starting value, and the edited text comes back under BUNDLE_RESULT_KEY_STRING
 * with RESULT_OK. onCreate reads the extras, initialize finds the widgets and wires the info and
 * back buttons, and initViews fills the widgets and wires the save button. The save button, the
 * info button and action-bar item 999 all go through saveClicked. The back button finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.meldazo.infomed.UI.activities.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;

public class MyPickerOneLineString extends MyBaseActivity {

	// chiavi dei parametri passati all'apertura del picker
	public static final String BUNDLE_KEY_TITLE_STRING = "BUNDLE_KEY_TITLE_STRING";
	public static final String BUNDLE_KEY_TITLE_PAGE = "BUNDLE_KEY_TITLE_PAGE";
	public static final String BUNDLE_KEY_STARTING_VALUE = "BUNDLE_KEY_STARTING_VALUE";
	
	// bundle restituito dal picker al chiamate
	public static final String BUNDLE_RESULT_KEY_STRING = "BUNDLE_RESULT_KEY_STRING";
	
	// widgets
    protected TextView titleTextView;
    /**
     * Prefilled with startingValue; its text is what saveClicked returns.
     */
    protected EditText textInserted;    
    protected Button saveButton;    
    protected TextView titleLabel;

    
    // paramentri di partenza
    protected String titleString = "";
    /**
     * Shown in titleLabel; stays empty when the extra is missing, and likewise for the other two
     * strings.
     */
    protected String titlePage = "";
    protected String startingValue = "";

    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_picker_one_line_string);
		
		// getExtras returns null when the intent carries no extras, so callers must pass at least
		// one; a missing key only leaves the empty default.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey(BUNDLE_KEY_TITLE_STRING))
		{
			titleString = bundle.getString(BUNDLE_KEY_TITLE_STRING);
		}

		if (bundle.containsKey(BUNDLE_KEY_TITLE_PAGE))
		{
			titlePage = bundle.getString(BUNDLE_KEY_TITLE_PAGE);
		}

		if (bundle.containsKey(BUNDLE_KEY_STARTING_VALUE))
		{
			startingValue = bundle.getString(BUNDLE_KEY_STARTING_VALUE);
		}

		// initialize must run first, because initViews and the next line use the widgets it finds.
		initialize();
		initViews();
    
		titleLabel.setText(titlePage);
		
		
		
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}

	@Override
    protected void onResume()	{
		
		super.onResume();
	}

	protected void initialize() {

		titleTextView = (TextView)findViewById(R.id.my_picker_title);
        textInserted = (EditText)findViewById(R.id.my_picker_string);
        saveButton = (Button)findViewById(R.id.my_picker_save_button);
        titleLabel = (TextView)findViewById(R.id.page_title);
        
        textInserted.setHint("Scrivere qui ...");

        ImageView yourImageView = findViewById(R.id.info_button);
        yourImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
			public void onClick(View v) {

            	saveClicked();
            }
        });

        yourImageView = findViewById(R.id.back_button);
        yourImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
			public void onClick(View v) {
                
                finish();
            }
        });
        
        setKeyboardType();
    }

    /**
     * Hook called at the end of initialize. It does nothing here; a subclass can override it to
     * set the input type of textInserted.
     */
    protected void setKeyboardType()
    {

    }

	public void initViews() {

		titleTextView.setText(titleString);
		textInserted.setText(startingValue);
		
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveClicked();
            }

        });
	}
	
	protected void saveClicked()	{
	
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard to
        // hide.
        View view = this.getCurrentFocus();
        if (view != null) {  
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        
        
		String stringInserted = textInserted.getText().toString();
		
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_RESULT_KEY_STRING, stringInserted);
		
		data.putExtras(bundle);
		
		// setResult has to come before finish for the caller to receive the text; an empty field
		// returns an empty string, not null.
		setResult(RESULT_OK, data);
		
		finish();	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		super.onCreateOptionsMenu(menu);

		// Save button in the action bar
		MenuItem item = menu.add(Menu.NONE, 999, 10, getString(R.string.strlocSave));
	    // Returning true makes the menu appear; id 999 is the value onOptionsItemSelected matches
	    // to save.
	    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	    
	    case 999:
	        
	        saveClicked();
	        return true;
	        
	    default:
	        return super.onOptionsItemSelected(item);
		}
	}
}
