// Stand-in for the Pushbots push SDK (not served by Maven Central): registers nothing, only
// logs the calls.
package com.pushbots.push;

import android.content.Context;
import android.util.Log;

public class Pushbots {

    private static Pushbots instance;

    public static synchronized Pushbots sharedInstance() {
        if (instance == null) {
            instance = new Pushbots();
        }
        return instance;
    }

    public void init(Context context) {
        Log.i("Pushbots", "init " + context.getPackageName());
    }

    public void tag(String tag) {
        Log.i("Pushbots", "tag " + tag);
    }
}
