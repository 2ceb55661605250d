/*
 * Launch activity that stores the launch mode in a static field and, on a fresh start, shows
 * BasicInfoFragment as the whole content. Its static fields are shared across the app rather than
 * held per instance.
 */
package info.bks.menu.gujcet;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    public static int z_flag;
    public static int z_languagecode;
    public static int z_noticeflag;
    // 0 is learning mode, any other value exam mode; taken from the launch intent's "mode" extra.
    public static int z_mode;

    public static String z_noticeboardMessage1Eng,z_noticeboardMessage1Guj;
    public static String z_noticeboardMessage2Eng,z_noticeboardMessage2Guj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z_mode = getIntent().getIntExtra("mode", 0);
        // Skipped on recreation because the fragment manager restores the fragment itself; adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new BasicInfoFragment()).commit();
        }
    }
}
