/*
 * Opens the SQLite file score.db at schema version 1; SQLiteOpenHelper calls onCreate once, when
 * the file is first made. Every column except the autoincrement id is TEXT, so counts are stored
 * as display strings such as "Right Questions : 2".
 */
package app.main.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the saved results in table score_detail; the score screens read and write its columns.
 */
public class ScoreDatabaseHelper extends SQLiteOpenHelper {
    public ScoreDatabaseHelper(Context context) {
        super(context, "score.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE score_detail (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " operation TEXT, lavel TEXT, rQuestions TEXT, wQuestions TEXT, sQuestions TEXT,"
                + " TotalScore TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
