/*
 * Robolectric tests of navigation: the splash handing over to MainActivity after its delay, the
 * main rows opening the level choice or the saved scores and back, and each level image opening
 * its quiz. Intents are never followed on their own; each test takes the next started intent from
 * the shadow and builds the target activity from it.
 */
package com.melvevia.kidsmathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.app.mathzee.R;
import app.main.list.ScoreListFragment;

import com.melvevia.kidsmathgame.activity.AdditionActivity;
import com.melvevia.kidsmathgame.activity.DivActivity;
import com.melvevia.kidsmathgame.activity.MulActivity;
import com.melvevia.kidsmathgame.activity.SelectLevelActivity;
import com.melvevia.kidsmathgame.activity.SplashScreenActivity;
import com.melvevia.kidsmathgame.activity.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    @Test
    public void splashOpensMainScreenAfterThreeSeconds() throws Exception {
        // Timed from before the splash is built, so a slow build cannot look like an early start.
        long start = System.nanoTime();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash's thread starts the main screen and then finishes, so once it is finishing both are done.
        while (!splash.isFinishing() && System.nanoTime() - start < 30_000_000_000L) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long waitedMillis = (System.nanoTime() - start) / 1_000_000;
        assertTrue(splash.isFinishing());
        assertTrue("main screen opened after " + waitedMillis + " ms", waitedMillis >= 3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.main_list);
        StringBuilder shown = new StringBuilder();
        // getChildAt sees only rows the ListView has laid out, so this relies on all five rows
        // being on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.textViewName)).getText()).append('\n');
        }
        System.out.println("Main screen, " + main.toolbar.getTitle() + ":\n" + shown);
        // The labels, spelling included, are exactly what MainActivity passes on as the operation
        // extra.
        assertEquals("Addition\nSubstraction\nMultiplication\nDivision\nSaved Scores\n", shown.toString());
    }

    @Test
    public void mainRowsOpenTheLevelChoiceAndTheSavedScores() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.main_list);
        String[] operations = {"Addition", "Substraction", "Multiplication", "Division"};
        for (int row = 0; row < 4; row++) {
            // getNextStartedActivity consumes each intent, so every round sees only its own start.
            list.performItemClick(list.getChildAt(row), row, row);
            Intent levels = shadowOf(main).getNextStartedActivity();
            assertEquals(SelectLevelActivity.class.getName(), levels.getComponent().getClassName());
            SelectLevelActivity choice = Robolectric.buildActivity(SelectLevelActivity.class, levels).setup().get();
            assertEquals(operations[row], ((TextView) choice.findViewById(R.id.tvOperation)).getText().toString());
        }

        list.performItemClick(list.getChildAt(4), 4, 4);
        // The fragment commit is asynchronous; idling applies it before the fragment and its list
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ScoreListFragment);
        assertNotNull(main.findViewById(R.id.list));
        assertNotNull(main.toolbar.getNavigationIcon());
        // The toolbar's back icon goes back to the operation list.
        ((android.view.ViewGroup) main.toolbar).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
        assertNull(main.findViewById(R.id.list));
        assertNull(main.toolbar.getNavigationIcon());
    }

    @Test
    public void eachLevelOpensItsQuizAndBackReturnsToTheList() {
        String[] operations = {"Addition", "Substraction", "Multiplication", "Division"};
        Class<?>[] quizzes = {AdditionActivity.class, SubActivity.class, MulActivity.class, DivActivity.class};
        int[] images = {R.id.ivVeryEasy, R.id.ivEasy, R.id.ivMedium, R.id.ivHard};
        String[] levels = {"Very_Easy", "Easy", "Medium", "Hard"};
        for (int q = 0; q < 4; q++) {
            // A bare intent carrying only the operation extra is enough to build the level screen.
            Intent intent = new Intent().putExtra("operation", operations[q]);
            SelectLevelActivity choice = Robolectric.buildActivity(SelectLevelActivity.class, intent).setup().get();
            for (int l = 0; l < 4; l++) {
                // Images and level names share an index, from ivVeryEasy giving Very_Easy to
                // ivHard giving Hard; the quiz class follows the operation.
                choice.findViewById(images[l]).performClick();
                Intent quiz = shadowOf(choice).getNextStartedActivity();
                assertEquals(quizzes[q].getName(), quiz.getComponent().getClassName());
                assertEquals(levels[l], quiz.getStringExtra("level"));
            }
            // Back must finish the level screen, returning to the operation list beneath it.
            choice.onBackPressed();
            assertTrue(choice.isFinishing());
        }
    }
}
