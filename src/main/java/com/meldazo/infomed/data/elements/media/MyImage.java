/*
 * Loads a bitmap from a set bitmap or a local file, with lazy caching, and caps its size. It can
 * also give a string form and a smaller thumbnail. getData and getThumbnail both start from
 * getImage, and each caches its own result in a field, so later calls reuse the first bitmap.
 * showImage passes getData's string to a popup as a base64 load.
 */
package com.meldazo.infomed.data.elements.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.meldazo.infomed.utils.DialogUtils;
import com.meldazo.infomed.utils.ImageUtils;

import org.apache.commons.lang3.StringUtils;

public class MyImage
{
    private Bitmap image = null;
    private String imageData = null;
    private Bitmap thumbnail = null;

    private int maxImageSize = 0;
    private int thumbnailSize = 0;
    private String localPath = null;

    public String getLocalPath(){return localPath;}

    public void setFromImage(Bitmap _image)
    {
        image = _image;
    }
    public void setFromLocalPath(String _localPath)
    {
        localPath = _localPath;
    }

    /**
     * The string is built once from the bitmap and cached; a null return means no bitmap could be
     * set or loaded.
     */
    public String getData()
    {
        if (imageData != null)
            return imageData;

        if (image == null)
            image = getImage();

        if (image != null)
        {
            imageData = ImageUtils.BitmapToString(image);
            return imageData;
        }

        return null;
    }
    /**
     * A set bitmap takes precedence over localPath. With maxImageSize 1024, a 2048x1536 bitmap
     * exceeds it in width and is replaced by ImageUtils.scaleImage's result, while an 800x600 one
     * is returned unchanged. A size of 0 turns scaling off.
     */
    public Bitmap getImage()
    {
        if (image != null)
        {
            //Resize image
            if (maxImageSize > 0 && (image.getWidth() > maxImageSize || image.getHeight() > maxImageSize))
            {
                image = ImageUtils.scaleImage(image, maxImageSize);
                return image;
            }

            return image;
        }

        if(!StringUtils.isBlank(localPath))
        {
            image = ImageUtils.loadBitmapFromFile(localPath);

            //Resize image (a file that can't be decoded gives no image)
            if (image != null && maxImageSize > 0 && (image.getWidth() > maxImageSize || image.getHeight() > maxImageSize))
            {
                image = ImageUtils.scaleImage(image, maxImageSize);
            }
        }

        return image;
    }

    public void setMaxImageSize(int _maxImageSize)
    {
        maxImageSize = _maxImageSize;
    }
    public void setThumbnailSize(int _size)
    {
        thumbnailSize = _size;
            //TODO scale thumbnail, reset and rescale image
    }
    /**
     * When thumbnailSize is 0 or the image already fits, the thumbnail is the very same Bitmap
     * object as image, not a separate copy.
     */
    public Bitmap getThumbnail()
    {
        if (thumbnail != null)
            return thumbnail;

        if (image == null)
            image = getImage();

        if (image != null)
        {
            if (thumbnailSize > 0 && (image.getHeight() > thumbnailSize || image.getWidth() > thumbnailSize))
            {
                thumbnail = ImageUtils.scaleImage(image, thumbnailSize);
                return thumbnail;
            }
            else
            {
                thumbnail = image;
                return image;
            }
        }

        return null;
    }

    public void showImage(final Context context, View v)
    {
        DialogUtils.ImagePopupWindow dialog = DialogUtils.getImageDialog(context, getData(), DialogUtils.ImagePopupWindow.LoadTypes.LOAD_FROM_BASE64);
        dialog.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
