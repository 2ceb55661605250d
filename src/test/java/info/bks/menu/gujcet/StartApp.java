package info.bks.menu.gujcet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would: the web service stand-in, the proxy setting that points the
 * app's URL at it, then MainActivity with the "mode" extra from -Dmode (0, learning, by default).
 * Prints what the screen shows and writes target/screen.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BasicInfoFragmentTest.startService();
        MainActivity activity = BasicInfoFragmentTest.launch(
                new Intent().putExtra("mode", Integer.parseInt(System.getProperty("mode", "0"))));

        System.out.println("Rows: " + BasicInfoFragmentTest.rows());
        Spinner types = activity.findViewById(R.id.spinnerqtype);
        for (int i = 0; i < types.getCount(); i++) {
            System.out.println("Question type: " + types.getItemAtPosition(i));
        }
        System.out.println("Question count shown: "
                + (activity.findViewById(R.id.spinnerqsize).getVisibility() == View.VISIBLE));
        System.out.println("Total line: " + BasicInfoFragment.tv_totquestion.getText());
        for (int id : new int[] {R.id.BtnPhy, R.id.BtnChem, R.id.BtnBio, R.id.btnStart, R.id.btnNext}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + " enabled: "
                    + activity.findViewById(id).isEnabled());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
