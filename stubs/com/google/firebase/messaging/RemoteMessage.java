// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), not the real
// library: one push message, its data given as a Bundle of strings as in the real constructor.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
