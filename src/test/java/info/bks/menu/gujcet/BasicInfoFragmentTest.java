/*
 * Drives MainActivity and its BasicInfoFragment under Robolectric against a local HTTP stub of the
 * web service that serves data from stubs/service/data. Class setup starts the stub and points the
 * JVM's HTTP proxy at it; each test then calls launch, which clears some of the fragment's static
 * state, builds the activity and drains the main looper. Tests check the fragment's static fields
 * and list adapter directly. The click, pickType and launch helpers run queued main-looper work
 * before returning, so chapter loads and selection callbacks finish before assertions; tap does
 * not. StartApp reuses these package-visible helpers.
 */
package info.bks.menu.gujcet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webservice.DigitalGujCET;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoFragmentTest {

    @BeforeClass
    public static void startService() throws Exception {
        // Skipped when a proxy port is already set, whether by an earlier call such as StartApp's
        // or from the command line, so repeated calls don't start another stub and a service named
        // from outside is used as given.
        if (System.getProperty("http.proxyPort") == null) {
            // Port 0 lets the system choose a free port; the port actually bound is read back from
            // the server's address below.
            HttpServer server = DigitalGujCET.start(0, "stubs/service/data");
            // The standard http.proxyHost and http.proxyPort properties route plain HTTP requests
            // that use the default proxy selector to the stub, whatever host the request URL
            // names.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }

    /**
     * Statics in BasicInfoFragment live longer than one activity, so these three are reset before
     * each build; others, such as z_qtypecode and z_chaptercode, are left for the new activity to
     * set.
     */
    static MainActivity launch(Intent intent) {
        BasicInfoFragment.basicinfo = null;
        BasicInfoFragment.z_stdcode = null;
        BasicInfoFragment.z_subjectcode = null;
        // setup() moves the activity through create, start, resume and visible, so the fragment is
        // attached before idle runs its queued work.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders each adapter item as "title | desc"; an empty description leaves a trailing "| ", as
     * in the notice-board row.
     */
    static List<String> rows() {
        ListAdapter adapter = BasicInfoFragment.listView.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            RowItem item = (RowItem) adapter.getItem(i);
            rows.add(item.getTitle() + " | " + item.getDesc());
        }
        return rows;
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Builds the row view with no recycled view and reports the position as the item id, which is
     * enough to fire the list's item-click listener without a layout pass.
     */
    static void tap(int position) {
        View row = BasicInfoFragment.listView.getAdapter().getView(position, null, BasicInfoFragment.listView);
        BasicInfoFragment.listView.performItemClick(row, position, position);
    }

    /**
     * Changing the selection only notifies the listener once the looper runs, hence the idle.
     */
    static void pickType(MainActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spinnerqtype)).setSelection(position);
        idle();
    }

    @Test
    public void startShowsFragmentWithTypesAndStartDisabled() {
        MainActivity activity = launch(new Intent());

        assertNotNull(activity.getFragmentManager().findFragmentById(android.R.id.content));
        assertTrue(ShadowToast.showedToast("Mode is connected"));
        assertTrue(ShadowToast.showedToast("Mode Selected is Learning "));
        assertNotNull(BasicInfoFragment.myGujFont);
        Spinner types = activity.findViewById(R.id.spinnerqtype);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("બહુવિકલ્પ પ્રશ્નો", types.getAdapter().getItem(0));
        assertEquals("1", BasicInfoFragment.z_qtypecode);
        assertFalse(activity.findViewById(R.id.btnStart).isEnabled());
    }

    @Test
    public void noticeBoardFirstMessageIsTheOnlyRow() {
        launch(new Intent());

        assertEquals(Arrays.asList("GujCET ની તૈયારીમાં આપનું સ્વાગત છે | "), rows());
        assertEquals("Welcome to GujCET practice", MainActivity.z_noticeboardMessage1Eng);
        assertEquals("New chapters are added every week", MainActivity.z_noticeboardMessage2Eng);
        assertEquals("દર અઠવાડિયે નવા પ્રકરણ ઉમેરાય છે", MainActivity.z_noticeboardMessage2Guj);
    }

    /**
     * Tapping a physics chapter before switching subjects lets the test see that a subject change
     * clears the running total and disables Start.
     */
    @Test
    public void subjectButtonLoadsItsChaptersAndTurnsGreen() {
        MainActivity activity = launch(new Intent());
        Button physics = activity.findViewById(R.id.BtnPhy);

        click(activity, R.id.BtnPhy);
        assertEquals(Arrays.asList("એકમ અને માપન | 30", "સમતલમાં ગતિ | 20", "ગતિના નિયમો | 25"), rows());
        assertEquals(activity.getColor(R.color.Green), ((ColorDrawable) physics.getBackground()).getColor());
        tap(0);

        click(activity, R.id.BtnBio);
        // A subject with no chapters for the current type still gets one placeholder row with a
        // count of 0.
        assertEquals(Arrays.asList("No Chapter Found | 0"), rows());
        assertFalse(physics.getBackground() instanceof ColorDrawable);
        assertEquals("Total Question : 0", BasicInfoFragment.tv_totquestion.getText().toString());
        assertFalse(activity.findViewById(R.id.btnStart).isEnabled());
    }

    @Test
    public void typeChangeReloadsTheSubjectsChapters() {
        MainActivity activity = launch(new Intent());
        click(activity, R.id.BtnPhy);

        pickType(activity, 1);

        assertEquals("2", BasicInfoFragment.z_qtypecode);
        assertEquals(Arrays.asList("એકમ અને માપન | 10", "સમતલમાં ગતિ | 8"), rows());

        // The type picked above carries over to the new subject: biology has chapters under type 2
        // but none under type 1.
        click(activity, R.id.BtnBio);
        tap(0);
        assertEquals("31", BasicInfoFragment.z_chaptercode);
        assertTrue(activity.findViewById(R.id.btnStart).isEnabled());
    }

    @Test
    public void chapterTapsToggleSelectionTotalAndStart() {
        MainActivity activity = launch(new Intent());
        click(activity, R.id.BtnPhy);
        View start = activity.findViewById(R.id.btnStart);

        // Worked example: the first two physics rows carry 30 and 20 questions, so selecting both
        // joins their codes as "12,15" and the total reads 30 + 20 = 50.
        tap(0);
        tap(1);
        assertEquals("12,15", BasicInfoFragment.z_chaptercode);
        assertEquals("Total Question : 50", BasicInfoFragment.tv_totquestion.getText().toString());
        assertTrue(start.isEnabled());

        // Tapping a selected row again deselects it; with none left the code is the empty string
        // and Start turns off again.
        tap(0);
        tap(1);
        assertEquals("", BasicInfoFragment.z_chaptercode);
        assertEquals("Total Question : 0", BasicInfoFragment.tv_totquestion.getText().toString());
        assertFalse(start.isEnabled());
    }

    @Test
    public void examModeShowsQuestionCountAndLearningModeHidesIt() {
        MainActivity activity = launch(new Intent().putExtra("mode", 1));
        Spinner sizes = activity.findViewById(R.id.spinnerqsize);
        assertEquals(View.VISIBLE, sizes.getVisibility());
        sizes.setSelection(5);
        idle();
        assertEquals(5, BasicInfoFragment.z_qsize);

        activity = launch(new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.spinnerqsize).getVisibility());
    }

    @Test
    public void startSendsEventAndOpensChapter() {
        MainActivity activity = launch(new Intent());
        click(activity, R.id.BtnChem);
        tap(0);
        // Clearing the log first makes the Start click's event the first "Tracker" entry; label=21
        // is the code of the first chemistry chapter.
        ShadowLog.clear();

        click(activity, R.id.btnStart);

        assertEquals(Chapter.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg
                .contains("category=GujCET, action=Chemistry, label=21"));
    }

    @Test
    public void nextOpensShortChapterForFlagTwoAndChapterOtherwise() {
        MainActivity activity = launch(new Intent());
        click(activity, R.id.BtnPhy);
        tap(0);
        click(activity, R.id.btnNext);
        assertEquals(Chapter.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The type change reloads the list, so the chapter is tapped again before Next.
        pickType(activity, 1);
        tap(0);
        click(activity, R.id.btnNext);
        assertEquals(ShortChapter.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceDownStillStartsWithPlaceholderRow() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 and closing the socket at once yields a local port that is most likely
        // not listening, so the app's requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            MainActivity activity = launch(new Intent());

            assertEquals(0, MainActivity.z_noticeflag);
            assertEquals(1, BasicInfoFragment.listView.getAdapter().getCount());
            assertFalse(activity.findViewById(R.id.btnStart).isEnabled());
        } finally {
            // Restoring the stub's port keeps later tests in the same JVM working even when an
            // assertion fails.
            System.setProperty("http.proxyPort", port);
        }
    }
}
