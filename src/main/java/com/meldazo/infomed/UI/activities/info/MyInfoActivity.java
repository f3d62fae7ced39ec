/*
 * Builds the info menu in code as two table sections, one with five rows for about, contacts,
 * privacy, compliance and the quality PDF, and one with a single row for the ECM credits request.
 * refresh creates each row with its text, disclosure indicator and click action, then adds the
 * sections to the container with separators between them. Most rows start another activity; the
 * quality row opens a PDF whose URL is read from the constants manager at tap time.
 */
package com.meldazo.infomed.UI.activities.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.UI.mygui.MyTableRow;
import com.meldazo.infomed.UI.mygui.MyTableSection;
import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.data.elements.media.MyPdf;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

public class MyInfoActivity extends MyBaseActivity {

    // ================================================================================
    // Activity
    // ================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = this;

        setContentView(R.layout.my_activity_info);

        initLayout();

        // refresh runs once per creation, after initLayout, so the menu is not rebuilt when the
        // screen is resumed.
        refresh();
    }

    // ================================================================================
    // Init Layout
    // ================================================================================
    @Override
    protected void initBody() {
        super.initBody();
    }

    // ================================================================================
    // private
    // ================================================================================
    private void refresh() {

        LinearLayout tableContainer = (LinearLayout) findViewById(R.id.my_table_container);
        // Clearing the container first means a repeated refresh would replace the rows instead of
        // adding a second copy.
        tableContainer.removeAllViews();

        addSectionSeparator(tableContainer);

        //--------------------------------------------------------------------------------
        //Info
        //--------------------------------------------------------------------------------
        MyTableSection section = new MyTableSection(mContext);
        section.setHeader(getString(R.string.strlocInfo_Section_Info));

        //ChiSiamo
        MyTableRow chiSiamoRow = new MyTableRow(mContext);
        {
            chiSiamoRow.setText(getString(R.string.strlocInfo_ChiSiamo));
            // Each row shows a disclosure indicator, since every tap leads to another screen or
            // document.
            chiSiamoRow.showDisclosureIncdicator();

            chiSiamoRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyInfoChiSiamoActivity.class);
                    startActivity(intent);
                }
            });
        }

        //Contatti
        MyTableRow contattiRow = new MyTableRow(mContext);
        {
            contattiRow.setText(getString(R.string.strlocInfo_Contatti));
            contattiRow.showDisclosureIncdicator();

            contattiRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyInfoContattiActivity.class);
                    startActivity(intent);
                }
            });
        }

        //PrivacyPolicy
        MyTableRow privacyPolicyRow = new MyTableRow(mContext);
        {
            privacyPolicyRow.setText(getString(R.string.strlocInfo_PrivacyPolicy));
            privacyPolicyRow.showDisclosureIncdicator();

            privacyPolicyRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyInfoPrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            });
        }

        //Compliance
        MyTableRow complianceRow = new MyTableRow(mContext);
        {
            complianceRow.setText(getString(R.string.strlocInfo_Compliance_Decreto));
            complianceRow.showDisclosureIncdicator();

            complianceRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyInfoComplianceActivity.class);
                    startActivity(intent);
                }
            });
        }

        //Quality
        MyTableRow qualityRow = new MyTableRow(mContext);
        {
            qualityRow.setText(getString(R.string.strlocInfo_Quality));
            qualityRow.showDisclosureIncdicator();

            qualityRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The constant is read on each tap, so a value the constants manager changes
                    // after the menu was built is still used.
                    MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_INFO_QUALITY_LINKPDF);
                    String url = "";
                    // If the constant is missing or its value empty, the URL stays an empty string
                    // and is passed to MyPdf unchanged.
                    if (constant != null && !MyUtils.isStringEmptyOrNull(constant.details.value))
                        url = constant.details.value;
                    MyPdf pdf = new MyPdf();
                    pdf.setFromWebUrl(url);
                    pdf.showPdf(mContext, null);
                }
            });
        }

        //--------------------------------------------------------------------------------
        //Services
        //--------------------------------------------------------------------------------
        MyTableSection section2 = new MyTableSection(mContext);
        section2.setHeader(getString(R.string.strlocInfo_Section_Services));

        //EcmRequest
        MyTableRow ecmRequestRow = new MyTableRow(mContext);
        {
            ecmRequestRow.setText(getString(R.string.strlocInfo_Services_EcmRequest));
            ecmRequestRow.showDisclosureIncdicator();

            ecmRequestRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyInfoCreditsEcmRequestActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The services row is added here, while the info rows are added just below, in the order
        // they appear on screen.
        section2.addRow(ecmRequestRow);

        // Rows show in the order they are added: about, contacts, privacy, compliance, quality.
        section.addRow(chiSiamoRow);
        section.addRow(contattiRow);
        section.addRow(privacyPolicyRow);
        section.addRow(complianceRow);
        section.addRow(qualityRow);

        // Together with the separator added at the start, this makes the container read separator,
        // separator, info section, separator, services section, separator.
        addSectionSeparator(tableContainer);
        tableContainer.addView(section.getMainContainer());
        addSectionSeparator(tableContainer);
        tableContainer.addView(section2.getMainContainer());
        addSectionSeparator(tableContainer);
    }

    // ================================================================================
    // Init Footer
    // ================================================================================
    @Override
    protected void initFooter() {
        super.initFooter();

        // Already on the info screen: the footer button does nothing here
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
