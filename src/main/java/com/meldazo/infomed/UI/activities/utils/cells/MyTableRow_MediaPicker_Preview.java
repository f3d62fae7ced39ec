/*
 * A table row that shows a media item's thumbnail and its file size. inflate replaces
 * mainContainer with the media preview layout. init then finds the thumbnail and size views inside
 * that container, so it depends on inflate having run first. setMedia fills both views from a
 * MyMedia.
 */
package com.meldazo.infomed.UI.activities.utils.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.mygui.MyTableRow;
import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.utils.MyUtils;

public class MyTableRow_MediaPicker_Preview extends MyTableRow  {

	
	//---------------- GUI
	protected ImageView mediaThumbnail;
	protected TextView filesize;
	
	public MyTableRow_MediaPicker_Preview(Context _context) {
		super(_context);
	}
	
    @Override
	protected void inflate() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		this.mainContainer = inflater.inflate(R.layout.my_row_media_picker_preview,null);	
	}

    @Override
    protected void init(){
	 super.init();
	 this.mediaThumbnail = (ImageView)mainContainer.findViewById(R.id.my_row_media_thumbnail);	
	 this.filesize = (TextView)mainContainer.findViewById(R.id.my_row_media_filesize);	
	 
	}

    
    /**
	 * Change Media filesize
	 */
	public void setFilesize(String _filesize){
		this.filesize.setText(_filesize);
	}
	
    /**
	 * Show the media thumbnail and file size
	 */
	public void setMedia(MyMedia _media){
		Bitmap image = _media.thumbnailImage();
		// With no thumbnail the image view keeps whatever it showed before.
		if(image != null){
			this.mediaThumbnail.setImageBitmap(image);
		}
		
		String filesize = MyUtils.getFileDataSize(_media.data_path);
		// A null or empty size clears the label, so an old value is not left showing.
		if(!MyUtils.isStringEmptyOrNull(filesize)){
			setFilesize(filesize);
		}else{
			setFilesize("");
		}
	}
	










}
