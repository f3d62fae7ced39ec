/*
 * Gathers the app's static final constants in one class: server path names, media and data-purpose
 * tags, date patterns, status values, and keys for server-supplied constants. Most of those keys
 * have a _DEFAULT partner. MyApp shows how a pair is used: it looks the key up through the
 * constants manager and falls back to the default only when no constant is found. Field names and
 * their string values sometimes differ, and only the value takes part in a lookup, so renaming a
 * field is harmless but changing a value changes what is matched.
 */
package com.meldazo.infomed.system;

public class MyConstants {

    /**
     * A single path segment with no slashes or scheme, unlike the URL defaults further down.
     */
    public static final String SERVER_ROOT = "prod";

    public static final String SERVER_ROOT_NEWS = "News";
    /**
     * Unlike the other roots, this value spans three slash-separated segments, so it addresses a
     * nested location rather than a single child name.
     */
    public static final String SERVER_ROOT_EVENTS = "wp/posts/post";

    /**
     * Three more single-segment root names, written in mixed case unlike SERVER_ROOT.
     */
    public static final String SERVER_ROOT_CONSTANTS = "Constants";
    public static final String SERVER_ROOT_EVENT_TYPE = "EventType";
    public static final String SERVER_ROOT_EVENT_LEADERS = "EventLeader";

    /**
     * Key for a minimum-version value; it has no _DEFAULT partner in this class.
     */
    public static final String SERVER_PUBLIC_APP_MIN_VERSION_ALLOWED = "APP_MIN_VERSION_ALLOWED";


    /**
     * Eight media type tags, each the uppercase form of its suffix. VIDEO and VIDEO_STREAMING are
     * separate values, so a check for one does not match the other.
     */
    public static final String MEDIA_TYPE_VIDEO = "VIDEO";
    public static final String MEDIA_TYPE_VIDEO_STREAMING = "VIDEO_STREAMING";
    public static final String MEDIA_TYPE_PDF = "PDF";
    public static final String MEDIA_TYPE_IMAGE = "IMAGE";
    public static final String MEDIA_TYPE_AUDIO = "AUDIO";
    public static final String MEDIA_TYPE_PPT = "PPT";
    public static final String MEDIA_TYPE_XLS = "XLS";
    public static final String MEDIA_TYPE_OTHER = "OTHER";
    /**
     * Three data-purpose tags. The two server tags share a prefix, so only a whole-string
     * comparison tells them apart.
     */
    public static final String DATA_FOR_DATABASE = "DATA_FOR_DATABASE";
    public static final String DATA_FOR_SERVER_CREATION = "DATA_FOR_SERVER_CREATION";
    public static final String DATA_FOR_SERVER_UPDATE = "DATA_FOR_SERVER_UPDATE";

    /**
     * Date pattern with the year before a zero-padded month. Formatted strings therefore sort
     * chronologically as plain text, including across year boundaries.
     */
    public static final String FILTER_DATE_FORMATTER_ORDERED = "yyyyMM";
    /**
     * Display pattern with the full month name before the year. Month names follow the formatter's
     * locale, so the output varies by locale and does not sort by date.
     */
    public static final String FILTER_DATE_FORMATTER = "MMMM yyyy";
    public static final String APP_FOLDER_NAME = "ExampleEducation";

    /**
     * Kept as an int so versions compare numerically: 100 is greater than 99, whereas as text
     * "100" would sort before "99".
     */
    public static final int APP_VERSION = 100;

    /**
     * Two separate status strings, so a value that is not STATUS_ENABLED is not necessarily
     * STATUS_DISABLED.
     */
    public static final String STATUS_ENABLED = "ENABLED";
    public static final String STATUS_DISABLED = "DISABLED";

    /**
     * Key and fallback resolved by MyApp.openFADWebSite and getFADWebSite. The fallback applies
     * only when no constant with this key is found.
     */
    public static final String CONSTANTS_FAD_WEBSITE = "FAD_WEBSITE";
    public static final String CONSTANTS_FAD_WEBSITE_DEFAULT = "http://fad.alfa.example";

