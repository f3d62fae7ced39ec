/*
 * Shows a list of options built from parallel id and label arrays passed in the launching intent,
 * lets the user check one row or several, and returns the chosen ids as one string. onCreate reads
 * the optional extras, initialize binds the table, the title and the header save button, and
 * initViews builds the rows through refresh. All selection state lives in idSelected: one id in
 * single mode, or ids joined by commas in multi-selection mode. Each row click updates idSelected
 * through selected and then rebuilds the whole table. The save button returns idSelected with
 * RESULT_OK and closes the screen.
 */
package com.meldazo.infomed.UI.activities.utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.UI.mygui.MyTableRow;
import com.meldazo.infomed.UI.mygui.MyTableSection;
import com.meldazo.infomed.utils.MyUtils;

public class MyPickerStringMultiValueKey extends MyBaseActivity  {
	public static final String BUNDLE_KEY_IDS = "BUNDLE_KEY_IDS";
	public static final String BUNDLE_KEY_VALUES = "BUNDLE_KEY_VALUES";
	public static final String BUNDLE_KEY_TITLE_PAGE = "BUNDLE_KEY_TITLE_PAGE";
	public static final String BUNDLE_KEY_IDS_INVALID = "BUNDLE_KEY_IDS_INVALID";
	public static final String BUNDLE_KEY_MULTI_SELECTION_ENABLED = "BUNDLE_KEY_MULTI_SELECTION_ENABLED";
	public static final String BUNDLE_KEY_SELECTED_ID = "BUNDLE_KEY_SELECTED_ID";
	public static final String BUNDLE_RESULT_KEY_STRING = "BUNDLE_RESULT_KEY_STRING";
	
