/*
 * Shows the privacy notice as scrollable text. initBody starts from a built-in notice and swaps in
 * the privacy policy constant's value when that constant exists and its value is not empty. Either
 * way, two line breaks are appended before the text is set. The footer's info view closes the
 * screen.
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
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

public class MyInfoPrivacyPolicyActivity extends MyBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mContext = this;
		
		// The layout has to be set before initLayout, since the body looks up privacy_text_label
		// by ID.
		setContentView(R.layout.my_activity_privacypolicy);
		initLayout();
	}

	protected void initBody()
	{
		super.initBody();

		// Built-in notice, kept when the lookup below gives nothing usable. "\n" ends a line and
		// "\n\n" leaves a blank line between sections. Spaces between joined pieces must be
		// written into the literals, or words run together.
		String text = "INFORMATIVA TRATTAMENTO DEI DATI PERSONALI (ART. 13 e14 REG. UE 2016/679)\n\n" +
				"Titolare del trattamento\n" +
				"Il Titolare del Trattamento è AZIENDA S.r.l. di seguito anche “AZIENDA” con sede legale " +
				"con sede in Milano, alla Via Esempio 1, e può essere contattato presso la mail:\n" +
				"privacy@azienda.example; PEC: azienda-srl@pec.example o al seguente numero di telefono: 0200000000\n" +
				"Responsabile della protezione dei dati (DPO)\n" +
				"Il Responsabile della protezione dei dati ex art. 37 e ss. del Regolamento è la Sig.ra Maria Rossi e può essere contattata presso AZIENDA in Milano (MI), alla Via Esempio 1 o presso il contatto mail: dataprotectionofficer@azienda.example\n\n" +
				"Finalità e base giuridica del trattamento\n" +
				"AZIENDA tratta i dati personali esclusivamente per finalità strettamente connesse e strumentali " +
				"alla gestione dei rapporti con la clientela (ad esempio, acquisizione di informazioni preliminari" +
				" alla conclusione di un contratto e/o necessità di eseguire contratti). In particolare, il trattamento avviene per:\n\n" +
				"gestione dati anagrafici clienti/fornitori, gestione amministrativa, eventuale invio di informazioni e promozioni inerenti a servizi analoghi;\n" +
				"adempimenti di legge;\n" +
				"autocertificazione dell’identità e dello status professionale;\n" +
				"la promozione e vendita di prodotti e servizi legati alla formazione in ambito medicale online e in aula comunicati attraverso il sito e attraverso newsletter;\n" +
				"la comunicazione di inviti ad eventi formativi gratuiti e/o a pagamento;\n" +
				"interviste personali, questionari e sondaggi inerenti l’attività lavorativa dell’interessato nonché la rilevazione del grado di soddisfazione sulla qualità dei servizi e sull’attività svolta da AZIENDA, dai suoi Partner, nonché dalle aziende facenti parte della sua rete di impresa;\n" +
				"l’organizzazione di eventi formativi e informativi o di attività di networking con soggetti Partner, talvolta anche finanziati.\n" +
				"Trasmissione dei dati a Partner logistici, Assicurazione\n" +
				"elaborazione della documentazione dell’attività didattica svolta, emissione di attestati.\n" +
				"gestione dell’accreditamento corsi presso il Ministero della salute;\n" +
				"La base giuridica che legittima i trattamenti suddetti è l’art. 6.1.a) del Regolamento in quanto i trattamenti sono basati sul consenso dell’utente, che è libero di dare o meno e che può, comunque, revocare in qualsiasi momento. Il conferimento dei dati necessari a tali fini non è obbligatorio ed il rifiuto di fornirlo non determina alcuna conseguenza negativa, salvo l’impossibilità di eseguire le finalità per cui è richiesto: es. ricevere comunicazioni commerciali, partecipare ad eventi e/o attività, concludere contratti.\n" +
				"adempiere ad eventuali obblighi previsti dalle leggi vigenti, da regolamenti o dalla normativa comunitaria, o soddisfare richieste provenienti dalle autorità; Tale necessità rappresenta la base giuridica che legittima i conseguenti trattamenti. Il conferimento dei dati necessari a tali fini rappresenta un obbligo legale. La base giuridica del trattamento di dati personali per le finalità di cui alla sezione 3.2 è, invece, l’art. 6.1.c) del Regolamento.\n" +
				"Il trattamento sarà effettuato sia attraverso modalità tradizionali, sia con l’ausilio di sistemi elettronici o automatici. I dati, infatti, potranno essere conservati sia in archivi cartacei, sia in archivi elettronici, in modo da consentire, laddove necessario, l’individuazione e la selezione di dati aggregati.\n" +
				"Il conferimento dei dati è facoltativo, tuttavia un eventuale rifiuto comporterebbe l’impossibilità di proseguire all’utilizzo della piattaforma e a ogni tipo di rapporto, in quanto il trattamento dei dati è fondamentale per l’accesso al sistema e per adempiere agli obblighi di legge.\n\n" +
				"Destinatari o categorie di destinatari dei dati\n" +
				"Il trattamento dei dati avverrà principalmente ad opera di Azienda S.r.l.\n\n" +
				"I dati personali forniti dagli utenti sono comunicati a terzi al fine di eseguire il servizio, la prestazione richiesta e le finalità espresse al paragrafo precedente della presente informativa e solo nel solo caso in cui ciò sia a tal fine necessario. A titolo esemplificativo sono comunicati: a gestori di software per le attività di email marketing; a gestori software di piattaforme di e-learning, a gestori di software per la gestione in cloud dei dati; ad enti pubblici e privati finanziatori dei corsi organizzati da AZIENDA; a partner italiani e stranieri per la gestione congiunta degli eventi formativi e/o informativi.\n\n" +
				"Tali dati sono comunicati a quei soggetti cui tale comunicazione debba essere effettuata in adempimento a un obbligo previsto dalla legge, da un regolamento o dalla normativa comunitaria.\n\n" +
				"Per motivi funzionali all’erogazione dei servizi, i dati potranno essere trattati anche da soggetti terzi quali:\n" +
				"• Organizzatori di corsi ECM;\n" +
				"• Provider accreditati;\n" +
				"• Studi legali, commerciali, elaborazione dati e consulenza;\n" +
				"• Organi dello Stato, Enti Pubblici ed altri Istituti per obblighi di legge o impegni contrattuali;\n" +
				"• Istituti di credito e società di factoring;\n" +
				"• Clienti, fornitori, corrieri, spedizionieri;\n" +
				"• Società controllate, collegate e controllanti.\n\n" +
				"Si esclude in ogni caso che i dati vengano ceduti a soggetti terzi per scopi commerciali.\n\n" +
				"Diritti degli interessati\n" +
				"Ai sensi degli articoli 15 e ss. del Regolamento, l’interessato ha il diritto di chiedere a AZIENDA, in qualunque momento, l’accesso ai propri dati personali, la rettifica o la cancellazione degli stessi o di opporsi al loro trattamento, richiedere la limitazione del trattamento nei casi previsti dall’art. 18 del Regolamento, nonché di ottenere in un formato strutturato, di uso comune e leggibile da dispositivo automatico i dati che lo riguardano, nei casi previsti dall’art. 20 del Regolamento.\n" +
				"Le richieste vanno rivolte per iscritto al Titolare ovvero al DPO ai recapiti indicati nella presente informativa.\n" +
				"In ogni caso, l’interessato ha sempre diritto di proporre reclamo all’Autorità di Controllo competente (Garante" +
				" per la Protezione dei Dati Personali), ai sensi dell’art. 77 del Regolamento, qualora ritenga che il trattamento" +
				" dei suoi Dati Personali sia contrario alla normativa in vigore.\n\n" +
				"Modifiche\n" +
				"Il Titolare si riserva di modificare o semplicemente aggiornarne il contenuto della presente informativa, in parte o completamente, anche a causa di variazioni della normativa applicabile. Il Titolare invita quindi i propri utenti a visitare con regolarità questa sezione per prendere cognizione della più recente ed aggiornata versione della informativa privacy in modo da essere sempre aggiornato sui dati raccolti e sull’uso che ne fa AZIENDA. Per esercitare i diritti di cui sopra o per qualunque altra richiesta è possibile scrivere al Titolare del trattamento all’indirizzo fisico sopra indicato o attraverso il contatto mail dedicato  e contattare direttamente il DPO preferibilmente inserendo nell’oggetto della comunicazione la dicitura “Richiesta esercizio diritti privacy”.\n\n" +
				"Conservazione dei dati\n" +
				"I dati sono conservati per il periodo necessario all’espletamento dell’attività e comunque non superiore a dieci anni. \n\n";

		// The null check and the emptiness check are separate here, but the effect matches the
		// contacts screen: a missing constant or an empty value keeps the built-in text.
		MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_INFO_PRIVACY_POLICY);
		if(constant != null )
		{
			if( !MyUtils.isStringEmptyOrNull(constant.details.value))
				text = constant.details.value;
		}

		TextView privacy_policy_text_label = (TextView) findViewById(R.id.privacy_text_label);
		// Two line breaks are added after the chosen text, whether it came from the constant or
		// the default.
		privacy_policy_text_label.setText(text + "\n\n");
		// ScrollingMovementMethod lets the long notice scroll inside the label.
		privacy_policy_text_label.setMovementMethod(ScrollingMovementMethod.getInstance());
	}


	@Override
	protected void initFooter()
	{
		super.initFooter();
		// info is the inherited footer view; here it closes this screen with finish().
		info.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	
	
	
}
