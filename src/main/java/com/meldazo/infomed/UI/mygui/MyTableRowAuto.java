/*
 * Row variant that differs from MyTableRow only in the layout it inflates. The base init binds
 * whichever shared ids that layout contains and leaves the rest null, and every inherited method
 * behaves as in the base class.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meldazo.infomed.R;

//====================================================================================================
public class MyTableRowAuto extends MyTableRow
{
    protected TextView labelDetails;
    //==============================================================================================
    public MyTableRowAuto(Context context)
    {
        super(context);
    }

    //==============================================================================================
    @Override
    protected void inflate()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Runs from the base constructor, before this class's constructor body.
        mainContainer = layoutInflater.inflate(R.layout.my_row_auto, null);
    }
    //==============================================================================================

}
//==================================================================================================
