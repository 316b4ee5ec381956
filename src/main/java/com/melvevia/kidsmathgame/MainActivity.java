/*
 * Shows five icon rows. The first four start SelectLevelActivity with the row's label as the
 * operation extra. The fifth adds ScoreListFragment into main_container on the back stack, and
 * hands the activity to NavIconSetter and BackButtonListener for the toolbar. A back-stack
 * listener removes the navigation icon once the stack is empty again.
 */
package com.melvevia.kidsmathgame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.main.BackButtonListener;
import app.main.NavIconSetter;
import app.main.list.IconNameAdapter;
import app.main.list.ScoreListFragment;
import app.main.model.IconItem;

import com.app.mathzee.R;
import com.melvevia.kidsmathgame.activity.SelectLevelActivity;

/**
 * The main screen: the four operations, each opening the level choice, and the saved scores.
 */
public class MainActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        // The back icon shows only while the saved scores are on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // This runs after the back icon pops the scores fragment; with nothing left on the
            // stack, the operation list is showing again.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                toolbar.setNavigationIcon(null);
            }
        });
        // Row order matters: the click listener treats positions 0 to 3 as operations and any
        // later position as Saved Scores. A new operation must go before the last row, and the
        // bound 4 must grow with it.
        final IconItem[] items = {
                new IconItem(R.drawable.icon_addition, "Addition"),
                new IconItem(R.drawable.icon_subtraction, "Substraction"),
                new IconItem(R.drawable.icon_multiplication, "Multiplication"),
                new IconItem(R.drawable.icon_division, "Division"),
                new IconItem(R.drawable.icon_scores, "Saved Scores")};
        ListView list = findViewById(R.id.main_list);
        list.setAdapter(new IconNameAdapter(this, R.layout.row_icon_name, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position < 4) {
                // SelectLevelActivity compares the operation word letter for letter.
                startActivity(new Intent(this, SelectLevelActivity.class)
                        .putExtra("operation", items[position].name));
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_container, new ScoreListFragment())
                        .addToBackStack(null).commit();
                toolbar.post(new NavIconSetter(this));
                toolbar.setNavigationOnClickListener(new BackButtonListener(this));
            }
        });
    }
}
