/*
 * Base screen shared by the app's activities. It wires a common header, a body hook and a footer
 * of social, info and favourites buttons. It also offers helpers for section separators, a
 * touch-blocking activity indicator and hiding the keyboard. Subclasses call setContentView and
 * then initLayout, which runs initHeader, initBody and initFooter in that order; initBody is empty
 * here and is overridden to find each screen's own views. On each onResume it sets the action bar
 * title and, while holding a shared lock, opens an event screen for a stored notification post or
 * for a push described by the launching Intent.
 */
package com.meldazo.infomed.UI.activities.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.info.MyInfoActivity;
import com.meldazo.infomed.UI.mygui.MyActivityIndicator;
import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MySystem;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.system.MyConstants;

import java.util.ArrayList;
import java.util.List;

public class MyBaseActivity extends AppCompatActivity
{
    /**
     * Set through setTitle before the activity resumes; onResume copies it to the action bar.
     */
    protected String title="";

    //header controls
    protected ImageView headerRightBtn;
    protected ImageView headerLeftBtn;
    protected TextView titleLabel;

    //footer controls
    protected ImageView facebook;
    protected ImageView linkedin;
    protected ImageView instagram;
    protected ImageView fav;
    protected ImageView info;

    //activity indicator view
    protected MyActivityIndicator activityIndicator;

    //context
    protected Context mContext;

    //private
    private List<String> pushIds=new ArrayList<>();

    //usage for the different elements
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // mContext is this activity. The listeners and helpers below use it, so it is valid from
        // onCreate onward.
        super.onCreate(savedInstanceState);