    /**
     * Keys with no _DEFAULT partner in this class.
     */
    public static final String CONSTANTS_ALL_PROFESSIONS = "ALL_PROFESSIONS";
    public static final String CONSTANTS_ALL_SPECIALIZATIONS = "ALL_SPECIALIZATIONS";

    /**
     * The first three keep the CONSTANTS_ prefix in their stored value while EVENT_RES_LAST_MINUTE
     * drops it, so the string value, not the field name, must match the stored key.
     */
    public static final String CONSTANTS_EVENT_ID_FAD = "CONSTANTS_EVENT_ID_FAD";
    public static final String CONSTANTS_EVENT_ID_RES = "CONSTANTS_EVENT_ID_RES";
    public static final String CONSTANTS_EVENT_ID_FSC = "CONSTANTS_EVENT_ID_FSC";
    public static final String CONSTANTS_EVENT_RES_LAST_MINUTE = "EVENT_RES_LAST_MINUTE";

    /**
     * Key and default introductory compliance text in Italian; the default separates its
     * paragraphs with real newline characters.
     */
    public static final String CONSTANTS_INFO_COMPLIANCE_INTRO = "INFO_COMPLIANCE";
    public static final String CONSTANTS_INFO_COMPLIANCE_INTRO_DEFAULT = "Questa sezione del sito internet presenta i documenti di riferimento in materia di compliance aziendale. In particolare la società si è dotata di un Codice Etico, di un Modello 231 per la prevenzione dei reati inclusi quelli relativi alla pubblica amministrazione e di un sistema di gestione in conformità allo standard internazionale ISO 9001:2015, certificato da organismo accreditato, che includono i criteri e le regole di condotta in ottica di eticità, legalità e responsabilità sociale.\n" +
            "\n" +
            "Il controllo della corretta applicazione delle suddette procedure è svolta da uno specifico Organismo di vigilanza, che può essere contattato tramite e-mail (odv@alfa.example) per ogni segnalazione; al fine di garantire la massima riservatezza il sistema di posta elettronica sopra riportato è gestito da soggetto indipendente e certificato.";

    /**
     * The key string reads INFO_COMPLIANCE_TESTO_LINKPDF rather than following the CODETICO
     * wording of the field name, so lookups by string must use that value.
     */
    public static final String CONSTANTS_INFO_COMPLIANCE_CODETICO_LINKPDF = "INFO_COMPLIANCE_TESTO_LINKPDF";
    public static final String CONSTANTS_INFO_COMPLIANCE_CODETICO_LINKPDF_DEFAULT = "https://alfa.example/download/Codice-etico.pdf";

    /**
     * Same key and default-link pattern as the pair above.
     */
    public static final String CONSTANTS_INFO_COMPLIANCE_DECRETO_231_LINKPDF = "INFO_COMPLIANCE_DECRETO_231_LINKPDF";
    public static final String CONSTANTS_INFO_COMPLIANCE_DECRETO_231_LINKPDF_DEFAULT = "https://alfa.example/download/Modello-organizzativo.pdf";

    public static final String CONSTANTS_INFO_QUALITY_LINKPDF = "INFO_QUALITY_LINKPDF";
    public static final String CONSTANTS_INFO_QUALITY_LINKPDF_DEFAULT = "";


    public static final String CONSTANTS_ECM_CREDITS_EMAIL = "ECM_CREDITS_EMAIL";
    public static final String CONSTANTS_ECM_CREDITS_EMAIL_DEFAULT = "";

    public static final String CONSTANTS_INFO_CHISIAMO_RINA_LINKPDF = "INFO_CHISIAMO_RINA_LINKPDF";
    public static final String CONSTANTS_INFO_CHISIAMO_RINA_LINKPDF_DEFAULT = "";

