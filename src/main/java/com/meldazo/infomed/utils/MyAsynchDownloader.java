/*
 * execute starts a new thread that runs download and then posts onDone, or onDoneWithError with
 * the exception text, to the main thread. download creates any missing parent folders, opens the
 * url, and copies the response into outputPath in 8 KB chunks. While copying it posts a progress
 * percentage whenever the value changes.
 */
package com.meldazo.infomed.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.RecoverySystem;

import com.meldazo.infomed.utils.interfaces.CompletionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one url into a file on a background thread. The listeners are called on the main
 * thread. progressListener may be null; it gets percentages only when the size is known.
 */
public class MyAsynchDownloader {

    private String url;
    private String outputPath;
    private RecoverySystem.ProgressListener progressListener;
    private CompletionListener completionListener;

    /**
     * Bound to the main looper, so every posted Runnable runs on the main thread whichever thread
     * builds this object.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MyAsynchDownloader(String url, String outputPath, RecoverySystem.ProgressListener progressListener, CompletionListener completionListener) {
        this.url = url;
        this.outputPath = outputPath;
        this.progressListener = progressListener;
        this.completionListener = completionListener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            completionListener.onDone();
                        }
                    });
                } catch (final Exception e) {
                    MyUtils.logCurrentMethod("MyAsynchDownloader:execute: " + url + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            completionListener.onDoneWithError(e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private void download() throws Exception {
        File file = new File(outputPath);
        if (file.getParentFile() != null && !file.getParentFile().exists())
            file.getParentFile().mkdirs();

        URLConnection connection = new URL(url).openConnection();
        // getContentLength returns -1 when the size is unknown. total is then not above 0, and no
        // progress is posted.
        long total = connection.getContentLength();

        InputStream input = connection.getInputStream();
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                done += read;
                if (progressListener != null && total > 0) {
                    // Posted only when the percentage changes, not for every buffer.
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(progress);
                    }
                }
            }
        } finally {
            // Both streams close whether the copy succeeds or throws. An exception from close
            // still reaches execute's catch.
            output.close();
            input.close();
        }
    }

    /**
     * progress is final so the Runnable can capture it. onProgress runs on the main thread.
     */
    private void postProgress(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressListener.onProgress(progress);
            }
        });
    }

}
