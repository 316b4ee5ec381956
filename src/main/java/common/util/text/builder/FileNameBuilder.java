package common.util.text.builder;

import android.widget.TextView;

import java.util.Random;

/**
 * Small text and number helpers shared by the quiz and score screens.
 */
public class FileNameBuilder {
    /**
     * Draws 0..(max - min + inclusive - 1); callers pass 1 and add min, giving min..max.
     */
    public static int randomInRange(int max, int min, int inclusive, Random random) {
        return random.nextInt(max - min + inclusive);
    }

    public static StringBuilder startText(String text) {
        return new StringBuilder(text);
    }

    public static void setNumberText(int number, TextView view) {
        view.setText(Integer.toString(number));
    }
}
