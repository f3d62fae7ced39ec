/*
 * Shows one event's details, looked up through the id that openEvent puts in the Intent. The
 * header, body and footer hooks look up views and attach listeners. refresh then fills them from
 * the event and rebuilds the details table, adding one row only for each field that has a value.
 * Rows for location, link and leader open popup menus. Each popup tags its items with a group id
 * (0 contacts, 1 location, 2 links) and an item id. onPopupMenuItemSelected dispatches on that
 * pair. refresh uses views that initHeader and initBody find, so it must run after them.
 */
package com.meldazo.infomed.UI.activities.events;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyBaseActivity;
import com.meldazo.infomed.UI.mygui.MyTableRow_EventDetails;
import com.meldazo.infomed.UI.mygui.MyTableSection;
import com.meldazo.infomed.data.elements.eventLeaders.MyEventLeader;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.data.elements.media.MyPdf;
import com.meldazo.infomed.managers.extra.MyFavoriteManager;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListener;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;

/**
 * Screen for a single event; the event comes from the app's events manager, not from the Intent
 * itself.
 */
public class MyEventDetailsActivity extends MyBaseActivity {
	
	/**
	 * This screen's event, loaded in onCreate by the id that openEvent puts in the Intent, so a
	 * recreated screen or a second details screen keeps its own event.
	 */
	public MyEvent event;

	private TextView rational;
	private LinearLayout tableView;
	private TextView eventTitle;
	private TextView eventCredits;
	private ImageView eventImage;
	
	/**
	 * The two tab panes. Every tab button shows one pane and hides the other, so exactly one is
	 * visible after any tap.
	 */
	private LinearLayout tabDetails;
	private LinearLayout tabRational;
	
	/**
	 * Shown only while last-minute subscription is active; otherwise extraInfoLabel takes its
	 * place.
	 */
	private ImageView subscritpionButton;
	private TextView extraInfoLabel;
	private ImageView programnButton;

	/**
	 * Two alternative header icons; exactly one is visible, showing whether the event is currently
	 * a favorite.
	 */
	private ImageView favoriteON;
	private ImageView favoriteOFF;
	
