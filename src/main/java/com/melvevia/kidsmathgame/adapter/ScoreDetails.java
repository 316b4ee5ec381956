/*
 * Shows one saved game score, lets the player delete it or share a picture of it. onCreate reads
 * the row whose id arrives in the "score_Id" intent extra from the score_detail table and fills
 * the text views. The two click listeners then use the same Score_id field, one to delete that row
 * and one to capture the scoreLL layout as a JPEG. Leaving by back press or after a delete always
 * starts MainActivity and finishes this screen, rather than returning to whatever opened it.
 */
package com.melvevia.kidsmathgame.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mathzee.R;
import com.melvevia.kidsmathgame.MainActivity;
import com.melvevia.kidsmathgame.activity.BackNavigator;

import app.main.database.ScoreDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreDetails extends AppCompatActivity {

    public LinearLayout scoreLL;
    public TextView title,Level,RightQ,WrongQ,SkippedQ,TotalScore;
    public ImageView delete,shareImg;
    /**
     * Row id of the score on screen, set once in onCreate and read by both click listeners.
     */
    public int Score_id=0;

    /**
     * Back always opens MainActivity as a new activity and finishes this one, after
     * BackNavigator.goBack() runs.
     */
    @Override
    public void onBackPressed() {
        BackNavigator.goBack();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_details);

        // scoreLL is the layout that the share button turns into an image, so only what sits
        // inside it appears in the picture.
        scoreLL = findViewById(R.id.llayout);

        title = findViewById(R.id.tvOperation);
        Level = findViewById(R.id.tvLevel);
        RightQ = findViewById(R.id.tvrightQue);
        WrongQ = findViewById(R.id.tvWrongQue);
        SkippedQ = findViewById(R.id.tvSkippedque);
        TotalScore = findViewById(R.id.tvQueScore);
        delete=findViewById(R.id.btnDelete);
        shareImg=findViewById(R.id.btnShare);
        Score_id=0;

        Intent intent = getIntent();
        // Without the extra, Score_id stays 0, and the query then matches only a row with id 0, if
        // one exists.
        Score_id = intent.getIntExtra("score_Id",Score_id);

        ScoreDatabaseHelper helper = new ScoreDatabaseHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(" SELECT id,name,operation,lavel,rQuestions,wQuestions,sQuestions,TotalScore FROM score_detail WHERE id=?",
                new String[]{String.valueOf(Score_id)});
        // These start as null, so if no row matches, every view below is given null text.
        String op_type = null;
        String lvl = null;
        String r_que = null;
        String w_que = null;
        String s_que = null;
        String scr_que = null;
        // Each row overwrites the locals, so if more than one row matched, the views show the last
        // one.
        if (cursor.moveToFirst()) {
            do {
                cursor.getInt(cursor.getColumnIndex("id"));
                cursor.getString(cursor.getColumnIndex("name"));
                op_type = cursor.getString(cursor.getColumnIndex("operation"));
                lvl = cursor.getString(cursor.getColumnIndex("lavel"));
                r_que = cursor.getString(cursor.getColumnIndex("rQuestions"));
                w_que = cursor.getString(cursor.getColumnIndex("wQuestions"));
                s_que = cursor.getString(cursor.getColumnIndex("sQuestions"));
                scr_que = cursor.getString(cursor.getColumnIndex("TotalScore"));
            } while (cursor.moveToNext());
        }
        // The cursor and database are closed before the views are filled, because the values are
        // already held in Strings.
        cursor.close();
        db.close();

        title.setText(op_type);
        Level.setText(lvl);
        RightQ.setText(r_que);
        WrongQ.setText(w_que);
        SkippedQ.setText(s_que);
        TotalScore.setText(scr_que);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context for both the helper and the Toast, so neither holds
                // on to this activity.
                Context context = getApplicationContext();
                ScoreDatabaseHelper helper = new ScoreDatabaseHelper(context);

                SQLiteDatabase db = helper.getWritableDatabase();
                // Removes only the row shown here, matched by the same Score_id used in the query.
                db.delete("score_detail", "id=?", new String[]{String.valueOf(Score_id)});
                db.close();
                Toast.makeText(context, "Recored is deleted", Toast.LENGTH_SHORT).show();
                // MainActivity is started only when the framework fragment back stack is empty.
                // Otherwise this activity stays open with the values already on screen.
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    Intent intent = new Intent(ScoreDetails.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /******************** capture the screenshot and save into gallery in Mathzee Folder **************************/
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mathzee");
                // If mkdirs fails, the failure is only logged. The file write below then fails and
                // is caught there, and nothing is shared.
                if (!folder.exists()) {
                    if (!folder.mkdirs()) {
                        Log.d("Mathzee", "Failed to create directory");
                    }
                }
                // The timestamp goes down to the second, so the name looks like
                // IMG_yyyyMMdd_HHmmss.jpg in the Pictures/Mathzee folder.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String img_name = "IMG_" + timeStamp + ".jpg";
                final String mediaFile = folder.getPath() + File.separator + img_name;
                Log.d("Mathzee","selected camera path " + mediaFile);

                // The drawing cache holds the layout as it is drawn now, and createBitmap takes
                // its image before the cache is released at 157.
                scoreLL.setDrawingCacheEnabled(true);
                scoreLL.buildDrawingCache();
                Bitmap originalBitmap = Bitmap.createBitmap(scoreLL.getDrawingCache());

                int bitHeight = originalBitmap.getHeight();
                int bitWidth = originalBitmap.getWidth();

                Bitmap scaledBitmap;

                int width, height;

                // Scale so the longer side becomes 1080 pixels, keeping the aspect ratio
                if (bitWidth > bitHeight) {
                    width = 1080;
                    // For a 1280x720 capture the first branch gives width 1080 and height
                    // 720/1280*1080 = 607. A square capture goes to the else branch and becomes
                    // 1080x1080.
                    height = (int) Math.abs((float) bitHeight / bitWidth * 1080);
                    scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
                } else {
                    width = (int) Math.abs((float) bitWidth / bitHeight * 1080);
                    height = 1080;
                    scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
                }
                scoreLL.setDrawingCacheEnabled(false);
                scoreLL.destroyDrawingCache();

                try {
                    File imageFile = new File(mediaFile);
                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                    // Quality 100 gives the least JPEG compression, at the cost of a larger file.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here means no share intent is built for a file that may not have
                    // been written.
                    return;
                }

                // Another app can read the file only through this app's FileProvider.
                Uri screenshotUri = FileProvider.getUriForFile(ScoreDetails.this, getPackageName() + ".fileprovider", new File(mediaFile));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                sendIntent.setType("image/jpeg");
                // Lets the app that is chosen read the content URI for this one share.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    // The chooser lets the user pick the target each time. If no activity can take
                    // it, the exception is caught and nothing else happens.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
        });
    }

}
