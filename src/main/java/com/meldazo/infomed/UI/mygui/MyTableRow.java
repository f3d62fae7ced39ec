/*
 * Wraps one inflated row layout and gives callers a single object to fill, toggle and read. The
 * layout can hold an optional icon, a text label, an editable text field, a disclosure arrow, a
 * checkmark and a checkbox. The constructor runs inflate and then init; subclasses override
 * inflate to load another layout and may extend init, and the base init then looks up the shared
 * ids in whichever layout was loaded. Because findViewById returns null for an id the loaded
 * layout lacks, most setters check their view and do nothing when it is absent. The isEditable
 * flag decides whether the label or the input is visible and which one getText reads.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldazo.infomed.R;

//====================================================================================================
public class MyTableRow
{
    /**
     * Must be set before inflate runs, since inflate in this class and in every subclass reads it.
     */
    protected Context context;
    /**
     * Root of the inflated layout; getView returns it and every child lookup in init runs against
     * it.
     */
    protected View mainContainer;
    //------------------------------------------------------------------------------------------
    protected LinearLayout iconContainer;
    protected ImageView icon;
    protected ImageView disclosureIndicator;
    protected ImageView checkmark;
    protected TextView label;
    protected EditText labelInput;
    protected CheckBox checkBox;
    //------------------------------------------------------------------------------------------
    protected boolean isEditable = false;
    /**
     * Caller-assigned identifier, stored and returned as given and not read by any other member of
     * this class.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
    //==============================================================================================
    public MyTableRow(Context context)
    {
        // Assigned before inflate, which reads it. Because the constructor calls the overridable
        // inflate and init, in a subclass they run before that subclass's own field initializers,
        // so a subclass field given an initializer would overwrite the value init stored.
        this.context = context;
        //------------------------------------------------------------------------------------------
        inflate();
        //------------------------------------------------------------------------------------------
        init();
    }

    //==============================================================================================
    protected void inflate()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // No parent is given, so the row stays detached until the caller adds getView() to a
        // container.
        mainContainer = layoutInflater.inflate(R.layout.my_row_simple, null);
    }

    //==============================================================================================
    protected void init()
    {
        // Each lookup yields null when the current layout has no view with that id, which is why
        // later methods guard on null.
        iconContainer = (LinearLayout) mainContainer.findViewById(R.id.my_row_icon_container);
        icon = (ImageView) mainContainer.findViewById(R.id.my_row_icon);
        disclosureIndicator = (ImageView) mainContainer.findViewById(R.id.my_row_disclosure_indicator);
        checkmark = (ImageView) mainContainer.findViewById(R.id.my_row_checkmark);
        label = (TextView) mainContainer.findViewById(R.id.my_row_label);
        labelInput = (EditText) mainContainer.findViewById(R.id.my_row_input_label);
        checkBox = (CheckBox) mainContainer.findViewById(R.id.my_row_checkbox);
    }

    //==============================================================================================
    public View getView()
    {
        return mainContainer;
    }

    //==============================================================================================
    public void setText(String text)
    {
        // Only the read-only label is set; copyTextFromLabelToInputText puts the same text into
        // the input.
        label.setText(text);
    }

    //==============================================================================================
    public void setHint(String hint)
    {
        labelInput.setHint(hint);
    }

    //==============================================================================================
    public String getText()
    {
        String res = "";
        // Reads whichever view is currently shown. With isEditable true that is the input, so
        // typed text is returned even though the label keeps its old text until
        // copyTextFromInputToLabel runs.
        if (this.isEditable)
        {
            res = this.labelInput.getText().toString();
        }
        else
        {
            res = this.label.getText().toString();
        }
        return res;
    }

    //==============================================================================================
    public void setTextColor(int color)
    {
        // Both views get the colour, so it holds whichever of them setEditable shows.
        if (this.label != null)
        {
            this.label.setTextColor(color);
        }
        //------------------------------------------------------------------------------------------
        if (this.labelInput != null)
        {
            this.labelInput.setTextColor(color);
        }
    }

    //==============================================================================================
    public void setOnClickListener(View.OnClickListener lis)
    {
        // Attaches to the whole row; the button subclasses override this to attach to their button
        // instead.
        this.mainContainer.setOnClickListener(lis);
    }

    //==============================================================================================
    public void addTextChangedListener(TextWatcher watcher)
    {
        // Watchers go to the input only, so they fire for typing in edit mode and not for setText,
        // which writes the label.
        if (this.labelInput != null)
        {
            this.labelInput.addTextChangedListener(watcher);
        }
    }

    //==============================================================================================
    public void setOnEditorActionListener(TextView.OnEditorActionListener lis)
    {
        if (this.labelInput != null)
        {
            this.labelInput.setOnEditorActionListener(lis);
        }
    }

    //==============================================================================================
    public void setImage(Drawable drawable)
    {
        // The icon container is made visible first, so a layout that hides it until an image
        // arrives will show it. Nothing in this class hides it again.
        if (this.iconContainer != null)
        {
            this.iconContainer.setVisibility(View.VISIBLE);
        }
        //------------------------------------------------------------------------------------------
        if (this.icon != null)
        {
            this.icon.setImageDrawable(drawable);
        }
    }

    //==============================================================================================
    public void setImage(Bitmap bitmap)
    {
        if (this.iconContainer != null)
        {
            this.iconContainer.setVisibility(View.VISIBLE);
        }
        //------------------------------------------------------------------------------------------
        if (this.icon != null)
        {
            this.icon.setImageBitmap(bitmap);
        }
    }

    //==============================================================================================
    public void showDisclosureIncdicator()
    {
        if (this.disclosureIndicator != null)
        {
            this.disclosureIndicator.setVisibility(View.VISIBLE);
        }
    }

    //==============================================================================================
    public void hideDisclosureIncdicator()
    {
        if (this.disclosureIndicator != null)
        {
            this.disclosureIndicator.setVisibility(View.GONE);
        }
    }

    //==============================================================================================
    public void showCheckmark()
    {
        if (this.checkmark != null)
        {
            this.checkmark.setVisibility(View.VISIBLE);
        }
    }

    //==============================================================================================
    public void hideCheckmark()
    {
        if (this.checkmark != null)
        {
            this.checkmark.setVisibility(View.GONE);
        }
    }

    //==============================================================================================
    public void showCheckbox()
    {
        // There is no matching hide method; once shown, the checkbox stays visible unless the
        // caller hides it through getCheckbox.
        if (this.checkBox != null)
        {
            this.checkBox.setVisibility(View.VISIBLE);
        }
    }

    //==============================================================================================
    public CheckBox getCheckbox()
    {
        // Returns the checkbox, or null when the layout has none; the caller reads and sets its
        // checked state directly.
        CheckBox res = null;
        if (this.checkBox != null)
        {
            res = this.checkBox;
        }
        //------------------------------------------------------------------------------------------
        return res;
    }

    //==============================================================================================
    public void copyTextFromLabelToInputText()
    {
        if (this.labelInput != null && this.label != null)
        {
            // Call before setEditable(true) so editing starts from the shown value; otherwise the
            // input keeps whatever text it had.
            this.labelInput.setText(this.label.getText());
        }
    }

    //==============================================================================================
    public void copyTextFromLabelToInputHint()
    {
        if (this.labelInput != null && this.label != null)
        {
            // Shows the label text as a placeholder in an empty input, leaving the input's own
            // text unchanged.
            this.labelInput.setHint(this.label.getText());
        }
    }

    //==============================================================================================
    public void copyTextFromInputToLabel()
    {
        if (this.labelInput != null && this.label != null)
        {
            // Commits typed text to the label; call before setEditable(false), or the label shows
            // its old text again.
            this.label.setText(this.labelInput.getText().toString());
        }
    }

    //==============================================================================================
    public void setEditable(boolean isEditable)
    {
        // When either view is missing, the whole call is ignored. The flag then stays at its
        // initial false, and getText keeps reading the label.
        if (this.labelInput != null && this.label != null)
        {
            this.isEditable = isEditable;
            //--------------------------------------------------------------------------------------
            if (this.isEditable == true)
            {
                // GONE rather than INVISIBLE, so the shown view takes the hidden one's place
                // instead of leaving a gap.
                this.label.setVisibility(View.GONE);
                this.labelInput.setVisibility(View.VISIBLE);
            }
            else
            {
                this.labelInput.setVisibility(View.GONE);
                this.label.setVisibility(View.VISIBLE);
            }
        }
    }

    //==============================================================================================
    public boolean isEditable()
    {
        return this.isEditable;
    }

    //==============================================================================================
    public ImageView getImageView()
    {
        // Returns null when the layout has no icon, matching getCheckbox and getTextView.
        ImageView res = null;
        if (this.icon != null)
        {
            res = this.icon;
        }
        //------------------------------------------------------------------------------------------
        return res;
    }

    //==============================================================================================
    public TextView getTextView()
    {
        TextView res = null;
        if (this.label != null)
        {
            res = this.label;
        }
        //------------------------------------------------------------------------------------------
        return res;
    }

    //==============================================================================================
}
//==================================================================================================
