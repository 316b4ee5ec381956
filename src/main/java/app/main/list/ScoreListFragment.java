/*
 * Fragment that reads every row of the score_detail table through ScoreDatabaseHelper, turns each
 * row into a map of id, name and operation, and shows the maps in a SimpleAdapter list. Tapping a
 * row reads the id back from that row's score_id text view. It then opens ScoreDetails with the id
 * as the score_Id extra and finishes the host activity. The table is read once in onCreateView,
 * and the cursor and database are closed before the adapter is built from the copied maps.
 */
package app.main.list;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.main.database.ScoreDatabaseHelper;

import com.app.mathzee.R;
import com.melvevia.kidsmathgame.adapter.ScoreDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreListFragment extends Fragment {
    public TextView selectedIdView;
    public ListView scoreList;
    public ListAdapter scoreAdapter;
    public ArrayList<HashMap<String, String>> scoreRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_saved_name, container, false);
        Fragment detailsFragment = new  Fragment();
        detailsFragment.setRetainInstance(true);
        scoreList = layout.findViewById(R.id.list);
        FragmentActivity activity = getActivity();
        ScoreDatabaseHelper scoreDatabaseHelper= new ScoreDatabaseHelper(activity);
        SQLiteDatabase sqLiteDatabase = scoreDatabaseHelper.getReadableDatabase();
        ArrayList<HashMap<String, String>> scores = new ArrayList<HashMap<String, String>>();
        String sql = " SELECT id,name,operation,lavel,rQuestions,wQuestions,sQuestions,TotalScore FROM score_detail";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and scores stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> score = new HashMap<String, String>();
                score.put("id",cursor.getString(cursor.getColumnIndex("id")));
                score.put("name",cursor.getString(cursor.getColumnIndex("name")));
                // The operation column is stored under the key dob, which the adapter below maps
                // to the txtDt view.
                score.put("dob",cursor.getString(cursor.getColumnIndex("operation")));
                scores.add(score);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        scoreRows = scores;
        // With no rows, neither the click listener nor an adapter is set, so the list stays empty.
        if (scoreRows.size() != 0)
        {
            scoreList.setOnItemClickListener(new ScoreList_ItemClickListener());
            // The from keys and the to view ids pair by index: id goes to score_id, name to txtNm
            // and dob to txtDt.
            scoreAdapter = new SimpleAdapter(getActivity(), scoreRows, R.layout.list_detail,
                    new String[]{"id", "name", "dob"},
                    new int[]{R.id.score_id, R.id.txtNm, R.id.txtDt});
            scoreList.deferNotifyDataSetChanged();
            scoreList.setAdapter(scoreAdapter);
        }

        return layout;
    }

    class ScoreList_ItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            selectedIdView = view.findViewById(R.id.score_id);
            // The id comes from the row's displayed text, so Integer.parseInt needs that text to
            // be a whole number; for example "7" sends 7.
            String selectedId = selectedIdView.getText().toString();
            Intent intent = new Intent(getActivity(), ScoreDetails.class);
            // put the id of selected score into extra
            intent.putExtra("score_Id", Integer.parseInt(selectedId));
            // start ScoreDetails Activity
            startActivity(intent);
            // Finishing the host activity means this screen is not kept behind ScoreDetails.
            getActivity().finish();
        }
    }
}