    /**
     * Key and default privacy notice text in Italian. Unlike the compliance text, its breaks are
     * written as escaped backslash-n, so the string holds a literal backslash followed by n at
     * each break. The exception is the final two breaks, which are real newlines.
     */
    public static final String CONSTANTS_INFO_PRIVACY_POLICY = "INFO_PRIVACY_POLICY";
    public static final String CONSTANTS_INFO_PRIVACY_POLICY_DEFAULT = "INFORMATIVA TRATTAMENTO DEI DATI PERSONALI (ART. 13 e14 REG. UE 2016/679)\\n\\n" +
            "Titolare del trattamento\\n" +
            "Il Titolare del Trattamento è ALFA S.r.l. di seguito anche “ALFA” con sede legale con sede in Milano, alla Via Esempio 1, e può essere contattato presso la mail:\\n" +
            "privacy@alfa.example; PEC: pec@alfa.example o al seguente numero di telefono: 0200000000\\n" +
            "Responsabile della protezione dei dati (DPO)\\n" +
            "Il Responsabile della protezione dei dati ex art. 37 e ss. del Regolamento è la Sig.ra Maria Rossi e può essere contattata presso ALFA in Milano (MI), alla Via Esempio 1 o presso il contatto mail: dataprotectionofficer@alfa.example\\n" +
            "\\n" +
            "Finalità e base giuridica del trattamento\\n" +
            "ALFA tratta i dati personali esclusivamente per finalità strettamente connesse e strumentali alla gestione dei rapporti con la clientela (ad esempio, acquisizione di informazioni preliminari alla conclusione di un contratto e/o necessità di eseguire contratti). In particolare, il trattamento avviene per:\\n" +
            "\\n" +
            "gestione dati anagrafici clienti/fornitori, gestione amministrativa, eventuale invio di informazioni e promozioni inerenti a servizi analoghi;\\n" +
            "adempimenti di legge;\\n" +
            "autocertificazione dell’identità e dello status professionale;\\n" +
            "la promozione e vendita di prodotti e servizi legati alla formazione in ambito medicale online e in aula comunicati attraverso il sito e attraverso newsletter;\\n" +
            "la comunicazione di inviti ad eventi formativi gratuiti e/o a pagamento;\\n" +
            "interviste personali, questionari e sondaggi inerenti l’attività lavorativa dell’interessato nonché la rilevazione del grado di soddisfazione sulla qualità dei servizi e sull’attività svolta da ALFA, dai suoi Partner, nonché dalle aziende facenti parte della sua rete di impresa;\\n" +
            "l’organizzazione di eventi formativi e informativi o di attività di networking con soggetti Partner, talvolta anche finanziati.\\n" +
            "Trasmissione dei dati a Partner logistici, Assicurazione\\n" +
            "elaborazione della documentazione dell’attività didattica svolta, emissione di attestati.\\n" +
            "gestione dell’accreditamento corsi presso il Ministero della salute;\\n" +
            "La base giuridica che legittima i trattamenti suddetti è l’art. 6.1.a) del Regolamento in quanto i trattamenti sono basati sul consenso dell’utente, che è libero di dare o meno e che può, comunque, revocare in qualsiasi momento. Il conferimento dei dati necessari a tali fini non è obbligatorio ed il rifiuto di fornirlo non determina alcuna conseguenza negativa, salvo l’impossibilità di eseguire le finalità per cui è richiesto: es. ricevere comunicazioni commerciali, partecipare ad eventi e/o attività, concludere contratti.\\n" +
            "adempiere ad eventuali obblighi previsti dalle leggi vigenti, da regolamenti o dalla normativa comunitaria, o soddisfare richieste provenienti dalle autorità; Tale necessità rappresenta la base giuridica che legittima i conseguenti trattamenti. Il conferimento dei dati necessari a tali fini rappresenta un obbligo legale. La base giuridica del trattamento di dati personali per le finalità di cui alla sezione 3.2 è, invece, l’art. 6.1.c) del Regolamento.\\n" +
            "Il trattamento sarà effettuato sia attraverso modalità tradizionali, sia con l’ausilio di sistemi elettronici o automatici. I dati, infatti, potranno essere conservati sia in archivi cartacei, sia in archivi elettronici, in modo da consentire, laddove necessario, l’individuazione e la selezione di dati aggregati.\\n" +
            "Il conferimento dei dati è facoltativo, tuttavia un eventuale rifiuto comporterebbe l’impossibilità di proseguire all’utilizzo della piattaforma e a ogni tipo di rapporto, in quanto il trattamento dei dati è fondamentale per l’accesso al sistema e per adempiere agli obblighi di legge.\\n" +
            "\\n" +
            "Destinatari o categorie di destinatari dei dati\\n" +
            "Il trattamento dei dati avverrà principalmente ad opera di Alfa S.r.l.\\n" +
            "\\n" +
            "I dati personali forniti dagli utenti sono comunicati a terzi al fine di eseguire il servizio, la prestazione richiesta e le finalità espresse al paragrafo precedente della presente informativa e solo nel solo caso in cui ciò sia a tal fine necessario. A titolo esemplificativo sono comunicati: a gestori di software per le attività di email marketing; a gestori software di piattaforme di e-learning, a gestori di software per la gestione in cloud dei dati; ad enti pubblici e privati finanziatori dei corsi organizzati da ALFA; a partner italiani e stranieri per la gestione congiunta degli eventi formativi e/o informativi.\\n" +
            "\\n" +
            "Tali dati sono comunicati a quei soggetti cui tale comunicazione debba essere effettuata in adempimento a un obbligo previsto dalla legge, da un regolamento o dalla normativa comunitaria.\\n" +
            "\\n" +
            "Per motivi funzionali all’erogazione dei servizi, i dati potranno essere trattati anche da soggetti terzi quali:\\n" +
            "• Organizzatori di corsi ECM;\\n" +
            "• Provider accreditati;\\n" +
            "• Studi legali, commerciali, elaborazione dati e consulenza;\\n" +
            "• Organi dello Stato, Enti Pubblici ed altri Istituti per obblighi di legge o impegni contrattuali;\\n" +
            "• Istituti di credito e società di factoring;\\n" +
            "• Clienti, fornitori, corrieri, spedizionieri;\\n" +
            "• Società controllate, collegate e controllanti.\\n" +
            "\\n" +
            "Si esclude in ogni caso che i dati vengano ceduti a soggetti terzi per scopi commerciali.\\n" +
            "\\n" +
            "Diritti degli interessati\\n" +
            "Ai sensi degli articoli 15 e ss. del Regolamento, l’interessato ha il diritto di chiedere a ALFA, in qualunque momento, l’accesso ai propri dati personali, la rettifica o la cancellazione degli stessi o di opporsi al loro trattamento, richiedere la limitazione del trattamento nei casi previsti dall’art. 18 del Regolamento, nonché di ottenere in un formato strutturato, di uso comune e leggibile da dispositivo automatico i dati che lo riguardano, nei casi previsti dall’art. 20 del Regolamento.\\n" +
            "Le richieste vanno rivolte per iscritto al Titolare ovvero al DPO ai recapiti indicati nella presente informativa.\\n" +
            "In ogni caso, l’interessato ha sempre diritto di proporre reclamo all’Autorità di Controllo competente (Garante per la Protezione dei Dati Personali), ai sensi dell’art. 77 del Regolamento, qualora ritenga che il trattamento dei suoi Dati Personali sia contrario alla normativa in vigore.\\n" +
            "\\n" +
            "Modifiche\\n" +
            "Il Titolare si riserva di modificare o semplicemente aggiornarne il contenuto della presente informativa, in parte o completamente, anche a causa di variazioni della normativa applicabile. Il Titolare invita quindi i propri utenti a visitare con regolarità questa sezione per prendere cognizione della più recente ed aggiornata versione della informativa privacy in modo da essere sempre aggiornato sui dati raccolti e sull’uso che ne fa ALFA. Per esercitare i diritti di cui sopra o per qualunque altra richiesta è possibile scrivere al Titolare del trattamento all’indirizzo fisico sopra indicato o attraverso il contatto mail dedicato  e contattare direttamente il DPO preferibilmente inserendo nell’oggetto della comunicazione la dicitura “Richiesta esercizio diritti privacy”.\\n" +
            "\\n" +
            "Conservazione dei dati\\n" +
            "I dati sono conservati per il periodo necessario all’espletamento dell’attività e comunque non superiore a dieci anni. \n\n";

