/*
 * Serves as the app's home screen. It points MyApp and MySystem at itself and shows buttons that
 * open the RES, FAD and FSC event lists, the archive and the news. A last-minute button is shown
 * only while RES last-minute subscriptions exist. On the first resume in the process it runs
 * MyApp.initialize; if the first opening is not yet done, it also polls the database every
 * mInterval ms behind an activity indicator until the database is calm, then marks the first
 * opening done. EventBus constants notifications and onResume both redraw the last-minute button
 * through refreshUI.
 */
package com.meldazo.infomed.UI.activities.system;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.events.MyEventArchiveActivity;
import com.meldazo.infomed.UI.activities.events.MyEventListActivity;
import com.meldazo.infomed.UI.activities.events.MyEventsLastMinuteSubscriptionActivity;
import com.meldazo.infomed.UI.activities.news.MyNewsActivity;
import com.meldazo.infomed.notifications.NotificationConstantsAdded;
import com.meldazo.infomed.notifications.NotificationConstantsUpdated;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MySystem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMainActivity extends MyBaseActivity
{


    private static final String TAG = "MainActivity";
    private static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * Static, so the initialization in onResume runs once per process rather than once per
     * instance; a recreated activity skips it.
     */
    private static boolean alreadyInitialize = false;
    /**
     * Kept as a field because refreshUI changes its visibility and listener after initBody has
     * found it.
     */
    private ImageView buttonEventiLastMinute;

    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Log.d(TAG, "onCreate: Starting.");

		mContext = this;
		// Runs before the layout is built, so MySystem.context already points at this activity
		// when the news button starts an activity with it.
		configure();

        setContentView(R.layout.my_activity_main);
		initLayout();
	    
	}
	 
	@Override
	public void onStart() {

		super.onStart();
		// EventBus throws if the same subscriber registers twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void onStop() {
		
		super.onStop();
		// onStart registers again, and onResume refreshes what changed meanwhile.
		EventBus.getDefault().unregister(this);
	}
	
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationConstantsAdded(NotificationConstantsAdded notificationConstantsAdded)
    {
    	refreshUIOnMainThread();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationConstantsUpdated(NotificationConstantsUpdated notificationConstantsUpdated)
    {
    	refreshUIOnMainThread();
    }
	
	
	@Override
    protected void initHeader()
    {
    }
	
	@Override
    protected void initBody()
    {
		super.initBody();

		ImageView buttonEventiRES = findViewById(R.id.main_button_eventi_res);
		ImageView buttonEventiFAD = findViewById(R.id.main_button_eventi_fad);
		ImageView buttonEventiFSC = findViewById(R.id.main_button_eventi_fsc);
		ImageView buttonArchivio = findViewById(R.id.main_button_eventi_archivio);
		ImageView buttonNews = findViewById(R.id.main_button_news);
		buttonEventiLastMinute = findViewById(R.id.main_button_eventi_lastminute);

		buttonEventiRES.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				openEventiRes();
             }
         });

		buttonEventiFAD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				openEventiFad();
			}
		});

		buttonEventiFSC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				openEventiFsc();
			}
		});

		buttonArchivio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				openArchivio();
			}
		});

		buttonNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent current = new Intent(MySystem.context, MyNewsActivity.class);
				MySystem.context.startActivity(current);

			}
		});

	}
	
	/**
	 * Posts refreshUI to the main looper instead of calling it directly, so the redraw runs as a
	 * later message rather than inside the current one.
	 */
	private void refreshUIOnMainThread()
	{

		Handler mainHandler = new Handler(Looper.getMainLooper());
		Runnable myRunnable;
		myRunnable = new Runnable() {
		    @Override
			public void run() {

				refreshUI();
		    } 
		};
		mainHandler.post(myRunnable);
	}

	private void refreshUI()
	{

		// The button is visible only with at least one RES last-minute subscription; with size 0
		// it becomes INVISIBLE, which hides it but keeps its space in the layout.
		if (MyApp.dataManager.eventsManager.getLastMinuteSubscripitionEventRES().size() > 0)
		{
			buttonEventiLastMinute.setVisibility(View.VISIBLE);
		}
		else
		{
			buttonEventiLastMinute.setVisibility(View.INVISIBLE);
		}


		// Set again on every refresh; each new listener replaces the previous one, so a click
		// still opens a single screen.
		buttonEventiLastMinute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				openEventiLastMinute();
			}
		});
	}

	private void openEventi()
	{
		Intent current = new Intent(mContext, MyEventListActivity.class);
		startActivity(current);
	}

	private void openEventiLastMinute()
	{
		Intent current = new Intent(this, MyEventsLastMinuteSubscriptionActivity.class);
		startActivity(current);
	}

	private void openArchivio()
	{
		MyEventArchiveActivity.openWithEventType(this, "");

	}

	private void openEventiRes()
	{
		String eventTypeID = MyApp.dataManager.eventTypeManager.getEventTypeID_RES();
		MyEventListActivity.openWithEventType(this, MyApp.dataManager.eventsManager.getAllEventsAvailable(), eventTypeID, "EVENTI");

	}

	private void openEventiFad()
	{
		String eventTypeID = MyApp.dataManager.eventTypeManager.getEventTypeID_FAD();
		MyEventListActivity.openWithEventType(this, MyApp.dataManager.eventsManager.getAllEventsAvailable(), eventTypeID, "EVENTI");
	}

	private void openEventiFsc()
	{
		String eventTypeID = MyApp.dataManager.eventTypeManager.getEventTypeID_FSC();
		MyEventListActivity.openWithEventType(this, MyApp.dataManager.eventsManager.getAllEventsAvailable(), eventTypeID, "EVENTI");
	}
	
	
	private void configure()
	{
		MyApp.ctx = this;
		MySystem.context = this;
        
		MyApp.configure(this);
	}

	private void initialize()
	{
		
		MyApp.ctx = this;
		MySystem.context = this;

		// on the first opening, poll until the first update is done
		if (!MyApp.isFirstOpeningDone())
		{
			startWaitingForFirstUpdate();
		}

		// Runs after the polling has started, so the first check has already run and the indicator
		// is showing while MyApp initializes.
		MyApp.initialize(this);

	}

	@Override
    protected void onResume()	{
		
		super.onResume();
		
		// The first resume in the process takes this branch; see alreadyInitialize.
		if (!alreadyInitialize)
		{
			initialize();
			alreadyInitialize = true;
		}

		// Checked on every resume, so while the permission is missing it is requested again each
		// time the screen comes back.
		boolean canWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		
		if (!canWrite)
		{
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
		}
		
		refreshUI();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode)
		{
			case REQUEST_WRITE_STORAGE:
				// An empty grantResults means the request was cancelled; that case is treated like
				// a denial and shows the warning toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
				}
				else
				{
					// Inform the user
					Toast.makeText(MySystem.context, "Se non viene concesso di scrivere su SD l'applicazione non funzioner\u00e0 correttamente", Toast.LENGTH_LONG).show();
				}

				break;
		}
	}

	/**
	 * Created only in startWaitingForFirstUpdate, so it stays null when the first opening was
	 * already done; stopRepeatingTask checks for that.
	 */
	private Handler mHandler;

	private int mInterval = 1000; // 1 second

	public void startWaitingForFirstUpdate()	{
		
		showActivityIndicator(getString(R.string.strlocUpdatingFirstTime));
		
		// Bound to the looper of the calling thread; coming from onResume, that is the main
		// thread, where the checks then update the UI.
		mHandler = new Handler();
    	startRepeatingTask();
    }
	
	public void endWaitingForFirstUpdate()	{
		
		// init finito
		
		refreshUIOnMainThread();
		hideActivityIndicator();		
	}
	
	/**
	 * Each run checks once. When the database is calm, it ends the wait, removes pending checks
	 * and marks the first opening done. Otherwise it re-posts itself after mInterval ms. An
	 * exception is printed and posts no further check.
	 */
	Runnable mStatusChecker = new Runnable() {
		@Override 
		public void run() {
			try {

				if (MyApp.dbManager.isCalm())
					{
			    		// init finito
			    		endWaitingForFirstUpdate();
			    		stopRepeatingTask();
			    		MyApp.setFirstOpeningDone();
					}
					else		    	
				// check again later until the database is calm
				mHandler.postDelayed(mStatusChecker, mInterval);
			} catch (Exception ex) {

				ex.printStackTrace();
			}
		}
	};
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	   	// Removes a pending check so that none runs after the activity is destroyed.
	   	stopRepeatingTask();
	}

	void startRepeatingTask() {

		// Runs the first check at once on the current thread instead of waiting one interval.
		if (mStatusChecker!=null)
		    mStatusChecker.run();
	}

	void stopRepeatingTask() {

		if (mHandler != null)
		    mHandler.removeCallbacks(mStatusChecker);
	}

	@Override
	public void onBackPressed() {
		//overridden so that pressing back button does not take you to last activity
	}
}
