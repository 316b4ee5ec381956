/*
 * Runs a four-choice division quiz whose difficulty comes from the "level" Intent extra. Each
 * level has its own setup method, which draws the two operands and derives three wrong values from
 * the answer by fixed offsets. It formats all four values with one DecimalFormat, shuffles them
 * into the option views and re-enables them. onClick grades a tap by comparing the tapped text
 * with correctAnswer, lights the layouts, plays a sound and updates the shared counters; Next
 * builds a fresh question at the same level and Finish hands the counters to FinalScoreActivity.
 * Hard questions also run a 30-second countdown whose timeout grades the question as wrong.
 */
package com.melvevia.kidsmathgame.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mathzee.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The activity itself is the click listener for the four option views and the Next and Finish
 * images, so one onClick serves all six and tells them apart by view id.
 */
public class DivActivity extends AppCompatActivity implements View.OnClickListener {
    //Declaring variables for division
    public TextView numeratorText;
    public TextView denominatorText;
    public TextView answerText;
    public TextView operationText;
    public TextView optionOneText;
    public TextView optionThreeText;
    public TextView optionTwoText;
    public TextView optionFourText;
    public TextView timerText;
    /**
     * Layouts around the option texts; their backgrounds carry the green or red grading highlight,
     * while the option texts keep their own letter drawables set in resetOptionBackgrounds.
     */
    public LinearLayout optionALayout;
    public LinearLayout optionBLayout;
    public LinearLayout optionCLayout;
    public LinearLayout optionDLayout;
    public ImageView finishImage;
    public ImageView nextImage;
    public ImageView mickeyImage;
    /**
     * Display name of the current level, set by each setup method and sent as the "level" extra on
     * Finish; Very Easy is stored with a space although the incoming extra spells it Very_Easy.
     */
    public String levelName;

    /**
     * Formatted answer of the current question. onClick and highlightCorrectOption find the right
     * option by comparing each option's text to this string, so it must come from the same
     * DecimalFormat as the option strings.
     */
    public String correctAnswer;
    public Random numeratorRandom;

    /**
     * Dividend of the current question; each setup method redraws it until its level's rule holds
     * and then shows it in numeratorText.
     */
    public int numerator;
    /**
     * Very Easy numerators come from numeratorRandom.nextInt(49 - 1) + 1, so the range is 1..48
     * and 49 itself is never drawn. Easy works the same way with 99, giving 1..98.
     */
    public int numeratorMin = 1;
    public int numeratorMax_Easy = 99;
    public int numeratorMax_Very_Easy = 49;

    public Random denominatorRandom;
    public int denominator;
    /**
     * nextInt(denMax - denMin) + denMin is nextInt(8) + 1, so Very Easy and Easy denominators run
     * 1..8 and 9 is never drawn; 0 is excluded, which keeps the % and / in those setup methods
     * from dividing by zero.
     */
    public int denMin = 1;
    public int denMax = 9;

    /**
     * This generator draws valueOfA through aMin and aMax, even though it sits next to valueOfB;
     * bRandom draws valueOfB.
     */
    public Random aRandom;
    public int valueOfB;
    /**
     * valueOfB comes from nextInt(bMax - bMin + 1) + bMin, so it ranges 5..10 inclusive and is
     * always the largest offset used for wrong options.
     */
    public int bMin = 5;
    public int bMax = 10;

    public Random bRandom;
    public int valueOfA;
    /**
     * valueOfA ranges 1..5 inclusive. Because it can equal the fixed offset 2, or equal valueOfB
     * when both are 5, two wrong options can coincide, and the setup methods then rebuild the
     * question.
     */
    public int aMin = 1;
    public int aMax = 5;
    public MediaPlayer mediaPlayer;

    public int nextCount = 0;
    /**
     * Tallies sent to FinalScoreActivity: rightCount grows on a correct tap, wrongCount on a wrong
     * tap and on a Hard timeout.
     */
    public int rightCount = 0;
    public int wrongCount = 0;

    /**
     * Holds the four formatted option strings of one question; it is reused, so each setup method
     * clears it, adds the answer first and then shuffles so the answer lands in a random slot.
     */
    public List<String> optionsArray = new ArrayList<>();
    /**
     * Numeric answer of the current question: an exact whole quotient for Very Easy and Easy, a
     * float quotient that may be fractional for Medium and Hard.
     */
    public float answerValue;

    /**
     * Wrong values, each the answer shifted by valueOfA, valueOfB or 2 in the direction chosen by
     * randomString.
     */
    public float optionValueTwo;
    public float optionValueThree;
    public float optionValueFour;

    /**
     * String forms of the three wrong values, made with the same DecimalFormat as correctAnswer so
     * all four options look alike.
     */
    public String optionValueA;
    public String optionValueB;
    public String optionValueC;
    /**
     * Raw "level" extra; it picks the setup method in onCreate and again on every Next tap.
     */
    public String levelExtra;
    /**
     * Question count sent to FinalScoreActivity: each Next tap adds one, and the first graded tap
     * or timeout of the activity adds one more.
     */
    public int totalCount = 0;

