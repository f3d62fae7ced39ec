package com.meldazo.infomed.UI.activities.system;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.meldazo.infomed.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase messaging service. onMessageReceived posts each message with sendNotification, which
 * builds a notification that opens MyEventDetailsPushActivity with the push id.
 */
public class MyPushNotificationReceiver extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static int count = 0;
    
    
	@Override
	public void onMessageReceived(RemoteMessage message) {
				
		super.onMessageReceived(message);

		sendNotification(message.getNotification().getBody(), message.getNotification().getTitle(), message.getData().get("pushId"), message.getData().get("pushType"));
	}
	
	private void sendNotification(String messageBody, String messageTitle, String pushId, String pushType) {
        
		Intent intent = new Intent(getApplicationContext(), MyEventDetailsPushActivity.class);
        // If MyEventDetailsPushActivity is already in the task, the activities above it are
        // cleared instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        intent.putExtra("pushnotification", "yes");
        // No pushType here: MyBaseActivity.onResume would open this screen a second time.
        intent.putExtra("pushId", pushId);
        
        // Each notification's request code is its id (count), so it keeps its own pending intent
        // and pushId. FLAG_ONE_SHOT lets the pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), count /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// On Android O and later, this branch first creates or updates the "Sesame" channel. The
		// channel description is set to the message body.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
        	String channelId = "Sesame";
            String channelName = "Sesame";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(messageBody);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id given here is replaced by setChannelId("Sesame") further down the
        // chain.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Seasame");
        notificationBuilder.setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setSmallIcon(R.drawable.icon)                /*Notification icon image*/
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(Color.parseColor("#FFD600"))
                .setContentIntent(pendingIntent)
                .setChannelId("Sesame")
                .setPriority(NotificationCompat.PRIORITY_LOW);
       
        // An increasing id keeps each notification from replacing the previous one. The
        // counter is static and restarts at 0 with the process.
        mNotificationManager.notify(count, notificationBuilder.build());
        count++;

	}
}
