package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical group of rows under an optional header. Callers add getMainContainer() to their own
 * hierarchy. Built in code, with no layout resource.
 */
public class MyTableSection
{
	private Context context;
	private LinearLayout mainContainer;
	private TextView header;
	//==============================================================================================
	public MyTableSection(Context context)
	{
		this.context = context;
		//------------------------------------------------------------------------------------------
		mainContainer = new LinearLayout(this.context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		//------------------------------------------------------------------------------------------
		// The header stays hidden until setHeader is called.
		int padding = (int) (8 * this.context.getResources().getDisplayMetrics().density);
		header = new TextView(this.context);
		header.setPadding(padding * 2, padding, padding * 2, padding);
		header.setTypeface(Typeface.DEFAULT_BOLD);
		header.setVisibility(View.GONE);
		mainContainer.addView(header);
	}
	//==============================================================================================
	public View getMainContainer()
	{
		return mainContainer;
	}
	//==============================================================================================
	public void setHeader(String text)
	{
		header.setText(text);
		header.setVisibility(View.VISIBLE);
	}
	//==============================================================================================
	public void addRow(MyTableRow row)
	{
		// The row's own view is added, so listeners set on the row later still apply to it.
		mainContainer.addView(row.getView());
	}
	//==============================================================================================
}
//==================================================================================================
