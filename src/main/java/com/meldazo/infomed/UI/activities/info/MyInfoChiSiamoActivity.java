/*
 * Shows a fixed HTML presentation text in a scrollable label and opens a certification PDF when
 * its image is tapped. The PDF URL is read from the constants manager on each tap and falls back
 * to an empty string. The footer info button is changed to close this screen and return to the
 * previous one.
 */
package com.meldazo.infomed.UI.activities.info;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.data.elements.media.MyPdf;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

public class MyInfoChiSiamoActivity extends MyBaseActivity {

    // ================================================================================
    // Activity
    // ================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = this;

        setContentView(R.layout.my_activity_chisiamo);

        initLayout();
    }

    // ================================================================================
    // Init Layout
    // ================================================================================
    @Override
    protected void initBody() {
        super.initBody();

        TextView textLabel = (TextView) findViewById(R.id.chisiamo_text_label);
        // The text is built into the code and is not read from constants; its b and br tags become
        // bold text and line breaks through Html.fromHtml below.
        String text = "<b>NOVACURA</b> da sempre opera nel campo della formazione in ambito medico-scientifico partecipando al programma nazionale di Educazione Continua in Medicina (ECM).<br><br>L’attività ECM di NOVACURA è la soluzione ideale per la progettazione e la realizzazione di eventi formativi di ogni tipologia (corsi di aggiornamento, convegni, seminari, tavole rotonde, FAD, formazione sul campo) e per la gestione di tutte le procedure connesse. Per la realizzazione di tutti i progetti formativi NOVACURA si avvale della collaborazione di un Comitato Scientifico e di consulenti di fama internazionale per tutti gli ambiti medico-scientifici di interesse.<br><br><b>NOVACURA</b> è Provider standard accreditato dal 17/07/2013 secondo il Programma di Educazione Continua in Medicina (ECM) – N. 275; è provider per gli ambiti FAD (Formazione a Distanza), RES (Formazione Residenziale) e FSC (Formazione Sul Campo) e per tutte le Professioni previste nel Programma ECM (Medici Chirurghi, Farmacisti, Infermieri, Tecnici sanitari, e in generale tutte le figure del settore sanitario).<br><br><b>NOVACURA</b> è azienda certificata ISO 9001:2008<br><br>";

        textLabel.setText(Html.fromHtml(text));
        // ScrollingMovementMethod lets the label scroll its own text when the text is taller than
        // the label.
        textLabel.setMovementMethod(ScrollingMovementMethod.getInstance());

        //--------------------------------------------------------------------------------
        //RINA certification
        //--------------------------------------------------------------------------------
        ImageView rinaImageView = (ImageView) findViewById(R.id.chisiamo_rina);
        rinaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup runs on each tap, so the current constant value is used and not the
                // one present when the screen opened.
                MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_INFO_CHISIAMO_RINA_LINKPDF);
                String url = "";
                // When the constant is missing or empty, the URL stays an empty string, unlike the
                // compliance screen, which falls back to a built-in address.
                if (constant != null && !MyUtils.isStringEmptyOrNull(constant.details.value))
                    url = constant.details.value;
                MyPdf pdf = new MyPdf();
                pdf.setFromWebUrl(url);
                pdf.showPdf(mContext, null);
            }
        });
    }

    @Override
    protected void initFooter() {
        super.initFooter();

        // The base footer action for the info button is replaced with finish, so tapping it goes
        // back to the screen below this one.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
