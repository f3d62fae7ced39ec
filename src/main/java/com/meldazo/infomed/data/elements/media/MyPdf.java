/*
 * Opens a PDF in MyPdfActivity, either from a local path or after downloading it from a web URL. A
 * local path is used whenever it is set. The web branch saves the download to a fixed temp file,
 * starts the activity when the download ends, and then forwards the result to the optional
 * completion listener. The listener is called only in the web branch.
 */
package com.meldazo.infomed.data.elements.media;

import android.content.Context;
import android.content.Intent;
import android.os.RecoverySystem;

import com.meldazo.infomed.UI.activities.utils.media.MyPdfActivity;
import com.meldazo.infomed.utils.MyAsynchDownloader;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListener;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class MyPdf
{
    private String localPath;
    private String webUrl;

    public String getLocalPath(){return localPath;}
    public String getWebUrl(){return webUrl;}


    public MyPdf()
    {
    }

    public void setFromLocalPath(String _path)
    {
        localPath = _path;
    }

    public void setFromWebUrl(String _url)
    {
        webUrl = _url;
    }

    public void showPdf(final Context context, final CompletionListener completionListener)
    {
        // When both the path and the URL are blank, nothing happens and the listener is never
        // called.
        if(!StringUtils.isBlank(this.localPath))
        {
            Intent intent = new Intent(context, MyPdfActivity.class);
            intent.putExtra(MyPdfActivity.KEY_PDF_FILE_SD_NAME, this.localPath);
            context.startActivity(intent);
        }
        else if(!StringUtils.isBlank(this.webUrl))
        {
            try
            {
                // Every download goes to the same file name in one temp folder, so a later
                // download replaces the file an earlier one wrote.
                File file = MyUtils.getAvailableWritingDirectory("MeldazoEducation/temp/pdf/");
                final File outputFile = new File(file.getAbsolutePath(), "MyPdf.pdf");
                final String outputPath = outputFile.getAbsolutePath();


                // Progress reports are received but not used; only the completion callbacks below
                // have an effect.
                MyAsynchDownloader pdfDownloader = new MyAsynchDownloader(this.webUrl, outputPath, new RecoverySystem.ProgressListener()
                {
                    @Override
                    public void onProgress(int progress)
                    {
                        //TODO implement progress
                    }
                }
                , new CompletionListener()
                {
                    // The activity gets the download's output path, under the same extra key as
                    // the local branch, before the caller's listener hears of success.
                    @Override
                    public void onDone()
                    {
                        Intent intent = new Intent(context, MyPdfActivity.class);
                        intent.putExtra(MyPdfActivity.KEY_PDF_FILE_SD_NAME, outputPath);
                        context.startActivity(intent);

                        if (completionListener != null)
                            completionListener.onDone();
                    }

                    @Override
                    public void onDoneWithError(String errorMessage)
                    {
                        if (completionListener != null)
                            completionListener.onDoneWithError(errorMessage);
                    }
                });
                pdfDownloader.execute();
            }
            catch (Exception e)
            {
                // Setup failures, such as finding no writable directory, are reported through
                // onDoneWithError with the exception's message.
                e.printStackTrace();
                if (completionListener != null)
                    completionListener.onDoneWithError(e.getMessage());
            }
        }


    }

}
