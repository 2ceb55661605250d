/*
 * Empty activity that the Start and Next buttons open as the chapter screen.
 */
package info.bks.menu.gujcet;

import android.app.Activity;

public class Chapter extends Activity {
}
