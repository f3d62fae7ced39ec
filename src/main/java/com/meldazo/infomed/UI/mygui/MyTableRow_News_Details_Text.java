/*
 * Row variant that shows the full content of one news item in a single text view. It inflates its
 * own layout, runs the base lookups, finds the content view and clears the row background. setNews
 * then writes the content.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.data.elements.news.MyNews;

//====================================================================================================
public class MyTableRow_News_Details_Text extends MyTableRow
{
	protected TextView contentLabel;
    //==============================================================================================
	public MyTableRow_News_Details_Text(Context context)
	{
		super(context);
	}
	//==============================================================================================
    @Override
	protected void inflate()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		mainContainer = layoutInflater.inflate(R.layout.my_row_news_details_text, null);
	}
	//==============================================================================================
    @Override
	protected void init()
	{
		super.init();
		// Uses the same id that MyTableRow_News uses for its preview text, looked up here in this
		// class's own layout.
		contentLabel = (TextView) mainContainer.findViewById(R.id.my_row_news_content);
		//------------------------------------------------------------------------------------------
		mainContainer.setBackgroundColor(Color.TRANSPARENT);
	}
    //==============================================================================================
    public void setNews(MyNews news)
    {
        if (news == null)
        {
            // A null news leaves the text view as it was.
            return;
        }
        // Unlike the list row, the content is written whole, with no length cut.
        contentLabel.setText(news.details.content);
    }
    //==============================================================================================

}
//==================================================================================================