	private Button saveButton;
	private LinearLayout tableView;
	protected TextView titleLabel;
	public String titlePage = "";
	private String [] ids = null;
	private String [] values = null;
	private String [] invalidIds = null;
	private boolean isMultiSelectionEnabled = false;
	/**
	 * Empty means nothing is checked; in multi-selection mode it holds ids such as "a,c", and ids
	 * are matched only as whole comma-separated items.
	 */
	private String idSelected = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_picker_multi_selection);
		
		Intent i = this.getIntent();
		Bundle bundle = i.getExtras();
	
		// Every extra is optional: a missing key keeps the field default, which is null arrays,
		// empty strings and single selection. refresh reads ids[i] and values[i] together, so the
		// caller must pass both arrays, with values at least as long as ids.
		if (bundle.containsKey(BUNDLE_KEY_IDS)){
			this.ids = bundle.getStringArray(BUNDLE_KEY_IDS);
		}
		if (bundle.containsKey(BUNDLE_KEY_VALUES)){
			this.values = bundle.getStringArray(BUNDLE_KEY_VALUES);
		}
		if (bundle.containsKey(BUNDLE_KEY_IDS_INVALID)){
			this.invalidIds = bundle.getStringArray(BUNDLE_KEY_IDS_INVALID);
		}
		if (bundle.containsKey(BUNDLE_KEY_TITLE_PAGE)){
			this.titlePage = bundle.getString(BUNDLE_KEY_TITLE_PAGE);
		}
		if (bundle.containsKey(BUNDLE_KEY_SELECTED_ID)){
			this.idSelected = bundle.getString(BUNDLE_KEY_SELECTED_ID);
		}
		if (bundle.containsKey(BUNDLE_KEY_MULTI_SELECTION_ENABLED)){
			this.isMultiSelectionEnabled = bundle.getBoolean(BUNDLE_KEY_MULTI_SELECTION_ENABLED);
		}
		
		initLayout();
		initialize();
		// This must follow initialize, because refresh fills tableView, which initialize binds.
		initViews();

		// titleLabel is only bound in initialize, so the title is set after that call.
		titleLabel.setText(titlePage);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Initialize interface views
	 */
	protected void initialize(){
		tableView = (LinearLayout)findViewById(R.id.my_table_container);
		titleLabel = (TextView)findViewById(R.id.header_title);
		
		//-- Save Button
		final ImageView saveUIButton = (ImageView) findViewById(R.id.header_right_button);
		saveUIButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    saveClicked();
			}
		});
		
	}
	
	/**
	 * To initialize views
	 */
	public void initViews(){
		refresh();
	}
	
	/**
	 * Event fired by a row click
	 * refresh data
	 */
	private void selected(String id){
		// In single mode a click replaces the selection, and clicking the checked row leaves it
		// checked. In multi mode a click toggles the id. Starting from "a,b,c", a click on b
		// rebuilds the list without it to give "a,c". A click on d then appends it to give
		// "a,c,d". Removing the only id leaves "".
		if(!isMultiSelectionEnabled){
			this.idSelected = id;
		}else{
			if(isSelected(id)){
				String [] temp = this.idSelected.split(",");
				String tempSelected = "";
				for (int i = 0; i < temp.length; i++) {
					String tmpItem = temp[i];
					if(!id.equals(tmpItem)){
						if(MyUtils.isStringEmptyOrNull(tempSelected)){
							tempSelected = tmpItem;
						}else{
							tempSelected = tempSelected + "," + tmpItem;
						}
					}
				}
				this.idSelected = tempSelected;
			}else{
				if(MyUtils.isStringEmptyOrNull(this.idSelected)){
					this.idSelected = id;
				}else{
					this.idSelected = this.idSelected + "," + id;
				}
			}
		}
	}
	
	/**
	 * Check if the ID is selected
	 */
	private boolean isSelected(String id){
		boolean res = false;
		
		// An empty selection matches nothing, even an empty id, which "".split(",") would
		// otherwise return as its single element.
		if(MyUtils.isStringEmptyOrNull(idSelected)){
			return false;
		}
		
		// Single mode compares the whole string, so a preset BUNDLE_KEY_SELECTED_ID is treated as
		// one id even if it contains commas.
		if(!isMultiSelectionEnabled){
			if(id.equals(idSelected)){
				return true;
			}else{
				return false;
			}
		}else{
			String [] strings = idSelected.split(",");
			for (int i = 0; i < strings.length; i++) {
				String item = strings[i];
				if(id.equals(item)){
					return true;
				}
			}
		}
		
		return res;
	}
	
	/**
	 * refresh table view interface
	 */
	private void refresh(){
		//tableView Table
		tableView.removeAllViews();
		MyTableSection section = new MyTableSection(mContext);
		// Rows follow the order of ids, and each row's label is the value at the same index.
		for(int i=0; i < ids.length; i++){
			final String id = ids[i];
			String value = values[i];
			MyTableRow row = new MyTableRow(mContext);
			row.setText(value);
			
			// An invalid id is only drawn in dark grey; its row can still be clicked and selected.
			if(isInvalid(id)){
				row.setTextColor(Color.DKGRAY);
			}

			// The listener captures this row's id. After the selection changes, the whole table is
			// rebuilt so that every checkmark shows the new state.
			View.OnClickListener rowClickListener = new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	               selected(id);
	               refresh();
	            }
	        };
	        row.setOnClickListener(rowClickListener);
	        
	        if(isSelected(id)){
	        	row.showCheckmark();
	        }else{
	        	row.hideCheckmark();
	        }

			section.addRow(row);		
		}
		tableView.addView(section.getMainContainer());
		
		
		//two extra section separators
		addSectionSeparator(tableView);
		addSectionSeparator(tableView);
	
	}
	
	/**
	 * Save Button Action
	 */
	protected void saveClicked(){
		
		
		
		//return result
		String result = idSelected;
		// The result is the raw selection string: "" if nothing was picked, one id in single mode,
		// and comma-joined ids in multi mode.
		Intent resultIntent = new Intent();
		Bundle resBundle = new Bundle();
		resBundle.putString(BUNDLE_RESULT_KEY_STRING, result);
		resultIntent.putExtras(resBundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
	
	/**
	 * Check if the ID is invalid
	 */
	private boolean isInvalid(String id){
		boolean res = false;
		
		// With no invalid list or a null id, every row counts as valid.
		if(invalidIds == null || id == null){
			return false;
		}
			
		for (int i = 0; i < invalidIds.length; i++) {
			String invalid = invalidIds[i];
			if(id.equals(invalid)){
				return true;
			}
		}
		
		return res;
	}

	
	
	
	
	
}