	/**
	 * Only the event id crosses to the new screen, so the event must have details set and its id
	 * must be findable by eventsManager.getEvent.
	 */
	static public void openEvent(Context context, MyEvent event) {
		Intent intent = new Intent(context, MyEventDetailsActivity.class);
		intent.putExtra("eventId", event.details.eventId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext=this;
		// Loaded before the layout is built, because refresh dereferences event right away.
		event = MyApp.dataManager.eventsManager.getEvent(getIntent().getStringExtra("eventId"));

		setContentView(R.layout.my_activity_event_details);
		initLayout();
		// refresh runs only here, not in onResume, so a favorite toggled on another screen shows
		// here only once this screen is created again.
		refresh();
	}
	
	@Override
	protected void initHeader() {
		super.initHeader();
		
		// Both icons call the same toggle, which decides direction from the stored state rather
		// than from which icon was tapped.
		favoriteON = findViewById(R.id.header_event_details_fav_on);
		favoriteOFF = findViewById(R.id.header_event_details_fav_off);

		favoriteON.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Favorite();
			}
		});
		
		favoriteOFF.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Favorite();
			}
		});
	}
	
	@Override
	protected void initFooter() {
		super.initFooter();
		
		// When MyApp reports the favorites screen is open, the inherited fav button is rebound to
		// just finish this screen, replacing the listener the base footer set.
		if(MyApp.isFavoriteActivityOpened()) {
			fav.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
	
	/**
	 * Reads the current state from MyFavoriteManager, flips it, then swaps the icons so that
	 * favoriteON is visible exactly when the event is now a favorite.
	 */
	private void onClick_Favorite() {
		if(MyFavoriteManager.isFavoriteEvent(event.details.eventId)) {
			MyFavoriteManager.removeFavoriteEvent(event.details.eventId);
			favoriteON.setVisibility(View.GONE);
			favoriteOFF.setVisibility(View.VISIBLE);
		} else {
			MyFavoriteManager.addFavoriteEvent(event.details.eventId);
			favoriteON.setVisibility(View.VISIBLE);
			favoriteOFF.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initBody() {
		super.initBody();

		tableView = (LinearLayout) findViewById(R.id.event_details_table_details);
		rational = (TextView) findViewById(R.id.event_details_rational);
		
		tabRational = (LinearLayout) findViewById(R.id.event_details_tab_rational);
		LinearLayout tabRationalBtnRational = (LinearLayout) findViewById(R.id.event_details_tab_rational_Btn_rational);
		LinearLayout tabRationalBtnDetails = (LinearLayout) findViewById(R.id.event_details_tab_rational_Btn_details);
		
		tabDetails = (LinearLayout) findViewById(R.id.event_details_tab_details);
		LinearLayout tabDetailsBtnRational = (LinearLayout) findViewById(R.id.event_details_tab_details_btn_rational);
		LinearLayout tabDetailsBtnDetails = (LinearLayout) findViewById(R.id.event_details_tab_details_btn_details);
		
		subscritpionButton = (ImageView) findViewById(R.id.event_details_subscription_button);
		subscritpionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subscription screen is handed this screen's event object, not an id.
				MyEventSubscriptionActivity.openEvent(mContext, event);
			}
		});
		
		extraInfoLabel = (TextView) findViewById(R.id.event_details_extraInfo);

		programnButton = (ImageView) findViewById(R.id.event_details_program_button);
		programnButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_OpenProgramma();
			}
		});

		eventImage = (ImageView) findViewById(R.id.event_details_image);
		eventCredits = (TextView) findViewById(R.id.event_details_credits);
		eventTitle = (TextView) findViewById(R.id.event_details_title);

		// Each pane carries a button for itself and one for the other pane; both "rational"
		// buttons show the rational pane and both "details" buttons show the details pane.
		tabRationalBtnRational.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabRational.setVisibility(View.VISIBLE);
				tabDetails.setVisibility(View.GONE);
			}
		});
		
		tabDetailsBtnRational.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabRational.setVisibility(View.VISIBLE);
				tabDetails.setVisibility(View.GONE);
			}
		});

		tabDetailsBtnDetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabDetails.setVisibility(View.VISIBLE);
				tabRational.setVisibility(View.GONE);
			}
		});

		tabRationalBtnDetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabDetails.setVisibility(View.VISIBLE);
				tabRational.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Rebuilds every view from event. It can be re-run because tableView is emptied before rows
	 * are added again.
	 */
	private void refresh() {
		// Sottoscrizione button
		if(event.isLastMinuteSubscriptionActive()) {
			subscritpionButton.setVisibility(View.VISIBLE);
			extraInfoLabel.setVisibility(View.GONE);
		} else {
			subscritpionButton.setVisibility(View.GONE);
			extraInfoLabel.setVisibility(View.VISIBLE);
		}
		
		// Programma button
		if(MyUtils.isStringEmptyOrNull(event.customFields.programma)) {
			programnButton.setVisibility(View.GONE);
		} else {
			programnButton.setVisibility(View.VISIBLE);
		}
		
		// Favorite
		boolean isFavorite = MyFavoriteManager.isFavoriteEvent(event.details.eventId);
		if(isFavorite) {
			MyFavoriteManager.addFavoriteEvent(event.details.eventId);
			favoriteON.setVisibility(View.VISIBLE);
			favoriteOFF.setVisibility(View.GONE);
		} else {
			favoriteON.setVisibility(View.GONE);
			favoriteOFF.setVisibility(View.VISIBLE);
		}

		rational.setText(event.details.content);
		eventTitle.setText(event.details.title);
		eventCredits.setText(event.customFields.ecm_credits);

		// The image is loaded asynchronously. The result is posted to the main looper because
		// views may only be touched on the UI thread. A null media or an error leaves the current
		// background unchanged.
		event.images.getImageMediumLarge(event.details.eventId, new CompletionListenerWithDataAndError<MyMedia, MyError>() {
			@Override
			public void onDone(MyMedia media) {
				if(media != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							BitmapDrawable d = new BitmapDrawable(mContext.getResources(), media.thumbnailImage());
							eventImage.setBackground(d);
						}
					});
				}
			}
			@Override
			public void onDoneWithError(MyMedia media, MyError error) {
			}
		});


		// Clears the previous rows so a repeated refresh does not duplicate them.
		tableView.removeAllViews();

		// All rows go into this one section, in the order of the blocks below: date, location,
		// link, leader, credits, ECM id, professions, specializations, objective.
		MyTableSection section = new MyTableSection(mContext);
		MyTableRow_EventDetails tempRow;
		String header;
		String value;

		// start_date only gates the row; the text shown comes from getStartEndDate.
		if (MyUtils.isStringEmptyOrNull(event.customFields.start_date) == false) {
			header = getString(R.string.strlocEvent_Details_Data) + ":";
			value = event.customFields.getStartEndDate();
			tempRow = getTableRow(header, value);
			section.addRow(tempRow);
		}

		if (MyUtils.isStringEmptyOrNull(event.customFields.location) == false) {
			header  = getString(R.string.strlocEvent_Details_Location) + ":";
			// For FAD-type events the row shows the platform label instead of an address.
			// Otherwise city "A" with location "B" gives "A, B", and an empty city gives just "B".
			if(MyApp.dataManager.eventTypeManager.getEventType(event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD())) {
				value = getString(R.string.strlocEvent_Details_Options_FAD_Platform);
			} else if(MyUtils.isStringEmptyOrNull(event.customFields.city))  {
				value = event.customFields.location;
			} else {
				value = event.customFields.city + ", " + event.customFields.location;
			}

			tempRow = getTableRow(header, value);
			section.addRow(tempRow);
			// The row object is already in the section, so attaching the listener after addRow
			// still takes effect.
			tempRow.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					showPopupLocation(v);
				}
			});
		}

		if (MyUtils.isStringEmptyOrNull(event.customFields.external_url) == false) {
			header = getString(R.string.strlocEvent_Details_ExternalUrl) + ":";
			// Only the label differs by event type; both menu choices built in showPopupLink open
			// external_url.
			if(MyApp.dataManager.eventTypeManager.getEventType(event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD())) {
				value = getString(R.string.strlocEvent_Details_Options_OpenFAD);
				tempRow = getTableRow(header, value);
			} else {
				value = getString(R.string.strlocEvent_Details_Options_OpenPage);
				tempRow = getTableRow(header, value);
			}
			section.addRow(tempRow);
			tempRow.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					showPopupLink(v);
				}
			});
		}

		// Leader
		if (MyUtils.isStringEmptyOrNull(event.customFields.event_leader_id) == false) {
			// The row is skipped when the id is set but the manager returns no leader.
			// showPopupContatti and the call and mail handlers look the leader up again and rely
			// on this row existing only for a found leader.
			MyEventLeader leader = MyApp.dataManager.eventLeadersManager.getEventLeader(event.customFields.event_leader_id);

			if (leader != null) {
				header = getString(R.string.strlocEvent_Details_ProjectLeader) + ": ";
				value = getString(R.string.strlocEvent_Details_ProjectLeader_Email) + ": " + leader.details.email;
				value += ("\n" + getString(R.string.strlocEvent_Details_ProjectLeader_Phone) + ": " + leader.details.phone);
				// Prepends the name, so the row reads name, then the email line, then the phone
				// line, each label taken from string resources.
				value = leader.details.getLongName() + "\n" + value;

				tempRow = getTableRow(header, value);
				section.addRow(tempRow);
				tempRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopupContatti(v);
					}
				});
			}
		}

		if (MyUtils.isStringEmptyOrNull(event.customFields.ecm_credits) == false) {
			header = getString(R.string.strlocEvent_Details_ECM_Credits) + ":";
			value = event.customFields.ecm_credits;
			section.addRow(getTableRow(header, value));
		}

		// "0000" marks a missing ECM id
		if(MyUtils.isStringEmptyOrNull(event.customFields.ecm_id) == false && "0000".equals(event.customFields.ecm_id) == false) {
			header = getString(R.string.strlocEvent_Details_ECM_Id) + ":";
			value = event.customFields.ecm_id;
			section.addRow(getTableRow(header, value));
		}

		if (MyUtils.isStringEmptyOrNull(event.customFields.professions) == false) {
			header = getString(R.string.strlocEvent_Details_ECM_Professions) + ":";
			value = event.customFields.professions;
			section.addRow(getTableRow(header, value));
		}


		if (MyUtils.isStringEmptyOrNull(event.customFields.specializations) == false) {
			header = getString(R.string.strlocEvent_Details_ECM_Specializations) + ":";
			value = event.customFields.specializations;
			section.addRow(getTableRow(header, value));
		}

		if (MyUtils.isStringEmptyOrNull(event.customFields.education_objective) == false) {
			header = getString(R.string.strlocEvent_Details_ECM_Objective) + ":";
			value = event.customFields.education_objective;
			section.addRow(getTableRow(header, value));
		}

		// The finished section goes in first, then four separators are appended below it.
		tableView.addView(section.getMainContainer());
		addSectionSeparator(tableView);
		addSectionSeparator(tableView);
		addSectionSeparator(tableView);
		addSectionSeparator(tableView);
	}

	/**
	 * Builds one detail row on this screen's context with its header and value.
	 */
	private MyTableRow_EventDetails getTableRow(String header, String value) {
		MyTableRow_EventDetails row = new MyTableRow_EventDetails(mContext);
		row.setEventDetails(header, value);
		return row;
	}

	/**
	 * Builds the contact menu: group 0, item 0 calls, item 1 emails. Each item is added only when
	 * its value is non-empty, so a leader with neither shows an empty menu.
	 */
	public void showPopupContatti(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		MyEventLeader leader = MyApp.dataManager.eventLeadersManager.getEventLeader(event.customFields.event_leader_id);
		
		String phone = leader.details.phone;
		String sphone = getString(R.string.strlocEvent_Details_Options_Call) + " " + phone;
		if(MyUtils.isStringEmptyOrNull(phone) == false) {
			popup.getMenu().add(0, 0, 0, sphone);
		}
		
		String mail = leader.details.email;
		String smail = getString(R.string.strlocEvent_Details_Options_SendEmail)+ " " + mail;
		if(MyUtils.isStringEmptyOrNull(mail) == false) {
			popup.getMenu().add(0, 1, 0, smail);
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				onPopupMenuItemSelected(item);
				return true;
			}
		});

		popup.show();
	}
	
	/**
	 * Link menu in group 2: item 0 for FAD events with the FAD label, item 1 otherwise with the
	 * URL in the label. Both open the same URL.
	 */
	public void showPopupLink(View v) {

		PopupMenu popup = new PopupMenu(this, v);
		String link = event.customFields.external_url;
		String slink = getString(R.string.strlocEvent_Details_Options_OpenLink) + " " + link;
		if(MyUtils.isStringEmptyOrNull(link) == false) {
			if(MyApp.dataManager.eventTypeManager.getEventType(event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD())) {
				popup.getMenu().add(2, 0, 0, getString(R.string.strlocEvent_Details_Options_OpenFAD));
			} else {
				popup.getMenu().add(2, 1, 0, slink);
			}
		}
		
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				onPopupMenuItemSelected(item);
				return true;
			}
		});
		
		
		popup.show();
	}
	/**
	 * Location menu in group 1: item 0 opens the FAD website for FAD events, and item 1 opens maps
	 * for all other events.
	 */
	public void showPopupLocation(View v) {

		PopupMenu popup = new PopupMenu(this, v);
		if(MyApp.dataManager.eventTypeManager.getEventType(event.customFields.event_type).details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD())) {
			String site = getString(R.string.strlocEvent_Details_Options_FAD_Platform);
			String ssite = getString(R.string.strlocEvent_Details_Options_OpenLink) + " " + site;
			if(MyUtils.isStringEmptyOrNull(site) == false) {
				popup.getMenu().add(1, 0, 0, ssite);
			}
		} else {
			popup.getMenu().add(1, 1, 0, getString(R.string.strlocEvent_Details_Options_OpenMaps));
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				onPopupMenuItemSelected(item);
				return true;
			}
		});

		popup.show();
	}

	/**
	 * Each (group, item) pair matches one builder above: (0,0) call, (0,1) email, (1,0) FAD
	 * website, (1,1) maps, (2,0) and (2,1) open external_url.
	 */
	private void onPopupMenuItemSelected(MenuItem item) {
		if(item.getGroupId()==0) { // Contatti
			if (item.getItemId() == 0) {
				MyEventLeader leader = MyApp.dataManager.eventLeadersManager.getEventLeader(event.customFields.event_leader_id);
				String number = leader.details.phone;
				Intent intent;
				try {
					// ACTION_CALL dials straight away instead of opening the dialer, which is why
					// the CALL_PHONE check below is needed.
					intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + number));
					
					// Without the CALL_PHONE grant, the tap asks for it and calls nothing; the next
					// tap calls.
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
	                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
	                    return;
	                }
	                startActivity(intent);
	            } catch (Exception e) {
	                // A failed call is only logged; the user gets no message.
	                Log.e("Calling a Phone Number", "Call failed", e);
	            }
			} else if (item.getItemId() == 1) {
				MyEventLeader leader = MyApp.dataManager.eventLeadersManager.getEventLeader(event.customFields.event_leader_id);
				String email = leader.details.email;
				// ACTION_SEND with EXTRA_EMAIL as a one-element array pre-fills the recipient. The
				// chooser lets the user pick the mail app.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
				emailIntent.setType("text/html");
				startActivity(Intent.createChooser(emailIntent, "Send mail"));
			}
		} else if(item.getGroupId()==1) { // Location
			if (item.getItemId() == 0) {
				MyApp.openFADWebSite();
			} else if (item.getItemId() == 1) {
				// The query is URI-encoded, so city "A" with location "B" becomes q=A%2C%20B; with
				// an empty city only the location is encoded.
				String url = "https://maps.google.com/?q=";
				if(MyUtils.isStringEmptyOrNull(event.customFields.city)) {
					url += Uri.encode(event.customFields.location);
				} else {
					url += Uri.encode(event.customFields.city + ", " + event.customFields.location);
				}
				MyUtils.openUrl(mContext, url);
			}
		} else if(item.getGroupId()==2) { // Links
			if (item.getItemId() == 0) {
				String url = event.customFields.external_url;
				MyUtils.openUrl(MyEventDetailsActivity.this.mContext, url);
			} else if (item.getItemId() == 1) {
				String url = event.customFields.external_url;
				MyUtils.openUrl(MyEventDetailsActivity.this.mContext, url);
			}
		}
	}
	
	/**
	 * Opens the program URL as a PDF via MyPdf; both callbacks are empty, so a failure gives no
	 * feedback here.
	 */
	private void onClick_OpenProgramma() {
		String url = event.customFields.programma;
		MyPdf pdf = new MyPdf();
		pdf.setFromWebUrl(url);
	

		pdf.showPdf(mContext, new CompletionListener() {
			@Override
			public void onDone() {

			}

			@Override
			public void onDoneWithError(String s) {

			}
		});

	}


	
}
