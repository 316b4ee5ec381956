/*
 * Shows the end-of-game result screen and lets the player share it as an image or save it as a
 * database row. onCreate reads the counts and labels from the launching Intent, fills the text
 * views and wires both buttons. On Android M and above, the share button asks for storage
 * permissions; onRequestPermissionsResult then calls shareScreenshot, which renders resultLayout
 * to a JPEG in the public Pictures folder and offers it through a share chooser. The save button
 * opens a popup whose own button runs saveClickListener, which writes the displayed texts into
 * score_detail. recordId is shared between taps: after the first insert it holds the returned id,
 * so later taps skip the insert.
 */
package com.melvevia.kidsmathgame.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import app.main.database.ScoreDatabaseHelper;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mathzee.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FinalScoreActivity extends AppCompatActivity {
    public static final int placeholder = 0;

    public EditText nameInput;
    public TextView totalQuestionsText;
    public TextView rightQuestionsText;
    public TextView wrongQuestionsText;
    public TextView skippedQuestionsText;
    public TextView levelText;
    public TextView operationText;
    public ImageView saveButton;
    public ImageView shareButton;

    public int totalQuestions;
    public int rightAnswers;
    public int wrongAnswers;
    public int skippedQuestions;
    public int recordId = 0;
    public int selectedAnswers;
    public LinearLayout resultLayout;
    public Typeface typeface;

    public String operation;
    public PopupWindow popupWindow;
    public String playerName;
    public String level;

    @Override
    public void onBackPressed() {
        // Back is routed to BackNavigator.goBack, and super is not called, so the default handling
        // that finishes the activity does not run here.
        BackNavigator.goBack();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_final_score_new);

        totalQuestionsText = findViewById(R.id.tvQueScore);
        rightQuestionsText = findViewById(R.id.tvrightQue);
        wrongQuestionsText = findViewById(R.id.tvWrongQue);
        skippedQuestionsText = findViewById(R.id.tvSkippedque);
        operationText = findViewById(R.id.tvOperation);
        levelText = findViewById(R.id.tvLevel);
        saveButton = findViewById(R.id.btnSave);
        shareButton = findViewById(R.id.btnShare);
        resultLayout = findViewById(R.id.llayout);

        // The font is loaded from assets once and shared by all six result text views.
        typeface = Typeface.createFromAsset(getAssets(), "guava_candy.ttf");

        operationText.setTypeface(typeface);
        levelText.setTypeface(typeface);
        rightQuestionsText.setTypeface(typeface);
        wrongQuestionsText.setTypeface(typeface);
        skippedQuestionsText.setTypeface(typeface);
        totalQuestionsText.setTypeface(typeface);

        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 0 for a missing key, and level and operation stay null if
            // their extras are absent.
            rightAnswers = intent.getIntExtra("rightAns", 0);
            wrongAnswers = intent.getIntExtra("wrongAns", 0);
            totalQuestions = intent.getIntExtra("total", 0);
            selectedAnswers = intent.getIntExtra("selectedAns", 0);
            level = intent.getStringExtra("level");
            operation = intent.getStringExtra("operation");
        }

        // Worked example: total 10 and selectedAns 8 give 2 skipped. With no Intent data, every
        // count is 0.
        skippedQuestions = totalQuestions - selectedAnswers;

        operationText.setText(operation);
        levelText.setText(level);

        // These full label strings, prefix included (for example "Total Questions : 10"), are what
        // saveClickListener later reads back and stores.
        totalQuestionsText.setText(new StringBuilder("Total Questions : ").append(totalQuestions).toString());
        rightQuestionsText.setText(new StringBuilder("Right Questions : ").append(rightAnswers).toString());
        wrongQuestionsText.setText(new StringBuilder("Wrong Questions : ").append(wrongAnswers).toString());
        skippedQuestionsText.setText(new StringBuilder("Skipped Questions : ").append(skippedQuestions).toString());

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // From M on, storage permissions are requested at runtime, and the result comes
                // back in onRequestPermissionsResult under request code 100. Below M they are
                // granted at install, so the screenshot is shared at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 100);
                } else {
                    shareScreenshot(resultLayout);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                            LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.screen_popup,
                            findViewById(R.id.popup_element));

                    // The popup is 400 by 600 pixels and focusable, which lets its EditText
                    // receive typed input.
                    popupWindow = new PopupWindow(popupView, 400, 600, true);
                    popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    popupWindow.showAtLocation(resultLayout, Gravity.CENTER, 0, 0);

                    nameInput = popupView.findViewById(R.id.txtName);

                    // The saveButton field now points at the popup's button rather than the
                    // screen's button, so later uses of the field reach the popup's button.
                    saveButton = popupView.findViewById(R.id.btn_Save);

                    saveButton.setOnClickListener(saveClickListener);
                } catch (Exception e) {
                    // If inflating or showing the popup throws, the stack trace is printed and no
                    // name can be entered.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            String message;
            // Only the first result, for READ_EXTERNAL_STORAGE, decides whether sharing runs. The
            // toast appears after the chooser has been started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot(resultLayout);
                message = "Permission Granted!";
            } else {
                message = "Permission Denied";
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Captures the given view, scales it so its longer side is 1080 pixels, writes it as a JPEG,
     * then starts a share chooser for that file.
     */
    public final void shareScreenshot(View view) {
        // Create the bitmap screenshot
        // Save the bitmap
        final File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Mathzee");
        // A failed mkdirs is only logged. The file write below then throws inside its try, and
        // nothing is shared.
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.d("text", "Failed to create directory");
            }
        }
        // The name has one-second resolution, so two shares within the same second write to the
        // same path, and the second replaces the first.
        String strDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageName = "IMG_" + strDate + ".jpg";
        String fileName = folder.getPath() + File.separator + imageName;
        Log.d("text", "selected camera path " + fileName);
        // The drawing cache must be built before getDrawingCache is read. createBitmap copies it,
        // which is why the cache can be destroyed afterwards.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap screenshot = Bitmap.createBitmap(view.getDrawingCache());
        Bitmap bitmap;
        // Landscape: for example 1920x1080 becomes 1080 wide and (1080/1920)*1080 = 607 high.
        // Portrait or square: 720x1280 becomes 607 wide and 1080 high. The int cast truncates
        // 607.5 to 607.
        if (screenshot.getWidth() > screenshot.getHeight()) {
            int normalizedHeight = (int) Math.abs(((float) screenshot.getHeight() / screenshot.getWidth()) * 1080);
            bitmap = Bitmap.createScaledBitmap(screenshot, 1080, normalizedHeight, true);
        } else {
            int normalizedWidth = (int) Math.abs(((float) screenshot.getWidth() / screenshot.getHeight()) * 1080);
            bitmap = Bitmap.createScaledBitmap(screenshot, normalizedWidth, 1080, true);

        }

        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

        OutputStream fOut;

        File file = null;
        try {
            file = new File(fileName); // the File to save to

            fOut = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            // Any failure while opening or writing the file ends the method before a URI or share
            // intent is built.
            e.printStackTrace();
            return;
        }
        // Another app can read the file only through this app's FileProvider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpg");
        // The receiving app gets temporary read access to the content URI through this flag.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // If no app can handle the chooser, the exception is caught and nothing is shown to
            // the user.
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Runs from the popup's save button. It needs nameInput and popupWindow, which the screen's
     * save button sets before attaching this listener.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            playerName = nameInput.getText().toString();
            // An empty name only shows a toast and leaves the popup open, so the player can type
            // and tap again.
            if (playerName.equals("")) {
                Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_LONG).show();
            } else {
                // The insert runs only while recordId is still 0. Any later tap just closes the
                // screen logic below without writing a second row.
                if (recordId == 0) {
                    Context ctx = FinalScoreActivity.this.getApplicationContext();
                    SQLiteOpenHelper scoreDatabaseHelper = new ScoreDatabaseHelper(ctx);
                    String name = nameInput.getText().toString();
                    // Values are read from the visible text views, not the int fields, so each
                    // count column receives its full label text.
                    String operation = operationText.getText().toString();
                    String level = levelText.getText().toString();
                    String rightQuestions = rightQuestionsText.getText().toString();
                    String wrongQuestions = wrongQuestionsText.getText().toString();
                    String skippedQuestions = skippedQuestionsText.getText().toString();
                    String totalQuestions = totalQuestionsText.getText().toString();
                    SQLiteDatabase db = scoreDatabaseHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("name", name);
                    values.put("operation", operation);
                    values.put("lavel", level);
                    values.put("rQuestions", rightQuestions);
                    values.put("wQuestions", wrongQuestions);
                    values.put("sQuestions", skippedQuestions);
                    values.put("TotalScore", totalQuestions);
                    // insert returns the new row id, or -1 on failure. Either value stops further
                    // inserts, and the toast below is shown even when -1 is returned.
                    recordId = (int) db.insert("score_detail", null, values);
                    db.close();

                    Toast.makeText(getApplicationContext(), "Record Inserted", Toast.LENGTH_SHORT).show();

                }
                // The activity finishes when the framework FragmentManager has no back-stack
                // entries.
                if (FinalScoreActivity.this.getFragmentManager().getBackStackEntryCount() == 0) {
                    FinalScoreActivity.this.finish();
                }
                // The popup is dismissed after the finish check, so it is closed whether or not
                // the activity finishes.
                popupWindow.dismiss();
            }

        }
    };

}