        //context for buttons etc..
        mContext=this;

    }


    //normal base layout for all activity
    protected void initLayout()
    {
        //header
        initHeader();

        //body: this must be implemented from the real activity
        initBody();

        //footer
        initFooter();
    }

    protected void initHeader()
    {
        // These ids must exist in every layout that calls initLayout. The left button finishes
        // this activity and returns to the previous screen.
        headerLeftBtn=(ImageView)findViewById(R.id.header_left_button);
        headerRightBtn=(ImageView)findViewById(R.id.header_right_button);
        titleLabel=(TextView)findViewById(R.id.header_title);

        headerLeftBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MyBaseActivity.this.finish();
            }
        });

    }


    protected void initBody()
    {

    }

    /**
     * Each footer view is null until initFooter runs, hence the checks. GONE removes the buttons
     * from layout rather than leaving blank space.
     */
    protected void hideFoooter()
    {
        if (facebook!=null) facebook.setVisibility(View.GONE);
        if (instagram!=null) instagram.setVisibility(View.GONE);
        if (linkedin!=null) linkedin.setVisibility(View.GONE);
        if (info!=null) info.setVisibility(View.GONE);
        if (fav!=null) fav.setVisibility(View.GONE);
    }

    protected void initFooter()
    {
        // The layout must contain all five footer ids, because listeners are attached to each of
        // them right after lookup.
        facebook=(ImageView)findViewById(R.id.footer_facebook);
        instagram=(ImageView)findViewById(R.id.footer_instagram);
        linkedin=(ImageView)findViewById(R.id.footer_linkedin);
        info=(ImageView)findViewById(R.id.footer_info);
        fav=(ImageView)findViewById(R.id.footer_favorites);

        facebook.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //get facebook constant if present
                MyConstant constFacebook=MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_SOCIAL_FACEBOOK);

                String facebookUrl="https://www.facebook.com/example-page/";
                // A non-empty value from the constants manager replaces the fixed default URL;
                // otherwise the default is opened.
                if ((constFacebook!=null) && (!MyUtils.isStringEmptyOrNull(constFacebook.details.value))) facebookUrl=constFacebook.details.value;

                MyUtils.openUrl(mContext,facebookUrl);
            }
        });

        instagram.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //get instagram constant if present
                MyConstant constInstagram=MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_SOCIAL_INSTAGRAM);

                String instagramUrl="";
                if ((constInstagram!=null) && (!MyUtils.isStringEmptyOrNull(constInstagram.details.value))) instagramUrl=constInstagram.details.value;

                MyUtils.openUrl(mContext,instagramUrl);
            }
        });


        linkedin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //get linkedin constant if present
                MyConstant constLinkedin=MyApp.dataManager.constantsManager.getConstant(MyConstants.CONSTANTS_SOCIAL_LINKEDIN);

                String linkedinUrl="https://it.linkedin.com/company/example-company";
                // Same rule as the facebook button: a non-empty stored constant wins over the
                // fixed default.
                if ((constLinkedin!=null) && (!MyUtils.isStringEmptyOrNull(constLinkedin.details.value))) linkedinUrl=constLinkedin.details.value;

                MyUtils.openUrl(mContext,linkedinUrl);
            }
        });


        info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //open info activity
                Intent i=new Intent(mContext,MyInfoActivity.class);
                startActivity(i);
            }
        });


        fav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //open favourite activity
                MyApp.openIfPossibleFavoriteActivity(mContext);
            }
        });

    }


    @Override
    protected void onResume()
    {
        super.onResume();

        //setting title
        setActionBarTitle(title);

        //checkOn notification
        synchronized (MySystem.synchPreferenceObject)
        {
            // Case one is a notification stored before the app was opened. Its post id opens the
            // event screen, and the stored info is reset so it opens only once.
            if (MySystem.isNotificationActivePost())//notification received before entering the application
            {
                //open detail
                String postID=MySystem.getNotificationPostId();
                if (!MyUtils.isStringEmptyOrNull(postID))
                    MyEventDetailsPushActivity.openEvent(mContext,postID);

                //reset
                MySystem.resetPushNotiticationPostInfo();
            }

            else if ((getIntent().hasExtra("pushType")))
            {
                // Case two applies only when no stored notification is pending: the Intent that
                // started this activity carries pushType and pushId.
                String notType = this.getIntent().getStringExtra("pushType");
                String notId = this.getIntent().getStringExtra("pushId");
                // The same launch Intent is seen again on later resumes. pushIds records handled
                // ids for this activity instance, so an id is acted on only the first time. The
                // event opens only when pushType is POST_CREATED, but the id is recorded for any
                // type.
                if (pushIds.contains(notId)==false)
                {
                    pushIds.add(notId);
                    if (notType.equals("POST_CREATED") )
                    {
                        MyEventDetailsPushActivity.openEvent(mContext,notId);
                    }
                }
            }
        }//sync
    }


    protected void setActionBarTitle(String newTitle)
    {
        // Screens without a support action bar skip this; the stored title is then unused.
        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setTitle(newTitle);
        }
    }

    //property to be set before usage
    protected void setTitle(String newTitle)
    {
        // Only stores the value; it reaches the action bar on the next onResume.
        title=newTitle;
    }

    //Section management methods

    protected void addSectionSeparator(LinearLayout container)
    {
        LayoutInflater mInflater=LayoutInflater.from(mContext);

        // Each call inflates a fresh separator view and appends it at the end of the container.
        container.addView(mInflater.inflate(R.layout.my_table_section_separator, null));
    }

    //Activity Indicator functions management

    protected void showActivityIndicator(final String title)
    {
        final Context context=this;

        // The work is posted to the main looper so callers may run on any thread. The indicator
        // view is created once, sized to fill my_root_view and then reused. FLAG_NOT_TOUCHABLE
        // makes the window ignore touches until hideActivityIndicator clears it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (activityIndicator == null)
                {
                    activityIndicator = new MyActivityIndicator(context);

                    final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    activityIndicator.getView().setLayoutParams(params);

                    ViewGroup v = (ViewGroup) findViewById(R.id.my_root_view);
                    // If the layout has no my_root_view, the indicator is created and shown but
                    // never attached to the screen.
                    if (v != null)
                    {
                        v.addView(activityIndicator.getView());
                    }
                }

                activityIndicator.show(title);

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        };
        mainHandler.post(myRunnable);

    }


    protected void showActivityIndicator(String title,boolean blockInput)
    {
        // With blockInput true, the same steps run directly on the calling thread, which must then
        // be the main thread. With false, it defers to the posted version, which also blocks
        // touches.
        if (blockInput)
        {
            if (activityIndicator == null)
            {
                activityIndicator = new MyActivityIndicator(this);
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activityIndicator.getView().setLayoutParams(params);

                ViewGroup v = (ViewGroup) findViewById(R.id.my_root_view);
                if (v != null)
                {
                    v.addView(activityIndicator.getView());
                }
            }

            activityIndicator.show(title);


            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        else
        {
            showActivityIndicator(title);
        }

    }

    protected void hideActivityIndicator()
    {
        // Posted like the show call, so a hide issued after a show from the same thread runs after
        // it. The touch flag is cleared even if no indicator was ever created.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (activityIndicator!=null)
                {
                    activityIndicator.hide();
                }

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        };
        mainHandler.post(myRunnable);

    }

    protected void hideKeyboard()
    {
        //hide keyboard
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // When nothing has focus, a new View is created so there is still a view to ask for a
        // window token.
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
