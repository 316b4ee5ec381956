/*
 * Robolectric tests that drive the four quiz activities with a level extra and check them against
 * answers recomputed from the numbers on screen. Helpers find the single right option and compare
 * frame backgrounds by drawable constant state. They read the public mediaPlayer field by
 * reflection to see which sound started, and tap Finish to capture the FinalScoreActivity intent.
 * Hard mode's countdown runs on the paused main looper, which the tests advance by hand.
 */
package com.melvevia.kidsmathgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.mathzee.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    static final Class<?>[] QUIZZES = {AdditionActivity.class, SubActivity.class, MulActivity.class, DivActivity.class};
    static final String[] OPERATIONS = {"Addition", "Substraction", "Multiplication", "Division"};
    static final int[] OPTIONS = {R.id.optionone, R.id.optiontwo, R.id.optionthree, R.id.optionfour};
    static final int[] FRAMES = {R.id.llOptionA, R.id.llOptionB, R.id.llOptionC, R.id.llOptionD};

    @Before
    public void knowTheSounds() {
        // Every sound source is reported as 60 seconds long, so the shadow MediaPlayer can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    static Activity start(Class<?> quiz, String level) {
        Intent intent = new Intent().putExtra("level", level);
        // No operation extra is passed, so the operation on the score intent must come from the
        // quiz class itself.
        return (Activity) Robolectric.buildActivity(quiz.asSubclass(Activity.class), intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The right answer worked out from the question on screen. */
    static String expected(Activity a) {
        int x = Integer.parseInt(text(a, R.id.tvone));
        int y = Integer.parseInt(text(a, R.id.tvtwo));
        if (a instanceof AdditionActivity) return Integer.toString(x + y);
        if (a instanceof SubActivity) return Integer.toString(x - y);
        if (a instanceof MulActivity) return Integer.toString(x * y);
        // Division is compared as text: the float quotient with up to two decimals, so 7 / 2 gives
        // "3.5" and 6 / 3 gives "2".
        return new DecimalFormat("##.##").format((float) x / y);
    }

    static int rightSlot(Activity a) {
        String right = expected(a);
        int slot = -1;
        // Each option must be new to the set and at most one may equal the answer; a failure names
        // the options seen.
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            String option = text(a, OPTIONS[i]);
            assertTrue("options repeat: " + seen + " " + option, seen.add(option));
            if (option.equals(right)) {
                assertEquals("two right options", -1, slot);
                slot = i;
            }
        }
        assertTrue("no right option " + right + " in " + seen, slot >= 0);
        return slot;
    }

    static boolean shows(Activity a, int frame, int drawable) {
        View v = a.findViewById(frame);
        // Each getDrawable call returns a new object, so backgrounds are matched by the constant
        // state that drawables from one resource share.
        return v.getBackground() != null
                && v.getBackground().getConstantState() == a.getDrawable(drawable).getConstantState();
    }

    static void assertSound(Activity a, int raw) throws Exception {
        MediaPlayer player = (MediaPlayer) a.getClass().getField("mediaPlayer").get(a);
        // The data source must be the raw resource's android.resource URI and the state STARTED,
        // so the sound was both chosen and played.
        assertEquals(DataSource.toDataSource("android.resource://" + a.getPackageName() + "/" + raw), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    static void tap(Activity a, int slot) {
        // checkedPerformClick throws unless the view is shown and enabled, so a tap on a locked
        // option cannot pass silently.
        shadowOf((View) a.findViewById(OPTIONS[slot])).checkedPerformClick();
    }

    static Intent finish(Activity a) {
        a.findViewById(R.id.ivFinish).performClick();
        Intent score = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalScoreActivity.class.getName(), score.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return score;
    }

    static void assertCounts(Intent score, int right, int wrong, int total, int selected) {
        // The -1 defaults make a missing extra fail the comparison instead of reading as zero.
        assertEquals(right, score.getIntExtra("rightAns", -1));
        assertEquals(wrong, score.getIntExtra("wrongAns", -1));
        assertEquals(total, score.getIntExtra("total", -1));
        assertEquals(selected, score.getIntExtra("selectedAns", -1));
    }

    @Test
    public void everyLevelAsksWithFourDistinctOptionsAndOneRight() {
        String[] levels = {"Very_Easy", "Easy", "Medium", "Hard"};
        for (Class<?> quiz : QUIZZES) {
            for (String level : levels) {
                Activity a = start(quiz, level);
                // Forty questions per level give the random draws many chances to repeat an option
                // or leave out the answer.
                for (int i = 0; i < 40; i++) {
                    rightSlot(a);
                    // Subtraction's easy levels draw again until the first number is larger.
                    if (quiz == SubActivity.class && level.endsWith("Easy")) {
                        // The difference itself is checked, so an equal pair giving 0 also fails.
                        assertTrue(Integer.parseInt(expected(a)) > 0);
                    }
                    a.findViewById(R.id.ivNext).performClick();
                }
            }
        }
    }

    @Test
    public void tapsAreMarkedLockedCountedAndHandedToTheScoreScreen() throws Exception {
        for (int q = 0; q < 4; q++) {
            Activity a = start(QUIZZES[q], "Medium");
            a.findViewById(R.id.ivNext).performClick();
            int right = rightSlot(a);
            tap(a, right);
            assertTrue(shows(a, FRAMES[right], R.drawable.right_back));
            assertSound(a, R.raw.correct);
            // After any tap all four options are disabled, so only one answer per question can
            // count.
            for (int option : OPTIONS) assertFalse(a.findViewById(option).isEnabled());
            assertEquals(expected(a), text(a, R.id.tvAns));

            a.findViewById(R.id.ivNext).performClick();
            assertSound(a, R.raw.nav);
            // Next clears the shown answer and brings back enabled options and blank frames for
            // the new question.
            assertEquals("", text(a, R.id.tvAns));
            right = rightSlot(a);
            int wrong = (right + 1) % 4;
            assertTrue(a.findViewById(OPTIONS[wrong]).isEnabled());
            assertTrue(a.findViewById(FRAMES[right]).getBackground() == null);
            tap(a, wrong);
            assertTrue(shows(a, FRAMES[wrong], R.drawable.wrong_back));
            // A wrong tap also marks the right frame, so the correct answer is still shown.
            assertTrue(shows(a, FRAMES[right], R.drawable.right_back));
            assertSound(a, R.raw.abc);

            Intent score = finish(a);
            // Three questions were shown: the first skipped, two answered.
            assertCounts(score, 1, 1, 3, 2);
            assertEquals("Medium", score.getStringExtra("level"));
            assertEquals(OPERATIONS[q], score.getStringExtra("operation"));
        }
    }

    @Test
    public void hardCountsATimeoutAsWrongButNotAfterAnAnswer() {
        for (Class<?> quiz : QUIZZES) {
            Activity a = start(quiz, "Hard");
            TextView timer = a.findViewById(R.id.timer);
            assertEquals(View.VISIBLE, timer.getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.ivMickey).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Five seconds of virtual time leave 00:24, so the clock counts down in whole seconds.
            assertEquals("00:24", timer.getText().toString());
            tap(a, rightSlot(a));
            assertEquals(View.INVISIBLE, timer.getVisibility());
            // After an answer the timer is hidden, and forty idle seconds add no timeout; the
            // final counts show only one wrong.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));

            a.findViewById(R.id.ivNext).performClick();
            int right = rightSlot(a);
            // Thirty-one seconds run the new question's clock out. It must show Timeout, mark the
            // right frame, lock the options and count one wrong, giving two questions, both
            // selected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals("Timeout", timer.getText().toString());
            assertTrue(shows(a, FRAMES[right], R.drawable.right_back));
            for (int option : OPTIONS) assertFalse(a.findViewById(option).isEnabled());
            assertCounts(finish(a), 1, 1, 2, 2);
        }
    }

    @Test
    public void divisionKeepsDrawingUntilItDividesExactly() {
        for (String level : new String[]{"Very_Easy", "Easy"}) {
            DivActivity a = (DivActivity) start(DivActivity.class, level);
            // The fields are replaced after setup, so the first question came from the real draws
            // and the next click uses these.
            a.numeratorRandom = new Random() {
                @Override
                public int nextInt(int bound) {
                    return 6;
                }
            };
            // Denominator 5 for twelve draws, then 1.
            a.denominatorRandom = new Random() {
                int draws;

                @Override
                public int nextInt(int bound) {
                    // The numerator draw is always 6 and the denominator gives 4 twelve times,
                    // then 0. The shown 7 and 1 mean one is added to each draw; 7 over 5 is not
                    // whole, so all twelve 4s are rejected.
                    return draws++ < 12 ? 4 : 0;
                }
            };
            a.findViewById(R.id.ivNext).performClick();
            assertEquals("7", text(a, R.id.tvone));
            assertEquals("1", text(a, R.id.tvtwo));
            rightSlot(a);
        }
    }
}
