/*
 * Builds a loading indicator, a progress bar with an optional caption, from a layout and switches
 * it between shown and hidden. The constructor inflates the layout and finds both child views at
 * once, so every other method can be called straight after construction. The caller places the
 * view returned by getView into its own hierarchy and then calls show or hide. Until the first of
 * those calls, the view's visibility is whatever the layout declares.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.utils.MyUtils;

public class MyActivityIndicator
{
	private Context context;
	private View mainContainer;
	private ProgressBar progressBar;
	private TextView textView;
	//==============================================================================================
	public MyActivityIndicator(Context context)
	{
		this.context = context;
		//------------------------------------------------------------------------------------------
		inflate();
	}
	//==============================================================================================
	protected void inflate()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		// Inflated with no parent, so the view stays detached until the caller adds getView() to a
		// layout.
		mainContainer = layoutInflater.inflate(R.layout.my_gui_activity_indicator, null);
		//------------------------------------------------------------------------------------------
		progressBar = (ProgressBar) mainContainer.findViewById(R.id.my_gui_activity_progress_bar);
		textView = (TextView) mainContainer.findViewById(R.id.my_gui_activity_text_view);
	}
	//==============================================================================================
	public View getView()
	{
		return mainContainer;
	}
	//==============================================================================================
	public void show()
	{
		// Passing null takes the empty-text branch of show(String), so only the bar becomes
		// visible and the caption view is set to GONE.
		this.show(null);
	}
	//==============================================================================================
	public void show(String text)
	{
		// Null or empty text hides the text view; any other text is shown in it.
		if (MyUtils.isStringEmptyOrNull(text))
		{
			textView.setVisibility(View.GONE);
		}
		else
		{
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
		//------------------------------------------------------------------------------------------
		mainContainer.setVisibility(View.VISIBLE);
	}
	//==============================================================================================
	public void hide()
	{
		mainContainer.setVisibility(View.GONE);
	}
	//==============================================================================================
}
