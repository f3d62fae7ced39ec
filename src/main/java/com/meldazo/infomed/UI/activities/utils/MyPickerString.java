/*
 * Shows an editable string on the my_picker_string layout and hands the result back to the calling
 * activity. onCreate takes the title, page title and starting value from the intent extras, then
 * initialize and initViews bind and fill the widgets. Saving, through the save button, the info
 * button or menu item 999, hides the keyboard and finishes with RESULT_OK and the text under
 * BUNDLE_RESULT_KEY_STRING. The back button only finishes, leaving the caller with
 * RESULT_CANCELED.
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

public class MyPickerString extends MyBaseActivity {

	// keys of the params passed to the picker when it is opened
	public static final String BUNDLE_KEY_TITLE_STRING = "BUNDLE_KEY_TITLE_STRING";
	public static final String BUNDLE_KEY_TITLE_PAGE = "BUNDLE_KEY_TITLE_PAGE";
	public static final String BUNDLE_KEY_STARTING_VALUE = "BUNDLE_KEY_STARTING_VALUE";
	
	public static final String BUNDLE_RESULT_KEY_STRING = "BUNDLE_RESULT_KEY_STRING";

    protected TextView titleTextView;
    protected EditText textInserted;    
    protected Button saveButton;    
    protected TextView titleLabel;
    
    /**
     * titleString goes to titleTextView, titlePage to titleLabel and startingValue into
     * textInserted; each keeps "" when its extra is absent.
     */
    protected String titleString = "";
    protected String titlePage = "";
    protected String startingValue = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_picker_string);
		
		// The intent must carry extras, since getExtras returns null otherwise and containsKey
		// would then fail.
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

		// Order matters: initViews and the titleLabel line both rely on the widgets initialize
		// looks up.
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

		titleTextView = findViewById(R.id.my_picker_title);
        textInserted = findViewById(R.id.my_picker_string);
        saveButton = findViewById(R.id.my_picker_save_button);
        titleLabel = findViewById(R.id.page_title);
        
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
     * Empty hook run at the end of initialize; subclasses can override it to change how
     * textInserted accepts input.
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
	
        // Only a focused view has a window token to hide the soft keyboard from; with no focus
        // this step is skipped.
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

		// The result must be set before finish so that it is delivered; the text is read as-is, so
		// an empty field yields "".
		setResult(RESULT_OK, data);
		
		finish();	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		super.onCreateOptionsMenu(menu);

		// Save button in the action bar
		MenuItem item = menu.add(Menu.NONE, 999, 10, getString(R.string.strlocSave));
	    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	    
	    // Matches the id given to the menu item in onCreateOptionsMenu; any other item falls
	    // through to the base activity.
	    case 999:
	        
	        saveClicked();
	        return true;
	        
	    default:
	        return super.onOptionsItemSelected(item);
		}
	}
}
