/*
 * Builds a full-screen PopupWindow whose only content is an ImageView. getImageDialog only
 * constructs the window, so the caller must still show it.
 */
package com.meldazo.infomed.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Popups built in code.
 */
public class DialogUtils {

    public static ImagePopupWindow getImageDialog(Context context, String data, ImagePopupWindow.LoadTypes loadType) {
        return new ImagePopupWindow(context, data, loadType);
    }

    /**
     * A full-screen popup that shows one image. Tapping the image closes it.
     */
    public static class ImagePopupWindow extends PopupWindow {

        public enum LoadTypes {
            // data is the image as base64 text
            LOAD_FROM_BASE64
        }

        public ImagePopupWindow(Context context, String data, LoadTypes loadType) {
            super(context);

            // The black background fills any area the FIT_CENTER image leaves empty.
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (loadType == LoadTypes.LOAD_FROM_BASE64) {
                // Base64.decode throws on malformed text. decodeByteArray returns null for bytes
                // that are not an image, which leaves a plain black popup.
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imageView.setImageBitmap(bitmap);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            setContentView(imageView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable lets the popup take key input, so the back key can close it.
            setFocusable(true);
        }

    }

}