    /**
     * Social profile keys, each with a default link value in the same key and _DEFAULT form.
     */
    public static final String CONSTANTS_SOCIAL_FACEBOOK = "SOCIAL_FACEBOOK";
    public static final String CONSTANTS_SOCIAL_FACEBOOK_DEFAULT = "https://www.facebook.com/alfaonline/";

    public static final String CONSTANTS_SOCIAL_LINKEDIN = "SOCIAL_LINKEDIN";
    public static final String CONSTANTS_SOCIAL_LINKEDIN_DEFAULT = "https://it.linkedin.com/company/alfasrl";

    public static final String CONSTANTS_SOCIAL_INSTAGRAM = "SOCIAL_INSTAGRAM";
    public static final String CONSTANTS_SOCIAL_INSTAGRAM_DEFAULT = "";


    /**
     * The intro default is multi-line text joined with real newlines.
     */
    public static final String CONSTANTS_INFO_CONTATTI_INTRO = "INFO_CONTATTI_INTRO";
    public static final String CONSTANTS_INFO_CONTATTI_INTRO_DEFAULT = "SEDE LEGALE\n" +
            "Via Esempio 1, 20100 Milano\n" +
            "Tel. +390200000000\n" +
            "segreteria@alfa.example\n" +
            "www.alfa.example";

