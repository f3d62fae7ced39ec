/*
 * Shows the contact text and turns taps into actions. A tap on the text opens a popup with call,
 * e-mail and website items, and a tap on the map image opens a popup with one item that opens the
 * address in a maps app. Each value comes from getDetails, which reads a constant from the app's
 * constants manager by key and falls back to a built-in default when the constant is missing or
 * empty. Both popups send clicks to onPopupMenuItemSelected, which tells them apart by menu group
 * ID and item ID and looks each value up again at click time.
 */
package com.meldazo.infomed.UI.activities.info;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.Locale;

public class MyInfoContattiActivity extends MyBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView adds content, or Android rejects
		// the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// mContext is the inherited context field; the website item passes it to MyUtils.openUrl.
		mContext = this;
		
		setContentView(R.layout.my_activity_contatti);
		initLayout();
	}

	protected void initBody()
	{
		super.initBody();

		// Built-in contact text, kept when the intro constant is missing or its value is empty.
		String text = "SEDE LEGALE\nVia Esempio 1, 00000 Milano\nTel. +390200000000\nsegreteria@azienda.example\nwww.azienda.example";

		MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_INFO_CONTATTI_INTRO);
		if(constant != null && !MyUtils.isStringEmptyOrNull(constant.details.value) )
		{
			text = constant.details.value;
		}

		TextView contatti_text_label = (TextView) findViewById(R.id.contatti_text_label);
		contatti_text_label.setText(text);
		// ScrollingMovementMethod lets text longer than the view scroll inside it.
		contatti_text_label.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The whole label is one tap target: any tap opens the contact popup anchored to the
		// label, whichever line was touched.
		contatti_text_label.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showPopupMenu(v);
			}
		});

		ImageView contatti_map_image = (ImageView)findViewById(R.id.contatti_map);
		// The map image has its own popup with a single item, handled by the same dispatcher in
		// group 1.
		contatti_map_image.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				showPopupMap(view);
			}
		});
	}

	/**
	 * Builds a new popup on each tap, anchored to the given view. Items are added as (group, item
	 * ID, order, title), all in group 0 with IDs 0, 1 and 2, and these IDs must match the checks
	 * in onPopupMenuItemSelected. Each title is a localized prefix, a space and the current value,
	 * for example the call prefix followed by the phone number.
	 */
	public void showPopupMenu(final View view)
	{
		PopupMenu popup = new PopupMenu(this, view);

		String telefono = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_PHONE,  MyConstants.CONSTANTS_INFO_CONTATTI_PHONE_DEFAULT);
		String telefono_string = getString(R.string.strlocInfo_Contatti_Call) + " " + telefono;
		popup.getMenu().add(0 ,0,0, telefono_string);

		String email = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_EMAIL, "segreteria@azienda.example");
		String email_string = getString(R.string.strlocInfo_Contatti_Email) + " " + email;
		popup.getMenu().add(0, 1, 0, email_string);

		String web = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_WEBSITE, "www.azienda.example");
		String web_string = getString(R.string.strlocInfo_Contatti_Open) + " " + web;
		popup.getMenu().add(0, 2, 0, web_string);

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				onPopupMenuItemSelected(item);
				// Returning true marks the click as handled.
				return true;
			}
		});

		popup.show(); //showing popup menu

	}

	/**
	 * Returns the constant's value for key, or defaultValue when there is no constant for that key
	 * or its value counts as empty or null under MyUtils.isStringEmptyOrNull.
	 */
	private String getDetails(String key, String defaultValue)
	{
		String value = defaultValue;

		MyConstant constant = MyApp.dataManager.constantsManager.getConstant(key);
		if(constant != null && !MyUtils.isStringEmptyOrNull(constant.details.value) )
		{
			value = constant.details.value;
		}

		return value;
	}

	// Group 0: contact menu (call, e-mail, website); group 1: map menu
	private void onPopupMenuItemSelected(MenuItem item)
	{

		// Group 0 is the contact popup and group 1 the map popup; any other group or item ID falls
		// through and does nothing.
		if(item.getGroupId() == 0)
		{
			if(item.getItemId() == 0)
			{
				String telefono = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_PHONE, MyConstants.CONSTANTS_INFO_CONTATTI_PHONE_DEFAULT);

				try
				{
					// ACTION_CALL dials at once without the dialer's confirmation, which is why it
					// depends on the CALL_PHONE permission checked below.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + telefono));

					// When CALL_PHONE is not granted, the method asks for it and returns without
					// starting the call; the next tap calls.
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
					{
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
						return;
					}
					startActivity(callIntent);
				}
				catch (Exception e)
				{
					// Any exception while building or starting the call is only logged, so the
					// user sees no message.
					Log.e("Calling a Phone Number","Call failed",e);
				}

			}
			else if(item.getItemId() == 1)
			{
				String email = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_EMAIL, "segreteria@azienda.example");

				// ACTION_SEND with EXTRA_EMAIL fills in the recipient, and the chooser lets the
				// user pick the app that sends it.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
				intent.setType("text/html");
				startActivity(Intent.createChooser(intent, "Send mail"));
			}
			else if(item.getItemId() == 2)
			{
				String website = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_WEBSITE, "www.azienda.example");
				// The website value goes to MyUtils.openUrl exactly as stored, for example without
				// a scheme when the default is used.
				MyUtils.openUrl(mContext , website);

			}
		}
		else if(item.getGroupId() == 1)
		{
			if(item.getItemId() == 0)
			{
				String iso_lat = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_LAT, "45.4785109");
				String iso_long = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_LONG , "9.2046248");
				String title = getDetails(MyConstants.CONSTANTS_INFO_CONTATTI_INDIRIZZO, "Via Esempio 1\n00000 Milano");

				// The defaults survive a bad value: Double.parseDouble throws on text such as
				// "abc", and the empty catch leaves lat unchanged. lon below works the same way.
				double lat = 45.4785109;
				try
				{
					lat = Double.parseDouble(iso_lat);
				}
				catch(Exception e)
				{

				}

				double lon = 9.2046248;
				try
				{
					lon = Double.parseDouble(iso_long);
				}
				catch(Exception e)
				{

				}

				// Locale.ENGLISH forces a decimal point; under an Italian locale %f would write a
				// comma and the coordinates would not parse. %f gives six decimals, so 1.5 becomes
				// 1.500000. The q=lat,lon(label) part asks the maps app for a pin labelled with
				// the address title.
				String str = String.format(Locale.ENGLISH  ,"geo:%f,%f?q=%f,%f("+ title +")" ,  lat, lon , lat , lon );

				Uri gmmIntentUri = Uri.parse(str);
				// ACTION_VIEW on a geo: URI is handled by an installed maps app.
				Intent i = new Intent(Intent.ACTION_VIEW,gmmIntentUri);
				startActivity(i);
			}
		}
	}

	/**
	 * Single-item popup in group 1 with item ID 0, which onPopupMenuItemSelected maps to opening
	 * the address in a maps app.
	 */
	public void showPopupMap(final View view)
	{
		PopupMenu popup = new PopupMenu(this, view);
		popup.getMenu().add(1 ,0,0, getString(R.string.strlocInfo_Contatti_OpenMap_AlertTitle) );

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				onPopupMenuItemSelected(item);
				return true;
			}
		});

		popup.show(); //showing popup menu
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
