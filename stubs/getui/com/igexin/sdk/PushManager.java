/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (not served by any public Maven
 * repository). Only the members the app calls. No push service runs here: initialize() records
 * the context, and the client id stays empty, as on a device whose push service has not
 * registered yet
 * (the app then sends an empty CLIENT_ID).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager instance;

    private Context context;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

}
