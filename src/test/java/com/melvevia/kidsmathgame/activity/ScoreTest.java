/*
 * Robolectric tests of FinalScoreActivity and ScoreDetails: the score screen built from a fixed
 * result intent, saving a named row through its popup, and sharing a screenshot after the storage
 * permission result. They also follow the saved-scores list into a details screen that shares and
 * deletes its row. External storage points at one temporary directory for the whole run, and rows
 * are read straight from score_detail.
 */
package com.melvevia.kidsmathgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.main.database.ScoreDatabaseHelper;

import com.app.mathzee.R;
import com.melvevia.kidsmathgame.MainActivity;
import com.melvevia.kidsmathgame.adapter.ScoreDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    static Path storage;

    /**
     * As on a device, Pictures lies under the external storage that the FileProvider serves. The
     * provider keeps the roots it first finds, so every test uses the same storage.
     */
    @Before
    public void picturesUnderExternalStorage() throws IOException {
        // The field is static, so the directory is made once per test JVM and reused by every
        // test.
        if (storage == null) storage = Files.createTempDirectory("external");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    static FinalScoreActivity scoreScreen() {
        // With five questions, two right and one wrong, the skipped line must read 2.
        Intent intent = new Intent().putExtra("rightAns", 2).putExtra("wrongAns", 1)
                .putExtra("total", 5).putExtra("selectedAns", 3)
                .putExtra("level", "Easy").putExtra("operation", "Addition");
        // setup() creates, starts and resumes the screen, so its buttons can be clicked at once.
        return Robolectric.buildActivity(FinalScoreActivity.class, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Cursor rows() {
        SQLiteDatabase db = new ScoreDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Columns 1 to 5 of this query are name, operation, lavel, rQuestions and TotalScore, the
        // indexes the save test reads.
        return db.rawQuery("SELECT id,name,operation,lavel,rQuestions,TotalScore FROM score_detail", null);
    }

    static void save(FinalScoreActivity a, String name) {
        a.findViewById(R.id.btnSave).performClick();
        assertTrue(a.popupWindow.isShowing());
        ((EditText) a.popupWindow.getContentView().findViewById(R.id.txtName)).setText(name);
        // This is the path a user takes, and the list test also uses it to seed one row.
        a.popupWindow.getContentView().findViewById(R.id.btn_Save).performClick();
    }

    /**
     * Checks the shared JPEG: a content URI that the resolver opens, of a file under
     * Pictures/Mathzee, its longer side 1080, the view's shape kept.
     */
    static void assertShared(Activity a, View shot) throws Exception {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        // The URI's last path segment must name an existing file in the Pictures subfolder, so the
        // content URI maps back to the saved file.
        assertTrue(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mathzee"),
                stream.getLastPathSegment()).isFile());
        Bitmap jpeg = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(stream));
        // The capture is scaled so its longer side is 1080; a 2:1 view gives 1080 by 540, within
        // 0.02 of the view's ratio.
        assertEquals(1080, Math.max(jpeg.getWidth(), jpeg.getHeight()));
        assertEquals((float) shot.getWidth() / shot.getHeight(), (float) jpeg.getWidth() / jpeg.getHeight(), 0.02f);
    }

    @Test
    public void scoreScreenShowsTheCountsAndSavesOneRowByName() {
        FinalScoreActivity a = scoreScreen();
        assertEquals("Addition", text(a, R.id.tvOperation));
        assertEquals("Easy", text(a, R.id.tvLevel));
        assertEquals("Total Questions : 5", text(a, R.id.tvQueScore));
        assertEquals("Right Questions : 2", text(a, R.id.tvrightQue));
        assertEquals("Wrong Questions : 1", text(a, R.id.tvWrongQue));
        assertEquals("Skipped Questions : 2", text(a, R.id.tvSkippedque));

        // An empty name shows a toast and inserts nothing, and the screen stays open for another
        // try.
        save(a, "");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().getCount());
        assertFalse(a.isFinishing());

        // The second try goes through the activity's nameInput and saveButton fields, which must
        // still work after the refusal.
        a.nameInput.setText("Ann");
        a.saveButton.performClick();
        assertEquals("Record Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertFalse(a.popupWindow.isShowing());
        // A click after the save, while the activity is finishing, must not add a second row, as
        // the count of 1 below checks.
        a.saveButton.performClick();
        Cursor rows = rows();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(Arrays.asList("Ann", "Addition", "Easy", "Right Questions : 2", "Total Questions : 5"),
                Arrays.asList(rows.getString(1), rows.getString(2), rows.getString(3), rows.getString(4), rows.getString(5)));
    }

    @Test
    @Config(qualifiers = "land")
    public void scoreScreenSharesAScreenshotOnceStorageIsGranted() throws Exception {
        FinalScoreActivity a = scoreScreen();
        a.findViewById(R.id.btnShare).performClick();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Share asks for both storage permissions with request code 100; each result is then fed
        // back by hand.
        assertEquals(Arrays.asList(asked), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        // This drains any intent started before the result, so the null check below sees only what
        // the denial started.
        shadowOf(a).getNextStartedActivity();

        a.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertShared(a, a.resultLayout);
    }

    @Test
    public void backFromTheScoreScreenReturnsToTheLevelChoice() {
        FinalScoreActivity a = scoreScreen();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedScoresListOpensDetailsWhichShareAndDelete() throws Exception {
        // The row saved here is the one the list shows at position 0.
        save(scoreScreen(), "Ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView operations = main.findViewById(R.id.main_list);
        operations.performItemClick(operations.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        ListView saved = main.findViewById(R.id.list);
        View row = saved.getAdapter().getView(0, null, saved);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txtNm)).getText().toString());
        assertEquals("Addition", ((TextView) row.findViewById(R.id.txtDt)).getText().toString());
        saved.performItemClick(row, 0, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreDetails.class.getName(), details.getComponent().getClassName());
        // The id text in the row must match the score_Id extra, so the details screen opens this
        // very row.
        String id = ((TextView) row.findViewById(R.id.score_id)).getText().toString();
        assertEquals(Integer.parseInt(id), details.getIntExtra("score_Id", 0));

        ScoreDetails shown = Robolectric.buildActivity(ScoreDetails.class, details).setup().get();
        assertEquals("Addition", text(shown, R.id.tvOperation));
        assertEquals("Easy", text(shown, R.id.tvLevel));
        assertEquals("Skipped Questions : 2", text(shown, R.id.tvSkippedque));
        assertEquals("Total Questions : 5", text(shown, R.id.tvQueScore));
        shown.findViewById(R.id.btnShare).performClick();
        assertShared(shown, shown.scoreLL);
        // Back from the details starts MainActivity rather than only finishing.
        shown.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

        // A fresh details screen is built because the first one was left with Back; deleting must
        // empty the table.
        ScoreDetails deleting = Robolectric.buildActivity(ScoreDetails.class, details).setup().get();
        deleting.findViewById(R.id.btnDelete).performClick();
        assertEquals(0, rows().getCount());
        assertEquals(MainActivity.class.getName(), shadowOf(deleting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(deleting.isFinishing());
    }
}
