/*
 * Empty activity that the Next button opens in place of Chapter once the second question type is
 * selected.
 */
package info.bks.menu.gujcet;

import android.app.Activity;

public class ShortChapter extends Activity {
}