    /**
     * One of "zero", "one", "two" or "three", set by pickRandomWord; it chooses which offset
     * pattern builds the wrong options.
     */
    public String randomString;
    /**
     * Counts every graded tap and Hard timeout. It is not reset in this class, so its value 1
     * marks only the first graded event since the activity started.
     */
    public int selectedCount = 0;

    /**
     * Slide-in animation loaded in onCreate and replayed on the Next image after each non-Hard
     * question.
     */
    public Animation slideInAnimation;

    /**
     * nextInt(4) returns 0..3, so every call sets randomString to exactly one of the four words
     * and no branch is left unmatched.
     */
    public void pickRandomWord() {
        //generating random num
        int randomNumber = new Random().nextInt(4);

        if (randomNumber == 0) {
            randomString = "zero";
        } else if (randomNumber == 1) {
            randomString ="one";
        } else if (randomNumber == 2) {
            randomString ="two";
        } else if (randomNumber == 3) {
            randomString ="three";
        }


    }

    /**
     * Dispatches by view id. The four option cases follow one pattern: count the tap, hide the
     * timer, compare the tapped text with correctAnswer, colour the tapped layout, play the
     * matching sound, lock the options and show correctAnswer in answerText.
     */
    @Override
    public void onClick(View v) {
        // An answer stops the Hard countdown so its timeout cannot also count the question.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        switch (v.getId()) {
            // First option; the next three cases repeat these steps with their own view and
            // layout.
            case R.id.optionone:


                //counting the selection
                selectedCount = selectedCount + 1;
                // selectedCount is never reset here, so this branch adds to totalCount only on the
                // first graded tap of the activity; later questions are counted by the Next case.
                if (selectedCount == 1) {
                    totalCount++;
                }
                // The question is settled, so the countdown text is hidden; the timer itself was
                // cancelled at the top of onClick.
                timerText.setVisibility(View.INVISIBLE);

                // The displayed text is compared with the formatted answer, so a match needs the
                // exact same string, for example "12.5" against "12.5".
                if (optionOneText.getText().equals(correctAnswer)) {
                    optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));

                    //playing correct sound
                    if (mediaPlayer != null) {
                        // The previous sound's player is reset and released before a new one is
                        // made, so taps in quick succession keep only one player in the field.
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    // MediaPlayer.create returns a prepared player for the raw resource, so start
                    // can follow directly.
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    // The sound goes to the music stream, so the media volume controls it.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    // The tapped view is left enabled by these three lines, but
                    // setOptionsEnabled(false) disables all four, so a second tap cannot add to
                    // rightCount again.
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    setOptionsEnabled(false);

                    //incrementing right count on choosing right op

                    rightCount = rightCount + 1;
                } else {
                    optionALayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    // All four are locked before the right option is revealed, so a wrong tap
                    // cannot be followed by a tap on the answer.
                    optionOneText.setEnabled(false);
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    // Lights whichever other layout holds the answer text, so the child sees the
                    // right choice next to the red one.
                    if (optionTwoText.getText().equals(correctAnswer)) {
                        optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionThreeText.getText().equals(correctAnswer)) {
                        optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionFourText.getText().equals(correctAnswer)) {
                        optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    //playing wrong sound
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();

                    //When the user selects wrong option

                    wrongCount = wrongCount + 1;


                }
                // The answer is revealed under the question whether the tap was right or wrong.
                answerText.setText(correctAnswer);
                break;

            // Second option: same steps as the first, with optionBLayout as the tapped layout.
            case R.id.optiontwo:

                //counting the selection
                selectedCount = selectedCount + 1;
                if (selectedCount == 1) {
                    totalCount++;
                }
                timerText.setVisibility(View.INVISIBLE);

                if (optionTwoText.getText().equals(correctAnswer)) {
                    optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));

                    //playing correct sound
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    optionOneText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    setOptionsEnabled(false);

                    //incrementing right count on choosing right op

