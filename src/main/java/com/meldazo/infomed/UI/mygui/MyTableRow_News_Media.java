/*
 * Row variant that differs from MyTableRow only in the layout it inflates. The inherited init
 * binds whatever shared row ids that layout defines and leaves the others null, so the guarded
 * setters skip them.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.view.LayoutInflater;

import com.meldazo.infomed.R;

//====================================================================================================
public class MyTableRow_News_Media extends MyTableRow
{
    //==============================================================================================
    public MyTableRow_News_Media(Context context)
    {
        super(context);
    }

    //==============================================================================================
    @Override
    protected void inflate()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Called from the base constructor before init, so the layout is in place when the lookups
        // run.
        mainContainer = layoutInflater.inflate(R.layout.my_row_news_media, null);
    }

    //==============================================================================================
}
//==================================================================================================
