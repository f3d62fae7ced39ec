/*
 * Wraps a local document file with its type and a context so it can be opened. Only the PDF type
 * is displayed, through MyPdf from the local path; getThumbnail returns null.
 */
package com.meldazo.infomed.data.elements.media;

import android.content.Context;
import android.graphics.Bitmap;
import com.meldazo.infomed.system.MyConstants;

public class MyDocument
{
    private Context context;
    private String url;
    private String file_data_path;
    private String fileType;
    public MyDocument(Context _context, String _data_path, String _fileType)
    {
        file_data_path = _data_path;
        fileType = _fileType;
        context = _context;
    }

    public void setFromData(String _data)
    {
        file_data_path = _data;
    }
    public void setFromUrl(String _url)
    {
        url = _url;
    }

    public String getFileData()
    {
        return file_data_path;
    }

    /**
     * Other file types fall through silently, and the PDF opens from file_data_path, so a path set
     * through setFromData is the one shown.
     */
    public void showDocument()
    {
        if (fileType.equals(MyConstants.MEDIA_TYPE_PDF))
        {
            MyPdf pdf = new MyPdf();
            pdf.setFromLocalPath(file_data_path);
            pdf.showPdf(context, null);
        }
    }

    public Bitmap getThumbnail()
    {
        return null;
    }

}
