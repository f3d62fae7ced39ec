/*
 * RecyclerView view holder that fills one event row from a MyEvent: credits, title, course type,
 * place, date, a last-minute badge and a background image loaded asynchronously. The constructor
 * stores the holder as the item view's tag and runs init, which finds the child views and keeps
 * the layout's original image background as a placeholder. setEvent runs on every bind, including
 * rebinds of a recycled holder, so past the null check it sets each field it touches on every path
 * and leaves nothing from the previous event. A tap on the row opens the event details screen for
 * the bound event.
 */
package com.meldazo.infomed.UI.mygui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.events.MyEventDetailsActivity;
import com.meldazo.infomed.data.elements.eventType.MyEventType;
import com.meldazo.infomed.data.elements.events.MyEvent;
import com.meldazo.infomed.data.elements.media.MyMedia;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.system.MyError;
import com.meldazo.infomed.utils.MyUtils;
import com.meldazo.infomed.utils.interfaces.CompletionListenerWithDataAndError;

import java.text.SimpleDateFormat;
import java.util.Date;

//====================================================================================================
public class MyTableRow_Event extends RecyclerView.ViewHolder
{
    protected View mainContainer;
    protected Context context;
    protected LinearLayout eventImageBackground;
    protected TextView creditsLabel;
    protected TextView dataLabel;
    protected TextView eventTypeLabel;
    protected TextView titleLabel;
    protected TextView locationLabel;
    protected ImageView lastMinuteBadge;
    /**
     * Background the layout gives the image container, captured once in init before any event
     * image replaces it, then restored on each bind.
     */
    protected Drawable imagePlaceholder;

