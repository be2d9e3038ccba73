/*
 * Robolectric tests that drive the app from its launcher activity through the home list, the
 * detail dialog, the add/edit form and the delete prompt, checking both the screen and the saved
 * rows. Each test begins with the database file deleted, so the first launch has to create it
 * again. Helpers launch the app, seed two meetings, run the main looper so posted work finishes,
 * and read list rows, dialog fields, clipboard text and the stored row count.
 */
package com.jallerio.savemeetingid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.savemeetingid.helper.HelperSql;
import com.jallerio.savemeetingid.utils.SettingDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshStart() {
        // The directory must exist for the database to be written there; deleting the file keeps
        // rows from one test out of the next.
        new File(HelperSql.DB_PATH).mkdirs();
        new File(HelperSql.DB_PATH + HelperSql.DB_NAME).delete();
    }

    // Starts the app as the launcher does: the manifest's MAIN / LAUNCHER activity.
    private Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launch intent is used, so the test does not hard-code which activity
        // class starts the app.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, as a real launch would.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    // Two saved meetings, then a new start that lists them.
    private Activity startWithTwoMeetings() throws Exception {
        // The first start creates the database file so the inserts below have a table to write to.
        start();
        HelperSql helperSql = new HelperSql(RuntimeEnvironment.getApplication());
        helperSql.Open();
        helperSql.insert("Zoom", "111", "p1", "Smith", "Maths", R.drawable.card, "room A");
        helperSql.insert("Meet", "222", "p2", "Jones", "Physics", R.drawable.card, "room B");
        helperSql.close();
        // A second launch is needed because the home list reads the database when it starts, not
        // when rows are added.
        return start();
    }

    private void idle() {
        // Moves the paused main looper forward 100 ms, running any message due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private View row(Activity activity, int position) {
        // The RecyclerView only builds holders for laid-out rows, so it must scroll and lay out
        // first; otherwise findViewHolderForAdapterPosition returns null.
        list(activity).scrollToPosition(position);
        idle();
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private AlertDialog openRow(Activity activity, int position) {
        row(activity, position).findViewById(R.id.buget).performClick();
        // The row's buget button opens the details dialog, which is taken as the most recently
        // shown AlertDialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String dialogText(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String clipboard(Activity activity) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null if nothing was copied, so a missing copy fails here with a
        // NullPointerException.
        return clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private int savedRows() {
        HelperSql helperSql = new HelperSql(RuntimeEnvironment.getApplication());
        helperSql.Open();
        // Counts rows through the app's own query on a fresh helper, independent of what the list
        // shows.
        Cursor cursor = helperSql.getMeeting();
        int count = cursor.getCount();
        cursor.close();
        helperSql.close();
        return count;
    }

    @Test
    public void startCopiesTheDatabaseAndListsSavedMeetings() throws Exception {
        Activity first = start();
        assertTrue(new File(HelperSql.DB_PATH + HelperSql.DB_NAME).exists());
        // A fresh database lists nothing, so any rows seen later come from the inserts.
        assertEquals(0, list(first).getAdapter().getItemCount());

        Activity activity = startWithTwoMeetings();
        assertFalse(activity.isFinishing());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // The app and prof rows carry "App : " and "Prof : " labels, while material is shown bare;
        // rows keep insertion order, so Zoom is at position 0.
        assertEquals("App : Zoom", text(activity, 0, R.id.txt_app));
        assertEquals("Prof : Smith", text(activity, 0, R.id.txt_prof));
        assertEquals("Physics", text(activity, 1, R.id.txt_material));
        assertNotNull(row(activity, 1).findViewById(R.id.img_type).getBackground());
        // The home screen adds exactly one view to its ad container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.home_ads)).getChildCount());
    }

    @Test
    public void packageCheckClosesTheActivityWhenAdsDoNotMatch() throws Exception {
        // Changing one entry makes the package check fail; the finally block restores it because
        // the static array is shared by every later test in this JVM.
        SettingDB.ads[0]++;
        try {
            assertTrue(start().isFinishing());
        } finally {
            SettingDB.ads[0]--;
        }
    }

    @Test
    public void addSavesAMeetingAndListsIt() throws Exception {
        Activity activity = startWithTwoMeetings();
        activity.findViewById(R.id.txt_add).performClick();
        idle();
        // Add sets ACTION to 1 and opens an empty form, unlike edit.
        assertEquals(1, SettingDB.ACTION);
        assertEquals("", ((EditText) activity.findViewById(R.id.ed_app)).getText().toString());
        ((EditText) activity.findViewById(R.id.ed_app)).setText("Teams");
        ((EditText) activity.findViewById(R.id.ed_prof)).setText("Brown");
        activity.findViewById(R.id.bu_save).performClick();
        idle();

        // The new row is in both the database and the list, so the home screen reads the database
        // again after popBackStack; it is appended at position 2.
        assertEquals(3, savedRows());
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals("App : Teams", text(activity, 2, R.id.txt_app));
        assertEquals("Prof : Brown", text(activity, 2, R.id.txt_prof));
    }

    @Test
    public void rowOpensItsDetailsAndCloseDismisses() throws Exception {
        // Position 1 is the second insert: Meet, 222, p2, room B.
        AlertDialog dialog = openRow(startWithTwoMeetings(), 1);
        assertTrue(dialog.isShowing());
        assertEquals("Meet", dialogText(dialog, R.id.id_app));
        assertEquals("222", dialogText(dialog, R.id.meetingid));
        assertEquals("p2", dialogText(dialog, R.id.meetingpass));
        assertEquals("room B", dialogText(dialog, R.id.view_not));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyPutsTheMeetingIdOnTheClipboard() throws Exception {
        Activity activity = startWithTwoMeetings();
        AlertDialog dialog = openRow(activity, 1);
        dialog.findViewById(R.id.bu_copy).performClick();
        assertEquals("222", clipboard(activity));
        assertEquals(activity.getString(R.string.meeting_id_copied), ShadowToast.getTextOfLatestToast());
        // Copying leaves the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void copyPassPutsThePasswordOnTheClipboard() throws Exception {
        Activity activity = startWithTwoMeetings();
        openRow(activity, 1).findViewById(R.id.meetingcopypass).performClick();
        assertEquals("p2", clipboard(activity));
        // Copying the password shows the same toast text as copying the id.
        assertEquals(activity.getString(R.string.meeting_id_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editChangesThatRowAlone() throws Exception {
        Activity activity = startWithTwoMeetings();
        // The edit form opens filled with row 1's values; only the app name changes below.
        openRow(activity, 1).findViewById(R.id.buupdate).performClick();
        idle();
        EditText app = activity.findViewById(R.id.ed_app);
        assertEquals("Meet", app.getText().toString());
        assertEquals("222", ((EditText) activity.findViewById(R.id.ed_meet)).getText().toString());
        app.setText("Webex");
        activity.findViewById(R.id.bu_save).performClick();
        idle();

        // Still two rows, so saving an edit updates the row in place and inserts nothing; the
        // untouched prof keeps Jones.
        assertEquals(2, savedRows());
        assertEquals("App : Zoom", text(activity, 0, R.id.txt_app));
        assertEquals("App : Webex", text(activity, 1, R.id.txt_app));
        assertEquals("Prof : Jones", text(activity, 1, R.id.txt_prof));
    }

    @Test
    public void deleteAsksAndYesDeletesThatRowWhileNoKeepsIt() throws Exception {
        Activity activity = startWithTwoMeetings();
        openRow(activity, 0).findViewById(R.id.budelete).performClick();
        // The negative button dismisses the prompt and keeps the row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, savedRows());
        assertEquals(2, list(activity).getAdapter().getItemCount());

        openRow(activity, 0).findViewById(R.id.budelete).performClick();
        // The positive button deletes row 0, Zoom, from both the database and the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, savedRows());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        // On a new launch Meet is first, so the delete removed Zoom's row from the stored data.
        assertEquals("App : Meet", text(start(), 0, R.id.txt_app));
    }
}
