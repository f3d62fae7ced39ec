/*
 * Row variant that inflates a layout with an extra right-side text view and extends init to find
 * that view after the base lookups. setTextDetails shows the view with the given text, or hides it
 * when the text is blank, so callers can reuse one row for rows with and without details.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldazo.infomed.R;

import org.apache.commons.lang3.StringUtils;

//====================================================================================================
public class MyTableRowRightLabel extends MyTableRow
{
    protected TextView labelDetails;
    //==============================================================================================
    public MyTableRowRightLabel(Context context)
    {
        super(context);
    }

    //==============================================================================================
    @Override
    protected void inflate()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        mainContainer = layoutInflater.inflate(R.layout.my_row_right_label, null);
    }

    //==============================================================================================
    @Override
    protected void init()
    {
        super.init();
        // Looked up after super.init(), which runs from the base constructor, so the field is set
        // before the constructor returns and setTextDetails can be called at once.
        labelDetails = (TextView) mainContainer.findViewById(R.id.my_row_label_right);
    }

    //==============================================================================================
    public void setTextDetails(String text)
    {
        // isBlank is true for null, "" and "   ", so all three hide the view; "5" sets the text
        // and shows it.
        if (StringUtils.isBlank(text))
        {
            labelDetails.setVisibility(View.GONE);
        }
        else
        {
            labelDetails.setText(text);
            labelDetails.setVisibility(View.VISIBLE);
        }
    }

    //==============================================================================================
}
//==================================================================================================
