/*
 * Turns a broadcast carrying title, message and fire time extras into a system notification that
 * opens MyMainActivity when tapped. The fire time serves both as the displayed timestamp and, cast
 * to int, as the notification id. The notification is posted on the Sesame channel, which is
 * created with low importance on Android O and later.
 */
package com.meldazo.infomed.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.meldazo.infomed.R;
import com.meldazo.infomed.UI.activities.system.MyMainActivity;

/**
 * Receiver that shows a scheduled notification built with {@link NotificationCompat}.
 */
public class MyNotificationPublisher extends BroadcastReceiver {
	public static String KEY_TITLE = "KEY_TITLE";
	public static String KEY_MESSAGE = "KEY_MESSAGE";
	public static String KEY_FIREDATE = "KEY_FIREDATE";


	@Override
	public void onReceive(Context context, Intent intent) {

		String title = intent.getStringExtra(KEY_TITLE);
		String content = intent.getStringExtra(KEY_MESSAGE);
		// A missing fire time reads as 0, which then becomes both the shown time and the
		// notification id.
		long firedate = intent.getLongExtra(KEY_FIREDATE, 0);

		Intent mainActivityIntent = new Intent(context, MyMainActivity.class);

		int notification_id = (int) firedate;



		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(MyMainActivity.class);
		stackBuilder.addNextIntent(mainActivityIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, refreshed with the latest intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Sesame");

		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon);

		// The second setDefaults call replaces the first, so only the default sound and lights
		// apply, not vibration.
		builder.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.setWhen(firedate)
				.setLargeIcon(icon)
				.setSmallIcon(R.drawable.icon)
				.setTicker(context.getString(R.string.app_name))
				.setContentTitle(title).setContentText(content)
				.setDefaults(Notification.DEFAULT_SOUND
						| Notification.DEFAULT_LIGHTS)
				.setContentInfo("Info")
				.setContentIntent(pendingIntent)
		;

		Notification notification = builder.build();

		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);

		// From Android O on, a notification is shown only in an existing channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			notificationManager.createNotificationChannel(new NotificationChannel("Sesame", "Sesame", NotificationManager.IMPORTANCE_LOW));

		// Posting with an id already in use replaces that notification instead of adding another.
		notificationManager.notify(notification_id, notification);


	}
}
