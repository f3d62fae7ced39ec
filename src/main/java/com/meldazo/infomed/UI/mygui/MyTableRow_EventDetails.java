/*
 * Row variant with a title and a description text view. It inflates its own layout, runs the base
 * lookups, finds the two views and clears the row background. setEventDetails then writes both
 * texts in one call.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meldazo.infomed.R;

//====================================================================================================
public class MyTableRow_EventDetails extends MyTableRow
{

	protected TextView titleLabel;
	protected TextView descLabel;

	//==============================================================================================
	public MyTableRow_EventDetails(Context context)
	{
		super(context);
	}

	//==============================================================================================
	@Override
	protected void inflate()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		mainContainer = layoutInflater.inflate(R.layout.my_row_event_details, null);
	}
	//==============================================================================================
	@Override
	protected void init()
	{
		super.init();
		titleLabel = (TextView) mainContainer.findViewById(R.id.my_row_event_details_title);
		// Both views are found after super.init(), so the base fields and these two are ready when
		// the constructor returns.
		descLabel = (TextView) mainContainer.findViewById(R.id.my_row_event_details_desc);
		//------------------------------------------------------------------------------------------
		mainContainer.setBackgroundColor(Color.TRANSPARENT);
	}
	//==============================================================================================
	public void setEventDetails(String title, String description)
	{
		// Both texts are replaced on every call, so a reused row keeps nothing from its earlier
		// content.
		titleLabel.setText(title);
		descLabel.setText(description);
	}
	//==============================================================================================

}
//==================================================================================================
