// Stand-in for com.github.barteksc.pdfviewer.PDFView (a PDF renderer view). It renders nothing:
// after load it holds the name of the file or asset it was given and shows it as text.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {
    private String fileName = null;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file.getName());
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /**
     * The name given to the last load, or null before any load.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Collects the viewer settings the callers chain; they change nothing here.
     */
    public class Configurator {
        private final String name;

        private Configurator(String name) {
            this.name = name;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public void load() {
            fileName = name;
            setText(name);
        }
    }
}
