/*
 * Lets the user request ECM credits by e-mail. The form is pre-filled with the name, surname and
 * tax code stored in MyUserData, and the confirm button runs sendRequest. sendRequest checks that
 * all three fields are filled, saves them back to MyUserData, then opens a chooser for an e-mail.
 * The recipient comes from a constant, and the subject and body come from string resources.
 */
package com.meldazo.infomed.UI.activities.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyUserData;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

public class MyInfoCreditsEcmRequestActivity extends MyBaseActivity
{
	/**
	 * The form views are looked up once in initBody and read again by sendRequest on each tap.
	 */
	private EditText nameInput;
	private EditText surnameInput;
	private EditText cfInput;
	private TextView introText;
	private ImageView confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mContext = this;
		
		setContentView(R.layout.my_activity_info_request_creditsecm);
		initLayout();
	}

	protected void initBody()
	{
		super.initBody();

		introText = (TextView) findViewById(R.id.introText);
		nameInput = (EditText) findViewById(R.id.nameInput);
		surnameInput = (EditText) findViewById(R.id.surnameInput);
		cfInput = (EditText) findViewById(R.id.cfInput);
		confirmButton = (ImageView) findViewById(R.id.confirmbutton);

		confirmButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendRequest();
			}
		});

		// Pre-filled from stored user data, so a later request starts with the values saved by the
		// previous one.
		nameInput.setText( MyUserData.getUserName() );
		surnameInput.setText( MyUserData.getUserSurName() );
		cfInput.setText( MyUserData.getUserCF() );

		// The intro resource has a format placeholder that receives MyApp.getFADWebSite().
		introText.setText( getString(R.string.strlocInfo_CreditsECMRequest_Intro , MyApp.getFADWebSite()));
	}

	private void sendRequest()
	{
		String name = nameInput.getText().toString();
		String surname = surnameInput.getText().toString();
		String cf = cfInput.getText().toString();

		// If any of the three fields is empty, a toast explains the problem and nothing is saved
		// or sent.
		if(MyUtils.isStringEmptyOrNull(name)||MyUtils.isStringEmptyOrNull(surname)||MyUtils.isStringEmptyOrNull(cf))
		{
			String message = getString(R.string.strlocInfo_CreditsECMRequest_Error);
			Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			return;
		}

		// Saving happens only after the check passes, so a blank field from this form is never
		// stored.
		MyUserData.saveUserCF(cf);
		MyUserData.saveUserName(name);
		MyUserData.saveUserSurName(surname);


		// The recipient stays an empty string when the constant is missing or its value is empty.
		String email = "";
		MyConstant constant = MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_ECM_CREDITS_EMAIL);
		if(constant != null)
		{
			if( !MyUtils.isStringEmptyOrNull(constant.details.value))
				email = constant.details.value;
		}

		// Now send the email:
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
		intent.putExtra(Intent.EXTRA_SUBJECT , getString(R.string.strlocInfo_CreditsECMRequest_Mail_Subject));
		// The body is the resource text with name, surname and tax code filled in, in that order.
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.strlocInfo_CreditsECMRequest_Mail_Text , name , surname , cf));
		intent.setType("text/plain");
		// The chooser lists every app that accepts text/plain ACTION_SEND.
		startActivity(Intent.createChooser(intent, "Send mail"));
	}

	@Override
	protected void initFooter()
	{
		super.initFooter();
		// The inherited footer view closes this screen.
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