                    rightCount = rightCount + 1;

                } else {
                    optionBLayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    optionOneText.setEnabled(false);
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);

                    if (optionOneText.getText().equals(correctAnswer)) {
                        optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionThreeText.getText().equals(correctAnswer)) {
                        optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionFourText.getText().equals(correctAnswer)) {
                        optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    //playing wrong sound
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();

                    //When the user selects wrong option

                    wrongCount = wrongCount + 1;

                }
                answerText.setText(correctAnswer);
                break;

            // Third option: same steps, with optionCLayout as the tapped layout.
            case R.id.optionthree:

                //counting the selection
                selectedCount = selectedCount + 1;
                if (selectedCount == 1) {
                    totalCount++;
                }
                timerText.setVisibility(View.INVISIBLE);

                if (optionThreeText.getText().equals(correctAnswer)) {
                    optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));

                    //playing correct sound
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    optionTwoText.setEnabled(false);
                    optionOneText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    setOptionsEnabled(false);

                    //incrementing right count on choosing right op

                    rightCount = rightCount + 1;
                } else {
                    optionCLayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    optionOneText.setEnabled(false);
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    if (optionOneText.getText().equals(correctAnswer)) {
                        optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionTwoText.getText().equals(correctAnswer)) {
                        optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionFourText.getText().equals(correctAnswer)) {
                        optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    //playing wrong sound
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();

                    //When the user selects wrong option

                    wrongCount = wrongCount + 1;

                }
                answerText.setText(correctAnswer);
                break;

            // Fourth option: same steps, with optionDLayout as the tapped layout.
            case R.id.optionfour:

                //counting the selection
                selectedCount = selectedCount + 1;
                if (selectedCount == 1) {
                    totalCount++;
                }
                timerText.setVisibility(View.INVISIBLE);

                if (optionFourText.getText().equals(correctAnswer)) {
                    optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));

                    //playing correct sound
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionOneText.setEnabled(false);
                    setOptionsEnabled(false);

                    //incrementing right count on choosing right op

                    rightCount = rightCount + 1;
                } else {
                    optionDLayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    optionOneText.setEnabled(false);
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    if (optionOneText.getText().equals(correctAnswer)) {
                        optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionTwoText.getText().equals(correctAnswer)) {
                        optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionThreeText.getText().equals(correctAnswer)) {
                        optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    //playing wrong sound
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();

                    //When the user selects wrong option

                    wrongCount = wrongCount + 1;


                }
                answerText.setText(correctAnswer);
                break;

            // Next works whether or not the current question was answered; an unanswered one still
            // counts in totalCount but in neither rightCount nor wrongCount.
            case R.id.ivNext:

                //clearing the shown answer
                answerText.setText("");

                nextCount = nextCount + 1;
                // Example: a first question answered, then three Next taps with every question
                // answered, gives totalCount 1 + 3 = 4, because only the first graded tap adds to
                // it.
                totalCount = totalCount + 1;

                //playing next sound
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(this, R.raw.nav);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();

                // Same level dispatch as onCreate; an unknown level returns early, so no new
                // question is built and no animation plays.
                if (levelExtra.equalsIgnoreCase("Easy")) {

                    setupEasyQuestion();
                } else if (levelExtra.equalsIgnoreCase("Very_Easy")) {

                    setupVeryEasyQuestion();
                } else if (levelExtra.equalsIgnoreCase("Medium")) {

                    setupMediumQuestion();
                } else if (levelExtra.equalsIgnoreCase("Hard")) {
                    // On this path a timer already exists, since setupHardQuestion made one for
                    // the question on screen; setupHardQuestion then starts a fresh 30-second
                    // countdown.
                    countDownTimer.cancel();
                    timerText.setVisibility(View.VISIBLE);

                    setupHardQuestion();
                    // Hard returns before the animation call, so the Next image does not slide in
                    // on Hard.
                    return;
                } else {
                    return;
                }

                // Replays the slide-in on the Next image after a new non-Hard question is shown.
                nextImage.startAnimation(slideInAnimation);
                break;

            case R.id.ivFinish:
                // Sends the tallies and the display level to FinalScoreActivity; finish() removes
                // this screen, so Back from the score screen does not return to the quiz.
                Intent i = new Intent(DivActivity.this, FinalScoreActivity.class);
                i.putExtra("rightAns", rightCount);
                i.putExtra("wrongAns", wrongCount);
                i.putExtra("total", totalCount);
                // selectedAns carries every graded tap plus timeouts since the activity started,
                // not a per-question value.
                i.putExtra("selectedAns", selectedCount);
                i.putExtra("level", levelName);
                i.putExtra("operation", "Division");
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * Null until the first Hard question; setupHardQuestion replaces it for each Hard question,
     * and onClick and onDestroy cancel it when present.
     */
    public CountDownTimer countDownTimer;

    /**
     * Sets the same starting values as the field initializers, so counters and ranges begin fresh
     * for each new activity instance.
     */
    public DivActivity() {
        this.nextCount = 0;
        this.rightCount = 0;
        this.wrongCount = 0;
        this.totalCount = 0;
        this.selectedCount = 0;
        this.denMin = 1;
        this.denMax = 9;
        this.numeratorMax_Easy = 99;
        this.numeratorMax_Very_Easy = 49;
        this.validQuestion = 0;
        optionsArray = new ArrayList<>();


    }

    /**
     * 1 when the drawn pair meets the level's rule, exact division for Very Easy and Easy and
     * numerator larger than denominator for Medium and Hard, otherwise 0.
     */
    public int validQuestion = 0;
    /**
     * Font from the assets folder, applied to every text view in onCreate.
     */
    public Typeface typeface;

    /**
     * Binds views and listeners, loads the font and animation, then builds the first question for
     * the "level" extra. The extra must be present and match Easy, Very_Easy, Medium or Hard,
     * ignoring case; any other value shows a toast and builds no question.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_div);

        //setting layout
        numeratorText = findViewById(R.id.tvone);
        operationText = findViewById(R.id.tvOperation);
        denominatorText = findViewById(R.id.tvtwo);
        answerText = findViewById(R.id.tvAns);
        optionOneText = findViewById(R.id.optionone);
        optionTwoText = findViewById(R.id.optiontwo);
        optionThreeText = findViewById(R.id.optionthree);
        optionFourText = findViewById(R.id.optionfour);
        finishImage = findViewById(R.id.ivFinish);
        nextImage = findViewById(R.id.ivNext);
        mickeyImage = findViewById(R.id.ivMickey);
        optionALayout = findViewById(R.id.llOptionA);
        optionBLayout = findViewById(R.id.llOptionB);
        optionCLayout = findViewById(R.id.llOptionC);
        optionDLayout = findViewById(R.id.llOptionD);
        timerText = findViewById(R.id.timer);


        //Adding onclick listeners

        optionOneText.setOnClickListener(this);
        optionTwoText.setOnClickListener(this);
        optionThreeText.setOnClickListener(this);
        optionFourText.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        finishImage.setOnClickListener(this);
        typeface = Typeface.createFromAsset(getAssets(), "guava_candy.ttf");

        //receiving level name
        Intent intent = getIntent();
        levelExtra = intent.getStringExtra("level");

        //Animation
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);

        //applying fonts
        numeratorText.setTypeface(typeface);
        operationText.setTypeface(typeface);
        denominatorText.setTypeface(typeface);
        answerText.setTypeface(typeface);
        optionOneText.setTypeface(typeface);
        optionTwoText.setTypeface(typeface);
        optionThreeText.setTypeface(typeface);
        optionFourText.setTypeface(typeface);
        timerText.setTypeface(typeface);


        // The four generators must exist before any setup method runs, because every setup method
        // draws from them.
        numeratorRandom = new Random();
        denominatorRandom = new Random();
        aRandom = new Random();
        bRandom = new Random();
        levelExtra = getIntent().getStringExtra("level");
        if (levelExtra.equalsIgnoreCase("Easy")) {

            setupEasyQuestion();
        } else if (levelExtra.equalsIgnoreCase("Very_Easy")) {

            setupVeryEasyQuestion();
        } else if (levelExtra.equalsIgnoreCase("Medium")) {

            setupMediumQuestion();
        } else if (levelExtra.equalsIgnoreCase("Hard")) {

            setupHardQuestion();
            // Hard returns before setAnimation, the same as in the Next case, so the Next image
            // gets no slide-in on Hard.
            return;
        } else {
            Toast.makeText(DivActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
            return;
        }
        nextImage.setAnimation(slideInAnimation);
    }

    /**
     * Undoes the previous question's grading: restores each option text's own drawable and clears
     * the green or red layout backgrounds, since resource 0 removes a background.
     */
    public final void resetOptionBackgrounds() {
        optionOneText.setBackground(getResources().getDrawable(R.drawable.option_a, null));
        optionTwoText.setBackground(getResources().getDrawable(R.drawable.option_b, null));
        optionThreeText.setBackground(getResources().getDrawable(R.drawable.option_c, null));
        optionFourText.setBackground(getResources().getDrawable(R.drawable.option_d, null));
        optionALayout.setBackgroundResource(0);
        optionBLayout.setBackgroundResource(0);
        optionCLayout.setBackgroundResource(0);
        optionDLayout.setBackgroundResource(0);
    }

    /**
     * Switches all four option views together; disabled views get no clicks, which keeps one
     * question from being graded twice.
     */
    public final void setOptionsEnabled(boolean isEnabled) {
        optionOneText.setEnabled(isEnabled);
        optionTwoText.setEnabled(isEnabled);
        optionThreeText.setEnabled(isEnabled);
        optionFourText.setEnabled(isEnabled);
    }

    /**
     * Builds an exact-division question with numerator 1..48 and denominator 1..8, then derives
     * three distinct non-negative whole-number wrong options. For example 40 / 8 gives 5; with
     * pattern "zero", valueOfA 3 and valueOfB 7 the four options are 5, 8, 7 and 12.
     */
    public void setupVeryEasyQuestion() {
        levelName = "Very Easy";
        mickeyImage.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        numerator = numeratorRandom.nextInt(numeratorMax_Very_Easy - numeratorMin) + numeratorMin;

        denominator = denominatorRandom.nextInt(denMax - denMin) + denMin;

        // valueOfA and valueOfB are drawn once per call; the loop below redraws only the two
        // operands, and only a recursive rebuild draws new offsets.
        valueOfA = aRandom.nextInt(aMax - aMin + 1) + aMin;

        valueOfB = bRandom.nextInt(bMax - bMin + 1) + bMin;

        // Draws until the division is exact (a denominator of 1 always is). An example is 45 % 9
        // == 0, which gives 5. Because of this, the int division below has no remainder to lose.
        for (;;) {
            validQuestion = (numerator % denominator) != 0 ? 0 : 1;
            if (validQuestion == 0) {
                numerator = numeratorRandom.nextInt(numeratorMax_Very_Easy - numeratorMin) + numeratorMin;

                denominator = denominatorRandom.nextInt(denMax - denMin) + denMin;

            } else {
                break;
            }
        }


        // The loop above exits only through break, so validQuestion is always 1 here and this
        // block always runs at this level.
        if (validQuestion == 1) {


            numeratorText.setText(Integer.toString(numerator));
            denominatorText.setText(Integer.toString(denominator));

            // The word picks one of four offset patterns: "zero" adds all three offsets, "one"
            // subtracts all three, and "two" and "three" mix additions and subtractions.
            pickRandomWord();
            // Logs the chosen pattern at error level under the tag rnstring.
            Log.e("rnstring", " = " + randomString);


            if (randomString.equalsIgnoreCase("zero")) {
                // numerator / denominator is int division done before the float assignment; the
                // loop made it exact, so for example 42 / 7 stores 6.0 with nothing lost.
                answerValue = numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue + 2;
                optionValueFour = answerValue + valueOfB;

            } else if (randomString.equalsIgnoreCase("one")) {
                answerValue = numerator / denominator;
                optionValueTwo = answerValue - valueOfB;
                optionValueThree = answerValue - valueOfA;
                optionValueFour = answerValue - 2;
                // Pattern "one" subtracts every offset, so an answer of 6 with valueOfB 7 gives 6
                // - 7 = -1 and triggers a rebuild. The rebuild is a recursive call that overwrites
                // these same fields, so the later checks in this call then test the rebuilt
                // values.
                if (optionValueThree < 0) {
                    setupVeryEasyQuestion();
                }
                if (optionValueTwo < 0) {
                    setupVeryEasyQuestion();
                }
                if (optionValueFour < 0) {
                    setupVeryEasyQuestion();
                }

            } else if (randomString.equalsIgnoreCase("two")) {
                answerValue = numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - valueOfB;
                optionValueFour = answerValue - 2;
                // Only the valueOfB subtraction is checked: valueOfB is at least 5, so whenever
                // answer - valueOfB is non-negative, answer - 2 is too.
                if (optionValueThree < 0) {
                    setupVeryEasyQuestion();
                }

            } else if (randomString.equalsIgnoreCase("three")) {
                answerValue = numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - 2;
                optionValueFour = answerValue + valueOfB;

                // Only answer - 2 can go negative in this pattern, for example an answer of 1
                // gives -1.
                if (optionValueThree < 0) {
                    setupVeryEasyQuestion();
                }
            }
            // After a rebuild this call does not stop: it goes on to format and shuffle the
            // rebuilt values a second time, which leaves the same question with a new option
            // order.
            if (answerValue == (optionValueTwo)) {
                setupVeryEasyQuestion();
            }
            if (answerValue == (optionValueThree)) {
                setupVeryEasyQuestion();
            }
            if (answerValue == (optionValueFour)) {
                setupVeryEasyQuestion();
            }

            // Equal options do arise: in pattern "zero" a valueOfA of 2 makes option two equal
            // option three, and valueOfA and valueOfB both 5 make option two equal option four.
            if (optionValueTwo == (optionValueThree)) {
                setupVeryEasyQuestion();
            }
            if (optionValueTwo == (optionValueFour)) {
                setupVeryEasyQuestion();
            }
            if (optionValueThree == (optionValueFour)) {
                setupVeryEasyQuestion();
            }

        }
        //convert float to string
        DecimalFormat converter = new DecimalFormat("##.##");
        // The pattern ##.## keeps at most two decimals and drops trailing zeros, so a quotient of
        // 6.0 shows as "6"; every option string uses this formatter so onClick's text comparison
        // lines up.
        correctAnswer = converter.format(answerValue);

        optionValueA = converter.format(optionValueTwo);
        optionValueB = converter.format(optionValueThree);
        optionValueC = converter.format(optionValueFour);

        // The shared list must be cleared before the four new strings go in, otherwise the views
        // would read stale entries at indexes 0..3.
        optionsArray.clear();
        optionsArray.add(correctAnswer);
        optionsArray.add(optionValueA);
        optionsArray.add(optionValueB);
        optionsArray.add(optionValueC);
        Collections.shuffle(optionsArray);

        // The shuffled order decides which of the four views holds the answer, and so which layout
        // onClick lights green.
        optionOneText.setText(optionsArray.get(0));
        optionTwoText.setText(optionsArray.get(1));
        optionThreeText.setText(optionsArray.get(2));
        optionFourText.setText(optionsArray.get(3));

        // Backgrounds are reset and the options re-enabled last, undoing the lock left by the
        // previous tap or timeout.
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Same as Very Easy but with numerators 1..98. It draws until the division is exact.
     */
    public void setupEasyQuestion() {
        levelName = "Easy";
        mickeyImage.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        numerator = numeratorRandom.nextInt(numeratorMax_Easy - numeratorMin) + numeratorMin;

        // Denominators stay 1..8 as in Very Easy, so only the numerator range differs; for example
        // 96 / 8 gives 12.
        denominator = denominatorRandom.nextInt(denMax - denMin) + denMin;

        valueOfA = aRandom.nextInt(aMax - aMin + 1) + aMin;

        valueOfB = bRandom.nextInt(bMax - bMin + 1) + bMin;

        for (;;) {
            validQuestion = (numerator % denominator) != 0 ? 0 : 1;
            if (validQuestion == 0) {
                numerator = numeratorRandom.nextInt(numeratorMax_Easy - numeratorMin) + numeratorMin;

                denominator = denominatorRandom.nextInt(denMax - denMin) + denMin;

            } else {
                break;
            }
        }


        if (validQuestion == 1) {


            numeratorText.setText(Integer.toString(numerator));
            denominatorText.setText(Integer.toString(denominator));

            pickRandomWord();
            Log.e("rnstring", " = " + randomString);


            if (randomString.equalsIgnoreCase("zero")) {
                answerValue = numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue + 2;
                optionValueFour = answerValue + valueOfB;

            } else if (randomString.equalsIgnoreCase("one")) {
                answerValue = numerator / denominator;
                optionValueTwo = answerValue - valueOfB;
                optionValueThree = answerValue - valueOfA;
                optionValueFour = answerValue - 2;
                // Same recursive rebuild as Very Easy. An answer of 1, such as 7 / 7, fails every
                // pattern except "zero", since each of the others subtracts 2 or valueOfB and goes
                // below zero.
                if (optionValueThree < 0) {
                    setupEasyQuestion();
                }
                if (optionValueTwo < 0) {
                    setupEasyQuestion();
                }
                if (optionValueFour < 0) {
                    setupEasyQuestion();
                }

            } else if (randomString.equalsIgnoreCase("two")) {
                answerValue = numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - valueOfB;
                optionValueFour = answerValue - 2;
                if (optionValueThree < 0) {
                    setupEasyQuestion();
                }

            } else if (randomString.equalsIgnoreCase("three")) {
                answerValue = numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - 2;
                optionValueFour = answerValue + valueOfB;

                if (optionValueThree < 0) {
                    setupEasyQuestion();
                }
            }
            // Duplicate rejection as in Very Easy; for example pattern "three" with valueOfA and
            // valueOfB both 5 gives answer + 5 twice and is rebuilt.
            if (answerValue == (optionValueTwo)) {
                setupEasyQuestion();
            }
            if (answerValue == (optionValueThree)) {
                setupEasyQuestion();
            }
            if (answerValue == (optionValueFour)) {
                setupEasyQuestion();
            }

            if (optionValueTwo == (optionValueThree)) {
                setupEasyQuestion();
            }
            if (optionValueTwo == (optionValueFour)) {
                setupEasyQuestion();
            }
            if (optionValueThree == (optionValueFour)) {
                setupEasyQuestion();
            }

        }
        //convert float to string
        DecimalFormat converter = new DecimalFormat("##.##");
        correctAnswer = converter.format(answerValue);

        optionValueA = converter.format(optionValueTwo);
        optionValueB = converter.format(optionValueThree);
        optionValueC = converter.format(optionValueFour);

        optionsArray.clear();
        optionsArray.add(correctAnswer);
        optionsArray.add(optionValueA);
        optionsArray.add(optionValueB);
        optionsArray.add(optionValueC);
        Collections.shuffle(optionsArray);

        optionOneText.setText(optionsArray.get(0));
        optionTwoText.setText(optionsArray.get(1));
        optionThreeText.setText(optionsArray.get(2));
        optionFourText.setText(optionsArray.get(3));

        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Builds a timed question with numerator 1..998 and denominator 1..98 whose quotient may be
     * fractional, restarting the countdown before the operands are drawn.
     */
    public void setupHardQuestion() {
        mickeyImage.setVisibility(View.GONE);
        timerText.setVisibility(View.VISIBLE);


        levelName = "Hard";

        // Cancelling the old timer keeps a single countdown running, including when a recursive
        // rebuild below calls this method again.
        if (countDownTimer != null)
            countDownTimer.cancel();

        // Counts down 30000 ms with a tick about every 1000 ms.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left after "00:", for example 12400 ms left shows "00:12";
                // single digits are not padded, so 5 seconds shows "00:5".
                timerText.setText(new StringBuilder("00:").append(millisUntilFinished / 1000).toString());
            }

            @Override
            public void onFinish() {
                // A timeout grades the question as wrong: the right option is lit, the options are
                // locked, and wrongCount and selectedCount grow as for a wrong tap, though no
                // sound plays.
                countDownTimer.cancel();
                highlightCorrectOption();
                setOptionsEnabled(false);

                ++wrongCount;
                ++selectedCount;
                if (selectedCount == 1) {
                    totalCount++;
                }
                timerText.setText("Timeout");
            }
        }.start();

        // nextInt(998) + 1 gives 1..998 and nextInt(98) + 1 below gives 1..98, so the denominator
        // is never zero.
        numerator = numeratorRandom.nextInt(998) + 1;

        denominator = denominatorRandom.nextInt(98) + 1;

        valueOfA = aRandom.nextInt(aMax - aMin + 1) + aMin;

        valueOfB = bRandom.nextInt(bMax - bMin + 1) + bMin;

        // Up to ten draws until the numerator exceeds the denominator. If all ten fail,
        // validQuestion stays 0, the block below is skipped and the formatting reuses answerValue
        // and the options left from the previous question, while the operand texts keep their old
        // values.
        for (int i = 0; i < 10; i++) {
            validQuestion = (numerator > denominator) ? 1 : 0;
            if (validQuestion == 0) {
                numerator = numeratorRandom.nextInt(998) + 1;
                denominator = denominatorRandom.nextInt(98) + 1;
            } else {
                break;
            }
        }
        if (validQuestion == 1) {


            numeratorText.setText(Integer.toString(numerator));
            denominatorText.setText(Integer.toString(denominator));

            pickRandomWord();

            if (randomString.equalsIgnoreCase("zero")) {
                // The float cast keeps the fraction, so 100 / 8 stores 12.5, and 100 / 7 stores
                // about 14.2857, which the formatter below shows as "14.29".
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue + 2;
                optionValueFour = answerValue + valueOfB;


            } else if (randomString.equalsIgnoreCase("one")) {
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue - valueOfB;
                optionValueThree = answerValue - valueOfA;
                optionValueFour = answerValue - 2;
                // Pattern "one" needs an answer of at least valueOfB; the numerator > denominator
                // rule only guarantees an answer above 1, so small quotients are rebuilt here.
                if (optionValueThree < 0) {
                    setupHardQuestion();
                }
                if (optionValueTwo < 0) {
                    setupHardQuestion();
                }
                if (optionValueFour < 0) {
                    setupHardQuestion();
                }


            } else if (randomString.equalsIgnoreCase("two")) {
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - valueOfB;
                optionValueFour = answerValue - 2;
                if (optionValueThree < 0) {
                    setupHardQuestion();
                }

            } else if (randomString.equalsIgnoreCase("three")) {
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - 2;
                optionValueFour = answerValue + valueOfB;

                if (optionValueThree < 0) {
                    setupHardQuestion();
                }
            }
            // Float values are compared exactly; the options differ from the answer only by whole
            // offsets, so a clash such as valueOfA 2 in pattern "zero" is still caught.
            if (answerValue == (optionValueTwo)) {
                setupHardQuestion();
            }
            if (answerValue == (optionValueThree)) {
                setupHardQuestion();
            }
            if (answerValue == (optionValueFour)) {
                setupHardQuestion();
            }

            if (optionValueTwo == (optionValueThree)) {
                setupHardQuestion();
            }
            if (optionValueTwo == (optionValueFour)) {
                setupHardQuestion();
            }
            if (optionValueThree == (optionValueFour)) {
                setupHardQuestion();
            }

        }
        //convert float to string
        DecimalFormat converter = new DecimalFormat("##.##");
        // A fractional answer gives all four strings the same tail: 100 / 8 with pattern "zero",
        // valueOfA 3 and valueOfB 7 shows 12.5, 15.5, 14.5 and 19.5.
        correctAnswer = converter.format(answerValue);

        optionValueA = converter.format(optionValueTwo);
        optionValueB = converter.format(optionValueThree);
        optionValueC = converter.format(optionValueFour);

        optionsArray.clear();
        optionsArray.add(correctAnswer);
        optionsArray.add(optionValueA);
        optionsArray.add(optionValueB);
        optionsArray.add(optionValueC);
        Collections.shuffle(optionsArray);

        optionOneText.setText(optionsArray.get(0));
        optionTwoText.setText(optionsArray.get(1));
        optionThreeText.setText(optionsArray.get(2));
        optionFourText.setText(optionsArray.get(3));

        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Untimed variant of the Hard rules with smaller ranges: numerator 1..198 and denominator
     * 1..48, a float quotient and up to ten draws for numerator > denominator.
     */
    public void setupMediumQuestion() {
        levelName = "Medium";
        mickeyImage.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.INVISIBLE);

        numerator = numeratorRandom.nextInt(198) + 1;

        denominator = denominatorRandom.nextInt(48) + 1;

        valueOfA = aRandom.nextInt(aMax - aMin + 1) + aMin;

        valueOfB = bRandom.nextInt(bMax - bMin + 1) + bMin;

        // As in Hard, a pair like 30 / 45 is redrawn, and ten failed draws leave validQuestion 0
        // so the block below is skipped and old values are reformatted.
        for (int i = 0; i < 10; i++) {
            validQuestion = (numerator > denominator) ? 1 : 0;
            if (validQuestion == 0) {

                numerator = numeratorRandom.nextInt(198) + 1;

                denominator = denominatorRandom.nextInt(48) + 1;


            } else {

                break;
            }

        }

        if (validQuestion == 1) {


            numeratorText.setText(Integer.toString(numerator));
            denominatorText.setText(Integer.toString(denominator));

            pickRandomWord();

            if (randomString.equalsIgnoreCase("zero")) {
                // Example: 150 / 40 stores 3.75, which the formatter shows as "3.75".
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue + 2;
                optionValueFour = answerValue + valueOfB;


            } else if (randomString.equalsIgnoreCase("one")) {
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue - valueOfB;
                optionValueThree = answerValue - valueOfA;
                optionValueFour = answerValue - 2;
                // Any answer below 5 fails pattern "one", since valueOfB is at least 5; 3.75 - 5
                // is negative, so such questions are always rebuilt with this pattern.
                if (optionValueThree < 0) {
                    setupMediumQuestion();
                }
                if (optionValueTwo < 0) {
                    setupMediumQuestion();
                }
                if (optionValueFour < 0) {
                    setupMediumQuestion();
                }


            } else if (randomString.equalsIgnoreCase("two")) {
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - valueOfB;
                optionValueFour = answerValue - 2;
                if (optionValueThree < 0) {
                    setupMediumQuestion();
                }

            } else if (randomString.equalsIgnoreCase("three")) {
                answerValue = (float) numerator / denominator;
                optionValueTwo = answerValue + valueOfA;
                optionValueThree = answerValue - 2;
                optionValueFour = answerValue + valueOfB;

                if (optionValueThree < 0) {
                    setupMediumQuestion();
                }
            }
            if (answerValue == (optionValueTwo)) {
                setupMediumQuestion();
            }
            if (answerValue == (optionValueThree)) {
                setupMediumQuestion();
            }
            if (answerValue == (optionValueFour)) {
                setupMediumQuestion();
            }

            if (optionValueTwo == (optionValueThree)) {
                setupMediumQuestion();
            }
            if (optionValueTwo == (optionValueFour)) {
                setupMediumQuestion();
            }
            if (optionValueThree == (optionValueFour)) {
                setupMediumQuestion();
            }

        }
        //convert float to string
        DecimalFormat converter = new DecimalFormat("##.##");
        // Fractions round to two places, so 10 / 3 shows as "3.33" and an option of 3.333 + 2 as
        // "5.33".
        correctAnswer = converter.format(answerValue);

        optionValueA = converter.format(optionValueTwo);
        optionValueB = converter.format(optionValueThree);
        optionValueC = converter.format(optionValueFour);

        optionsArray.clear();
        optionsArray.add(correctAnswer);
        optionsArray.add(optionValueA);
        optionsArray.add(optionValueB);
        optionsArray.add(optionValueC);
        Collections.shuffle(optionsArray);

        optionOneText.setText(optionsArray.get(0));
        optionTwoText.setText(optionsArray.get(1));
        optionThreeText.setText(optionsArray.get(2));
        optionFourText.setText(optionsArray.get(3));

        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Releases any previous player before making one for the correct sound, so the field never
     * holds more than one live player; onClick performs these same steps inline.
     */
    public final void playCorrectSound() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(DivActivity.this, R.raw.correct);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    /**
     * Lights the layout whose option text equals correctAnswer; the Hard timeout uses it, since no
     * option was tapped to trigger onClick's highlighting.
     */
    public final void highlightCorrectOption() {
        if (optionOneText.getText().equals(correctAnswer))
            optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
        if (optionTwoText.getText().equals(correctAnswer))
            optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
        if (optionThreeText.getText().equals(correctAnswer))
            optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
        if (optionFourText.getText().equals(correctAnswer))
            optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
    }

    /**
     * Same release-then-create steps as playCorrectSound, with the wrong-answer sound that onClick
     * also plays.
     */
    public final void playWrongSound() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(DivActivity.this, R.raw.abc);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    /**
     * Stops a Hard countdown and frees the last sound's player when the screen goes.
     */
    @Override
    public void onDestroy() {
        // Cancelling here keeps a pending tick or onFinish from updating views after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