    /**
     * The address default uses a real newline to put the street on one line and the postal code
     * and city on the next.
     */
    public static final String CONSTANTS_INFO_CONTATTI_INDIRIZZO = "INFO_CONTATTI_INDIRIZZO";
    public static final String CONSTANTS_INFO_CONTATTI_INDIRIZZO_DEFAULT = "Via Esempio 1\n20100 Milano";

    /**
     * The phone default holds digits only, without the international prefix that the intro text
     * shows.
     */
    public static final String CONSTANTS_INFO_CONTATTI_PHONE = "INFO_CONTATTI_PHONE";
    public static final String CONSTANTS_INFO_CONTATTI_PHONE_DEFAULT = "0200000000";

    /**
     * The website default has no scheme, whereas CONSTANTS_FAD_WEBSITE_DEFAULT includes one.
     */
    public static final String CONSTANTS_INFO_CONTATTI_WEBSITE = "INFO_CONTATTI_WEBSITE";
    public static final String CONSTANTS_INFO_CONTATTI_WEBSITE_DEFAULT = "www.alfa.example";

    public static final String CONSTANTS_INFO_CONTATTI_EMAIL = "INFO_CONTATTI_EMAIL";
    public static final String CONSTANTS_INFO_CONTATTI_EMAIL_DEFAULT = "segreteria@alfa.example";

    /**
     * Coordinates are kept as strings, so any numeric use needs parsing; for example,
     * Double.parseDouble on this default yields 45.0.
     */
    public static final String CONSTANTS_INFO_CONTATTI_LAT = "INFO_CONTATTI_LAT";
    public static final String CONSTANTS_INFO_CONTATTI_LAT_DEFAULT = "45.0000000";

    /**
     * Also a string; Double.parseDouble turns this default into 9.0.
     */
    public static final String CONSTANTS_INFO_CONTATTI_LONG = "INFO_CONTATTI_LONG";
    public static final String CONSTANTS_INFO_CONTATTI_LONG_DEFAULT = "9.0000000";

    /**
     * Contact keys without _DEFAULT partners, kept separate from the INFO_CONTATTI_ keys above
     * even though those also cover a website and an email.
     */
    public static final String CONSTANTS_CONTACTS_WEBSITE = "CONTACTS_WEBSITE";
    public static final String CONSTANTS_CONTACTS_EMAIL = "CONTACTS_EMAIL";

}