    //==============================================================================================
    public MyTableRow_Event(View itemView, Context context)
    {
        super(itemView);
        this.mainContainer = itemView;
        // Stores the holder on its view, so code holding only the view can get the holder back
        // with getTag.
        this.mainContainer.setTag(this);
        this.context = context;
        //------------------------------------------------------------------------------------------
        if(itemView == null)
        {
            inflate();
        }
        //------------------------------------------------------------------------------------------
        init();
    }
    //==============================================================================================
    protected void inflate()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        mainContainer = layoutInflater.inflate(R.layout.my_row_event, null);
    }
    //==============================================================================================
    protected void init()
    {
        // Clears only the row root's background; the image container keeps its own, which becomes
        // the placeholder.
        mainContainer.setBackgroundColor(Color.TRANSPARENT);
        //------------------------------------------------------------------------------------------
        eventImageBackground = (LinearLayout) mainContainer.findViewById(R.id.my_row_event_image_container);
        creditsLabel = (TextView) mainContainer.findViewById(R.id.my_row_event_credits);
        dataLabel = (TextView) mainContainer.findViewById(R.id.my_row_event_data);
        eventTypeLabel = (TextView) mainContainer.findViewById(R.id.my_row_event_eventtype);
        titleLabel = (TextView) mainContainer.findViewById(R.id.my_row_event_title);
        locationLabel = (TextView) mainContainer.findViewById(R.id.my_row_event_location);
        lastMinuteBadge = (ImageView) mainContainer.findViewById(R.id.my_row_event_lastminute_badge);
        imagePlaceholder = eventImageBackground.getBackground();
    }
    //==============================================================================================
    public void setEvent(final MyEvent event)
    {
        if (event == null)
        {
            // A null event leaves the row showing whatever it was bound to before, including its
            // click listener.
            return;
        }
        //------------------------------------------------------------------------------------------
        this.creditsLabel.setText(event.customFields.ecm_credits);
        this.titleLabel.setText(event.details.title);
        //------------------------------------------------------------------------------------------
        if(event.isLastMinuteSubscriptionActive())
        {
            // INVISIBLE rather than GONE keeps the badge's space, so the row lays out the same
            // with or without it.
            this.lastMinuteBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            this.lastMinuteBadge.setVisibility(View.INVISIBLE);
        }
        //------------------------------------------------------------------------------------------
        MyEventType eventType = MyApp.dataManager.eventTypeManager.getEventType(event.customFields.event_type);
        //------------------------------------------------------------------------------------------
        String eventTypeText = "Corso " + eventType.details.name;
        // The label reads "Corso " followed by the type name, which is looked up through the
        // app-wide event type manager by the id in the event's custom fields.
        this.eventTypeLabel.setText(eventTypeText);
        //------------------------------------------------------------------------------------------
        if(eventType.details.eventTypeId.equals(MyApp.dataManager.eventTypeManager.getEventTypeID_FAD()))
        {
            // Events whose type id equals the manager's FAD type id show a fixed platform string
            // from resources instead of a place.
            this.locationLabel.setText(MyUtils.getString(R.string.strlocEvent_Details_Options_FAD_Platform));
        }
        else
        {
            if(MyUtils.isStringEmptyOrNull(event.customFields.city))
            {
                // Without a city, only the location is shown; with one, city and location are
                // joined by ", ", so city "A" and location "B" give "A, B".
                this.locationLabel.setText(event.customFields.location);
            }
            else
            {
                this.locationLabel.setText(event.customFields.city + ", " + event.customFields.location);
            }
        }

        //------------------------------------------------------------------------------------------
        // A recycled row drops the image of the event it showed before, and the tag names the
        // event bound now, so a late image of an earlier event is not shown.
        eventImageBackground.setBackground(imagePlaceholder);
        eventImageBackground.setTag(event.details.eventId);
        // The completion is not assumed to arrive on the main thread, so the view update is posted
        // to the main looper, the thread that may change views.
        event.images.getImageMediumLarge(event.details.eventId, new CompletionListenerWithDataAndError<MyMedia, MyError>()
        {
            @Override
            public void onDone(final MyMedia myMedia)
            {
                if (myMedia != null)
                {
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(new Runnable()
                    {
                        public void run()
                        {
                            // Wraps the media's thumbnail bitmap with the app resources, so the
                            // drawable is scaled for the screen density.
                            Drawable imgDrawable = new BitmapDrawable(context.getResources(), myMedia.thumbnailImage());
                            // Compares against the tag set at bind time. If the holder has since
                            // been bound to another event, the ids differ and this image is
                            // dropped.
                            if (event.details.eventId.equals(eventImageBackground.getTag()))
                                eventImageBackground.setBackground(imgDrawable);
                        }
                    });
                }
            }
            // Errors are ignored, so the row keeps the placeholder.
            @Override
            public void onDoneWithError(MyMedia myMedia, MyError myError)
            {
            }
        });

        // A range is shown only when the end date is non-empty and differs from the start; a
        // one-day event or one without an end date shows just the start date.
        if(!event.customFields.start_date.equals(event.customFields.end_date) && !MyUtils.isStringEmptyOrNull(event.customFields.end_date))
        {
            this.dataLabel.setText(event.customFields.getStartEndDate());
        }
        else
        {
            // The pattern gives a two-digit day, the full month name and a four-digit year in the
            // device's default locale, since no locale is passed.
            Date d = event.customFields.getStartDate_asDate();
            //--------------------------------------------------------------------------------------
            SimpleDateFormat f = new SimpleDateFormat("dd MMMM yyyy");
            //--------------------------------------------------------------------------------------
            String text = "";
            //--------------------------------------------------------------------------------------
            try
            {
                // Any exception, including one from a null date, shows no date rather than the
                // date of the event the row showed before.
                text = f.format(d);
                this.dataLabel.setText(text);
            }
            catch (Exception e)
            {
                this.dataLabel.setText(text);
            }
            //--------------------------------------------------------------------------------------
        }

        //------------------------------------------------------------------------------------------
        this.mainContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Captures the event bound by this call. Each non-null bind replaces the listener,
                // so a tap opens the event shown now.
                MyEventDetailsActivity.openEvent(context, event);
            }
        });
    }

}
//==================================================================================================
