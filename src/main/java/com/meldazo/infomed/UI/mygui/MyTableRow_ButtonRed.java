/*
 * Counterpart of MyTableRow_ButtonGreen that differs only in the layout it inflates. It uses the
 * same button lookup, the same transparent row background and the same routing of clicks to the
 * button.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldazo.infomed.R;

//====================================================================================================
public class MyTableRow_ButtonRed extends MyTableRow
{
	protected TextView button;

	//==============================================================================================
	public MyTableRow_ButtonRed(Context context)
	{
		super(context);
	}

	//==============================================================================================
	@Override
	protected void inflate()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		mainContainer = layoutInflater.inflate(R.layout.my_row_button_red, null);
	}

	//==============================================================================================
	@Override
	protected void init()
	{
		super.init();
		button = (TextView) mainContainer.findViewById(R.id.my_row_button);
		// Runs after super.init(), so the background set here replaces any the layout gave the row
		// root.
		mainContainer.setBackgroundColor(Color.TRANSPARENT);
	}

	//==============================================================================================
	public void setButtonText(String text)
	{
		// The button is found by the same id as in the green variant, so the layout must define a
		// view with that id for this call to work.
		button.setText(text);
	}
	//==============================================================================================
	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		// Clicks go to the button view alone; the row container is never given a listener by this
		// override.
		button.setOnClickListener(listener);
	}
	//==============================================================================================
}
//==================================================================================================
