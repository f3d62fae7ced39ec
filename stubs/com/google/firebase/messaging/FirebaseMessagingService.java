// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase push service): a
// plain Service whose message callback does nothing; nothing delivers messages to it unless a host
// calls onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
