/*
 * Opens a PDF in a PDFView from one of three sources, picked by which intent extra is present: a
 * bundled asset name, a file path, or a URL. The keys are checked in that order, so the first one
 * present wins, and with none the activity finishes at once. For a URL, MyAsynchDownloader saves
 * the file to a fixed temporary path and, on success, it is opened as a local file. On a download
 * error the screen shows a connection error toast and closes. Both opening paths use the same
 * viewer settings: vertical swiping, first page, double-tap, no annotations, antialiasing.
 */
package com.meldazo.infomed.UI.activities.utils.media;

import android.app.Activity;
import android.os.Bundle;
import android.os.RecoverySystem;
import android.widget.Toast;

import com.meldazo.infomed.R;
import com.meldazo.infomed.utils.MyAsynchDownloader;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListener;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class MyPdfActivity extends Activity {
    public static String KEY_PDF_FILE_NAME = "KEY_PDF_FILE_NAME";
    public static String KEY_PDF_FILE_SD_NAME = "KEY_PDF_FILE_SD_NAME";
    public static String KEY_PDF_FILE_URL = "KEY_PDF_FILE_URL";

	private PDFView pdfView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_media_pdf);
		pdfView = (PDFView)findViewById(R.id.my_media_pdf_pdfview);

        if(getIntent().hasExtra(KEY_PDF_FILE_NAME)){
            openPdf(getIntent().getStringExtra(KEY_PDF_FILE_NAME));
        }else if(getIntent().hasExtra(KEY_PDF_FILE_SD_NAME)){
            openPdfOnSD(getIntent().getStringExtra(KEY_PDF_FILE_SD_NAME));
        }else if(getIntent().hasExtra(KEY_PDF_FILE_URL)){
            // onDone has nothing to do, because openPdfFromUrl has already opened the file by the
            // time it is called.
            openPdfFromUrl(getIntent().getStringExtra(KEY_PDF_FILE_URL), new CompletionListener() {
                @Override
                public void onDone() {
                }

                @Override
                public void onDoneWithError(String message) {
                    // A failed download closes the viewer with the connection error.
                    Toast.makeText(MyPdfActivity.this, getString(R.string.strlocErrorConnection), Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }else{
            finish();
        }
	}

	/**
	 * Loads from a file path and uses the same viewer settings as openPdf, so assets and downloads
	 * look alike.
	 */
	private void openPdfOnSD(String pdfFilePath){
		File file = new File(pdfFilePath);
		pdfView.fromFile(file)
		.enableSwipe(true) // allows to block changing pages using swipe
		.swipeHorizontal(false)
		.enableDoubletap(true)
		.defaultPage(0)
		.enableAnnotationRendering(false)
		// allows to specify password if the file is password protected
		.password(null)
		.scrollHandle(null)
		// improve rendering a little bit on low-res screens
		.enableAntialiasing(true)
		.load();
	}
	
	private void openPdf(String assetName){
		pdfView.fromAsset(assetName)
	    .enableSwipe(true) // allows to block changing pages using swipe
	    .swipeHorizontal(false)
	    .enableDoubletap(true)
	    .defaultPage(0)
	    .enableAnnotationRendering(false)
	    // allows to specify password if the file is password protected
	    .password(null)
	    .scrollHandle(null)
	    // improve rendering a little bit on low-res screens
	    .enableAntialiasing(true)
	    .load();
	}

    private void openPdfFromUrl(String pdfFileUrl, final CompletionListener completionListener){
        try{
            // The file name is fixed, so each download writes to the same path and replaces the
            // previous PDF.
            File extdir = MyUtils.getAvailableWritingDirectory("MeldazoEducation/temp/pdf/");
            final String outputPath = new File(extdir.getAbsolutePath(), "MyPdf.pdf").getAbsolutePath();

            // Progress updates are received but ignored.
            MyAsynchDownloader task = new MyAsynchDownloader(pdfFileUrl, outputPath, new RecoverySystem.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                }
            }, new CompletionListener() {
                @Override
                public void onDone() {
                    // The downloaded file is opened first, and only then is the caller told the
                    // download succeeded.
                    openPdfOnSD(outputPath);
                    if(completionListener != null){
                        completionListener.onDone();
                    }
                }

                @Override
                public void onDoneWithError(String message) {
                    if(completionListener != null){
                        completionListener.onDoneWithError(message);
                    }
                }
            });

            // execute starts the download in the background; the callbacks above run when it
            // finishes.
            task.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


}
