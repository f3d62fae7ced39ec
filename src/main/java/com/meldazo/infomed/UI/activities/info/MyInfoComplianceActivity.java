/*
 * Shows the compliance introduction and two buttons that open the ethics code and the
 * organisational model as PDFs. Both the text and each PDF URL come from the constants manager.
 * When a constant is missing or empty, a value built into the code is used instead. The footer
 * info button closes the screen.
 */
package com.meldazo.infomed.UI.activities.info;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.data.elements.media.MyPdf;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

public class MyInfoComplianceActivity extends MyBaseActivity {

    // ================================================================================
    // Activity
    // ================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = this;

        setContentView(R.layout.my_activity_compliance);

        initLayout();
    }

    // ================================================================================
    // Init Layout
    // ================================================================================
    @Override
    protected void initBody() {
        super.initBody();

        // The introduction constant is read once, when the body is built, so later changes to it
        // show only when the screen is opened again.
        MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_INFO_COMPLIANCE_INTRO);
        // Built-in text, used only when the constant is missing or its value is empty.
        String text = "Questa sezione del sito internet presenta i documenti di riferimento in materia di compliance aziendale. In particolare la società si è dotata di un Codice Etico, di un Modello 231 per la prevenzione dei reati inclusi quelli relativi alla pubblica amministrazione e di un sistema di gestione in conformità allo standard internazionale ISO 9001:2015, certificato da organismo accreditato, che includono i criteri e le regole di condotta in ottica di eticità, legalità e responsabilità sociale.\n\nIl controllo della corretta applicazione delle suddette procedure è svolta da uno specifico Organismo di vigilanza, che può essere contattato tramite e-mail (odv@novacura.example) per ogni segnalazione; al fine di garantire la massima riservatezza il sistema di posta elettronica sopra riportato è gestito da soggetto indipendente e certificato.";
        if (constant != null && !MyUtils.isStringEmptyOrNull(constant.details.value))
            text = constant.details.value;
        TextView tv = (TextView) findViewById(R.id.compliance_text_label);
        // Two newlines are added after whichever text is used, leaving blank space below the last
        // paragraph when scrolled to the end.
        tv.setText(text + "\n\n");
        // The label scrolls its own text, so long constant values stay readable.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());

        //-----------------------------------
        //Codice_Etico
        TextView codiceEticoButton = (TextView) findViewById(R.id.compliance_button_codice_etico);
        codiceEticoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant is read on each tap; a non-empty value overrides the built-in URL
                // on the next line.
                MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_INFO_COMPLIANCE_CODETICO_LINKPDF);
                String url = "https://www.novacura.example/download/Codice-etico.pdf";
                if (constant != null && !MyUtils.isStringEmptyOrNull(constant.details.value))
                    url = constant.details.value;
                MyPdf pdf = new MyPdf();
                pdf.setFromWebUrl(url);
                pdf.showPdf(mContext, null);
            }
        });
        //-----------------------------------
        //Progetto 231
        TextView progetto231Button = (TextView) findViewById(R.id.compliance_button_progetto231);
        progetto231Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the ethics button, with its own constant and its own built-in
                // fallback URL.
                MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_INFO_COMPLIANCE_DECRETO_231_LINKPDF);
                String url = "https://www.novacura.example/download/Modello-organizzativo.pdf";
                if (constant != null && !MyUtils.isStringEmptyOrNull(constant.details.value))
                    url = constant.details.value;
                MyPdf pdf = new MyPdf();
                pdf.setFromWebUrl(url);
                pdf.showPdf(mContext, null);
            }
        });
        //-----------------------------------
    }

    @Override
    protected void initFooter() {
        super.initFooter();

        // Tapping the footer info button finishes this screen, returning to the screen that opened
        // it, rather than running the base footer action.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
