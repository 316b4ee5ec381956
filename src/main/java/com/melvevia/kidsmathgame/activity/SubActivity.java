/*
 * Runs a four-choice subtraction quiz on one screen. onCreate reads the "level" extra and calls
 * one of four round builders. Each builder draws two numbers and two offsets and makes
 * correctAnswer their difference. It then builds three wrong options by one of four patterns
 * picked by chooseRandomWord, and calls itself again when a check finds a negative or repeated
 * value. Finally it shuffles the four values onto the option views and resets and enables them.
 * onClick scores a tapped option against the shared correctAnswer field, builds the next round on
 * Next and hands the counters to FinalScoreActivity on Finish. Hard rounds also run a 30-second
 * CountDownTimer whose expiry counts as a wrong answer.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Implements OnClickListener so one onClick method handles all six clickable views registered in
 * onCreate: the four options, Next and Finish.
 */
public class SubActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The four option views carry the values as text; onClick and the Hard timeout find the answer
     * only by comparing that text with correctAnswer.
     */
    public TextView numberOneView, operationView, numberTwoView, optionOneView, optionTwoView, optionThreeView, optionFourView, answerView, timerView;
    /**
     * Rows behind the options; their backgrounds show the right and wrong marks and are cleared at
     * the start of every round.
     */
    public LinearLayout optionALayout, optionBLayout, optionCLayout, optionDLayout;
    /**
     * mascotImage is shown in every level except Hard, which hides it to make room for the timer.
     */
    public ImageView nextButton, finishButton, mascotImage;

    public Typeface typeface;
    public Animation slideInAnimation;

    /**
     * One generator per drawn value; all four are created in onCreate before the first round is
     * built, since every builder draws from them.
     */
    public Random randomFirst, randomSecond, randomFirstOffset, randomSecondOffset;

    /**
     * Player for the latest sound; each new sound releases the previous player first, and
     * onDestroy releases the last one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Selects which of the four wrong-answer patterns the current round uses.
     */
    public String randomNumberWord;
    /**
     * difficulty keeps the intent key that picks the builder for every round; level is overwritten
     * by each builder with the display name sent to the score screen.
     */
    public String difficulty;
    public String level;
    /**
     * Field reused by every round, so each builder clears it before adding the four values.
     */
    public List<Integer> choices = new ArrayList<>();
    /**
     * correctAnswer holds firstNumber - secondNumber for the round being built; the tap handlers
     * and the timeout read it later.
     */
    public int firstNumber, secondNumber, correctAnswer;
    public int firstOffset, secondOffset, wrongAnswerOne, wrongAnswerTwo, wrongAnswerThree;
    /**
     * Offset ranges: firstOffset falls in 1..5 and secondOffset in 5..10, so the two share only
     * the value 5.
     */
    public int minFirstOffset = 1, maxFirstOffset = 5, minSecondOffset = 5, maxSecondOffset = 10;

    /**
     * Rises on each Next press but is not sent to the score screen.
     */
    public int questionCount = 0;
    public int rightAnswerCount = 0;
    public int wrongAnswerCount = 0;
    /**
     * Sent as "total": one per Next press plus one for the opening round.
     */
    public int totalAnswerCount = 0;
    /**
     * Counts scored rounds, taps and timeouts alike; its first increment also adds the opening
     * round to totalAnswerCount.
     */
    public int selectedAnswerCount = 0;
    /**
     * Null until the first Hard round, which is why onClick and onDestroy test it before
     * cancelling.
     */
    public CountDownTimer countDownTimer;
    /**
     * Written only by the redraw loops of Very Easy and Easy; 1 means the last pass found
     * firstNumber larger than secondNumber.
     */
    public int validRoundFlag = 0;
    /**
     * Picks a pattern word with equal chance; nextInt(4) yields 0..3, so every call sets
     * randomNumberWord to one of the four strings the builders test.
     */
    public void chooseRandomWord() {
        Random randomNumberGenerator = new Random();
        int randomNumberWordInt = randomNumberGenerator.nextInt(4);
        if (randomNumberWordInt == 0) {
            randomNumberWord = "zero";
        } else if (randomNumberWordInt == 1) {
            randomNumberWord = "one";
        } else if (randomNumberWordInt == 2) {
            randomNumberWord = "two";
        } else if (randomNumberWordInt == 3) {
            randomNumberWord = "three";
        }
    }

    /**
     * Builds a Very Easy round with no timer and the mascot shown: numbers start in 0..19, while
     * each redraw below uses 0..49.
     */
    public void setupVeryEasyRound() {
        level = "Very Easy";
        timerView.setVisibility(View.INVISIBLE);
        mascotImage.setVisibility(View.VISIBLE);
        firstNumber = randomFirst.nextInt(20);
        secondNumber = randomSecond.nextInt(20);

        // nextInt(5 - 1 + 1) + 1 gives 1..5 and nextInt(10 - 5 + 1) + 5 gives 5..10; for example,
        // a draw of 4 from the second generator makes secondOffset 9.
        firstOffset = randomFirstOffset.nextInt(maxFirstOffset - minFirstOffset + 1) + minFirstOffset;
        secondOffset = randomSecondOffset.nextInt(maxSecondOffset - minSecondOffset + 1) + minSecondOffset;

        // Redraw the numbers a few times so that the first one is larger
        for (int indexTwo = 0; indexTwo < 10; indexTwo++) {
            // At most ten passes; once firstNumber is larger, later passes only set the flag
            // again. Equal numbers count as a failure, so 7 and 7 are redrawn.
            if (firstNumber > secondNumber) {
                validRoundFlag = 1;
            } else {
                validRoundFlag = 0;
                firstNumber = randomFirst.nextInt(50);
                secondNumber = randomSecond.nextInt(50);
            }
        }

        // The flag reflects only the last loop pass; with 1, firstNumber > secondNumber, so
        // correctAnswer is at least 1.
        if (validRoundFlag == 1) {
            numberOneView.setText(Integer.toString(firstNumber));
            numberTwoView.setText(Integer.toString(secondNumber));

            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer - firstOffset;
            wrongAnswerTwo = correctAnswer - secondOffset;
            wrongAnswerThree = correctAnswer + secondOffset;


            // Picks one of four distractor patterns; each branch below recomputes correctAnswer
            // and all three wrong values.
            chooseRandomWord();
            Log.e("rnstring", " = " + randomNumberWord.toString());
            // Pattern zero: answer minus firstOffset, plus secondOffset, minus secondOffset.
            // Example: 30 - 12 = 18 with offsets 3 and 7 gives 18, 15, 25, 11. The checks reject
            // the round when a subtraction goes below zero; for example, 6 - 4 = 2 with
            // firstOffset 3 gives -1.
            if (randomNumberWord.equalsIgnoreCase("zero")) {
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer - firstOffset;
                wrongAnswerTwo = correctAnswer + secondOffset;
                wrongAnswerThree = correctAnswer - secondOffset;

                // A failing check calls the builder again, which rewrites all shared fields and
                // views. This frame then resumes with those new values, so its later checks and
                // the options block see the inner round. Several checks may fire in one frame,
                // each drawing a further round.
                if (wrongAnswerOne < 0) {
                    setupVeryEasyRound();
                }
                if (wrongAnswerThree < 0) {
                    setupVeryEasyRound();
                }

            } else if (randomNumberWord.equalsIgnoreCase("one")) {
                // Pattern one: plus firstOffset, minus secondOffset, plus secondOffset. Only the
                // subtraction can go negative; for example, an answer of 4 with secondOffset 6
                // gives -2 and a new round.
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer + firstOffset;
                wrongAnswerTwo = correctAnswer - secondOffset;
                wrongAnswerThree = correctAnswer + secondOffset;
                if (wrongAnswerTwo < 0) {
                    setupVeryEasyRound();
                }

            } else if (randomNumberWord.equalsIgnoreCase("two")) {
                // Pattern two: plus firstOffset, plus 2, plus secondOffset. With correctAnswer at
                // least 1, every value here is positive, so this branch makes no negative check.
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer + firstOffset;
                wrongAnswerTwo = correctAnswer + 2;
                wrongAnswerThree = correctAnswer + secondOffset;

            } else if (randomNumberWord.equalsIgnoreCase("three")) {
                // Pattern three: minus firstOffset, minus 2, minus 3. For example, 10 with
                // firstOffset 4 gives 6, 8, 7; the test below looks at wrongAnswerOne only.
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer - firstOffset;
                wrongAnswerTwo = correctAnswer - 2;
                wrongAnswerThree = correctAnswer - 3;
                if (wrongAnswerOne < 0) {
                    setupVeryEasyRound();
                }
            }

        }
        // Regenerate the round when two options are equal
        if (correctAnswer == wrongAnswerOne) {
            // Collisions come from the shared offset 5 and from firstOffset matching the fixed 2
            // or 3. With both offsets 5, pattern zero on 18 gives 13, 23, 13 and pattern one
            // repeats +5. Pattern two with firstOffset 2, and pattern three with firstOffset 2 or
            // 3, repeat a value as well. firstOffset is at least 1, so no wrong value can equal
            // correctAnswer through it.
            setupVeryEasyRound();
        }
        if (wrongAnswerOne == wrongAnswerTwo) {
            setupVeryEasyRound();
        }
        if (wrongAnswerTwo == wrongAnswerThree) {
            setupVeryEasyRound();
        }
        if (correctAnswer == wrongAnswerThree) {
            setupVeryEasyRound();
        }
        if (wrongAnswerOne == wrongAnswerThree) {
            setupVeryEasyRound();
        }
        if (correctAnswer == wrongAnswerTwo) {
            setupVeryEasyRound();
        }

        // Reached again by each outer frame after its retries return, so the outermost frame
        // shuffles and writes the fields left by the last round built. After the shuffle, index
        // 0..3 decides which option view carries the answer.
        choices.clear();
        choices.add(correctAnswer);
        choices.add(wrongAnswerOne);
        choices.add(wrongAnswerTwo);
        choices.add(wrongAnswerThree);
        Collections.shuffle(choices);

        // Values go out as plain decimal text, the same form onClick compares against.
        optionOneView.setText(choices.get(0).toString());
        optionTwoView.setText(choices.get(1).toString());
        optionThreeView.setText(choices.get(2).toString());
        optionFourView.setText(Integer.toString(choices.get(3)));


        // Restores the letter artwork on each option view.
        optionOneView.setBackground(getResources().getDrawable(R.drawable.option_a, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.option_b, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.option_c, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.option_d, null));

        // Resource 0 removes the right or wrong highlight that the previous answer or timeout left
        // on the row.
        optionALayout.setBackgroundResource(0);
        optionBLayout.setBackgroundResource(0);
        optionCLayout.setBackgroundResource(0);
        optionDLayout.setBackgroundResource(0);

        // Answering disables all four options, so they must be enabled again here or the new round
        // could not be answered.
        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);

    }

    /**
     * Shows the right-answer background on row D; used when the fourth option is tapped correctly.
     */
    private void markOptionDRight() {
        optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
    }

    /**
     * Binds views and listeners, loads the font and the slide-in animation, and creates the four
     * generators. It then builds the first round for the difficulty in the "level" extra. The
     * generators must exist before that first build.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        numberOneView = findViewById(R.id.tvone);
        operationView = findViewById(R.id.tvOperation);
        numberTwoView = findViewById(R.id.tvtwo);
        optionOneView = findViewById(R.id.optionone);
        optionTwoView = findViewById(R.id.optiontwo);
        optionThreeView = findViewById(R.id.optionthree);
        optionFourView = findViewById(R.id.optionfour);
        answerView = findViewById(R.id.tvAns);
        timerView = findViewById(R.id.timer);

        nextButton = findViewById(R.id.ivNext);
        finishButton = findViewById(R.id.ivFinish);

        mascotImage = findViewById(R.id.ivMickey);

        optionALayout = findViewById(R.id.llOptionA);
        optionBLayout = findViewById(R.id.llOptionB);
        optionCLayout = findViewById(R.id.llOptionC);
        optionDLayout = findViewById(R.id.llOptionD);

        optionOneView.setOnClickListener(this);
        optionTwoView.setOnClickListener(this);
        optionThreeView.setOnClickListener(this);
        optionFourView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);


        // The font comes from the app's assets folder; all nine text views, the timer included,
        // use it.
        typeface = Typeface.createFromAsset(getAssets(), "guava_candy.ttf");
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);

        numberOneView.setTypeface(typeface);
        operationView.setTypeface(typeface);
        numberTwoView.setTypeface(typeface);
        answerView.setTypeface(typeface);
        optionOneView.setTypeface(typeface);
        optionTwoView.setTypeface(typeface);
        optionThreeView.setTypeface(typeface);
        optionFourView.setTypeface(typeface);
        timerView.setTypeface(typeface);

        randomFirst = new Random();
        randomSecond = new Random();
        randomFirstOffset = new Random();
        randomSecondOffset = new Random();


        Intent intent = getIntent();

        // Read once here; Next reuses this value for every later round.
        difficulty = intent.getStringExtra("level");


        // Matching ignores case, and the accepted keys are Easy, Very_Easy, Medium and Hard. The
        // builders store a different display form, such as "Very Easy", in level.
        if (difficulty.equalsIgnoreCase("Easy")) {
            setupEasyRound();
        } else if (difficulty.equalsIgnoreCase("Very_Easy")) {
            setupVeryEasyRound();
        } else if (difficulty.equalsIgnoreCase("Medium")) {
            setupMediumRound();
        } else if (difficulty.equalsIgnoreCase("Hard")) {
            // Hard returns before the animation is attached, so only Easy, Very Easy and Medium
            // set it on the Next button here.
            setupHardRound();
            return;
        } else {
            // Any other key shows a toast and builds no round.
            Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
            return;
        }
        nextButton.setAnimation(slideInAnimation);
    }


    @Override
    public void onClick(View view) {
        // An answer stops the Hard countdown so its timeout cannot also count the question.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        switch (view.getId()) {
            // Next: counts the question, plays the navigation sound and builds another round for
            // the same difficulty, whether or not the current one was answered.
            case R.id.ivNext:
                answerView.setText("");
                // totalAnswerCount therefore grows with Next presses, not with answers.
                questionCount++;
                totalAnswerCount++;
                // Releasing the old player before creating a new one keeps at most one MediaPlayer
                // held by this screen; the same step precedes every sound below.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(this, R.raw.nav);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();
                if (difficulty.equalsIgnoreCase("Easy")) {
                    setupEasyRound();
                } else if (difficulty.equalsIgnoreCase("Very_Easy")) {
                    setupVeryEasyRound();
                } else if (difficulty.equalsIgnoreCase("Medium")) {
                    setupMediumRound();
                } else {
                    // Hard, and any unknown key, leave through this break, so the slide-in
                    // animation below is restarted only for the other three levels.
                    if (difficulty.equalsIgnoreCase("Hard")) {
                        countDownTimer.cancel();
                        setupHardRound();
                    }
                    break;
                }
                nextButton.startAnimation(slideInAnimation);
                break;
            case R.id.ivFinish:
                // Passes the four counters, the level display name and the operation label.
                // finish() then removes this screen from the back stack.
                Intent intent = new Intent(this, FinalScoreActivity.class);
                intent.putExtra("rightAns", rightAnswerCount);
                intent.putExtra("wrongAns", wrongAnswerCount);
                intent.putExtra("total", totalAnswerCount);
                intent.putExtra("selectedAns", selectedAnswerCount);
                intent.putExtra("level", level);
                intent.putExtra("operation", "Substraction");
                startActivity(intent);
                finish();
                break;

            case R.id.optionone:
                selectedAnswerCount++;
                // The first answer counts the first question, which no Next has counted. Example:
                // Next, Next (total 2), then an answer makes it 3. Each later Next adds 1.
                if (selectedAnswerCount == 1) {
                    totalAnswerCount++;
                }
                // Hides the Hard countdown once the round is answered; in the other levels the
                // timer is already invisible.
                timerView.setVisibility(View.INVISIBLE);

                // Compares the tapped option's text with correctAnswer rendered in decimal, the
                // same form the builders wrote, so -3 matches "-3".
                if (optionOneView.getText().equals(Integer.toString(correctAnswer))) {
                    optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    // All four options are disabled so a round can be scored only once; the next
                    // builder enables them again.
                    optionOneView.setEnabled(false);

                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    // Each scored round adds one to rightAnswerCount or to wrongAnswerCount, so
                    // their sum tracks selectedAnswerCount.
                    rightAnswerCount++;
                } else {

                    // Wrong tap: marks this row, then the three checks below find the row holding
                    // the answer and mark it right, so the player sees both.
                    optionALayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);

                    if (optionTwoView.getText().equals(Integer.toString(correctAnswer))) {
                        optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionThreeView.getText().equals(Integer.toString(correctAnswer))) {
                        optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionFourView.getText().equals(Integer.toString(correctAnswer))) {
                        optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    wrongAnswerCount++;
                }
                // The answer view shows correctAnswer after either outcome; Next clears it.
                answerView.setText(Integer.toString(correctAnswer));
                break;
            case R.id.optiontwo:
                // Same steps as option one, with row B as the tapped row and rows A, C and D
                // searched for the answer.
                selectedAnswerCount++;
                if (selectedAnswerCount == 1) {
                    totalAnswerCount++;
                }
                timerView.setVisibility(View.INVISIBLE);
                if (optionTwoView.getText().equals(Integer.toString(correctAnswer))) {
                    optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    rightAnswerCount++;
                } else {

                    optionBLayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);

                    if (optionOneView.getText().equals(Integer.toString(correctAnswer))) {
                        optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionThreeView.getText().equals(Integer.toString(correctAnswer))) {
                        optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionFourView.getText().equals(Integer.toString(correctAnswer))) {
                        optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    wrongAnswerCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;
            case R.id.optionthree:
                // Same steps as option one, with row C as the tapped row and rows B, A and D
                // searched for the answer.
                selectedAnswerCount++;
                if (selectedAnswerCount == 1) {
                    totalAnswerCount++;
                }
                timerView.setVisibility(View.INVISIBLE);

                if (optionThreeView.getText().equals(Integer.toString(correctAnswer))) {
                    optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    rightAnswerCount++;
                } else {

                    optionCLayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);

                    if (optionTwoView.getText().equals(Integer.toString(correctAnswer))) {
                        optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionOneView.getText().equals(Integer.toString(correctAnswer))) {
                        optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionFourView.getText().equals(Integer.toString(correctAnswer))) {
                        optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    wrongAnswerCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;
            case R.id.optionfour:
                // Same steps as option one, with row D as the tapped row and rows B, C and A
                // searched for the answer.
                selectedAnswerCount++;
                if (selectedAnswerCount == 1) {
                    totalAnswerCount++;
                }
                timerView.setVisibility(View.INVISIBLE);

                if (optionFourView.getText().equals(Integer.toString(correctAnswer))) {
                    // Correct fourth option: the helper sets the right-answer background on row D.
                    markOptionDRight();

                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    rightAnswerCount++;
                } else {

                    optionDLayout.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);

                    if (optionTwoView.getText().equals(Integer.toString(correctAnswer))) {
                        optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionThreeView.getText().equals(Integer.toString(correctAnswer))) {
                        optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (optionOneView.getText().equals(Integer.toString(correctAnswer))) {
                        optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    }
                    if (mediaPlayer != null) {

                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(this, R.raw.abc);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.start();
                    wrongAnswerCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;
        }
    }

    /**
     * Builds an Easy round: both numbers in 0..49, the same ten-pass redraw and four patterns as
     * Very Easy, no timer and the mascot shown.
     */
    public void setupEasyRound() {
        level = "Easy";
        timerView.setVisibility(View.INVISIBLE);
        mascotImage.setVisibility(View.VISIBLE);
        firstNumber = randomFirst.nextInt(50);
        secondNumber = randomSecond.nextInt(50);
        firstOffset = randomFirstOffset.nextInt(maxFirstOffset - minFirstOffset + 1) + minFirstOffset;
        secondOffset = randomSecondOffset.nextInt(maxSecondOffset - minSecondOffset + 1) + minSecondOffset;

        // Redraw the numbers a few times so that the first one is larger
        for (int indexTwo = 0; indexTwo < 10; indexTwo++) {
            if (firstNumber > secondNumber) {
                validRoundFlag = 1;
            } else {
                validRoundFlag = 0;
                firstNumber = randomFirst.nextInt(50);
                secondNumber = randomSecond.nextInt(50);
            }
        }

        if (validRoundFlag == 1) {
            numberOneView.setText(Integer.toString(firstNumber));
            numberTwoView.setText(Integer.toString(secondNumber));
            chooseRandomWord();
            Log.e("rnstring", " = " + randomNumberWord.toString());
            // Example: 40 - 25 = 15 with firstOffset 2 and secondOffset 9 gives 15, 13, 24, 6. By
            // contrast, 12 - 8 = 4 with firstOffset 5 gives -1, and a new round is drawn.
            if (randomNumberWord.equalsIgnoreCase("zero")) {
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer - firstOffset;
                wrongAnswerTwo = correctAnswer + secondOffset;
                wrongAnswerThree = correctAnswer - secondOffset;

                if (wrongAnswerOne < 0) {
                    setupEasyRound();
                }
                if (wrongAnswerThree < 0) {
                    setupEasyRound();
                }

            } else if (randomNumberWord.equalsIgnoreCase("one")) {
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer + firstOffset;
                wrongAnswerTwo = correctAnswer - secondOffset;
                wrongAnswerThree = correctAnswer + secondOffset;
                if (wrongAnswerTwo < 0) {
                    setupEasyRound();
                }

            } else if (randomNumberWord.equalsIgnoreCase("two")) {
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer + firstOffset;
                wrongAnswerTwo = correctAnswer + 2;
                wrongAnswerThree = correctAnswer + secondOffset;
                if (wrongAnswerTwo < 0) {
                    setupEasyRound();
                }

            } else if (randomNumberWord.equalsIgnoreCase("three")) {
                correctAnswer = firstNumber - secondNumber;
                wrongAnswerOne = correctAnswer - firstOffset;
                wrongAnswerTwo = correctAnswer - 2;
                wrongAnswerThree = correctAnswer - 3;
                if (wrongAnswerOne < 0) {
                    setupEasyRound();
                }
            }

        }
        // Regenerate the round when two options are equal
        if (correctAnswer == wrongAnswerOne) {
            // Example: pattern two on 15 with firstOffset 2 gives 17 twice, so a new round is
            // drawn.
            setupEasyRound();
        }
        if (wrongAnswerOne == wrongAnswerTwo) {
            setupEasyRound();
        }
        if (wrongAnswerTwo == wrongAnswerThree) {
            setupEasyRound();
        }
        if (correctAnswer == wrongAnswerThree) {
            setupEasyRound();
        }
        if (wrongAnswerOne == wrongAnswerThree) {
            setupEasyRound();
        }
        if (correctAnswer == wrongAnswerTwo) {
            setupEasyRound();
        }

        choices.clear();
        choices.add(correctAnswer);
        choices.add(wrongAnswerOne);
        choices.add(wrongAnswerTwo);
        choices.add(wrongAnswerThree);
        Collections.shuffle(choices);

        optionOneView.setText(choices.get(0).toString());
        optionTwoView.setText(choices.get(1).toString());
        optionThreeView.setText(choices.get(2).toString());
        optionFourView.setText(Integer.toString(choices.get(3)));


        optionOneView.setBackground(getResources().getDrawable(R.drawable.option_a, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.option_b, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.option_c, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.option_d, null));

        optionALayout.setBackgroundResource(0);
        optionBLayout.setBackgroundResource(0);
        optionCLayout.setBackgroundResource(0);
        optionDLayout.setBackgroundResource(0);

        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);

    }

    /**
     * Builds a Hard round: numbers in 0..499 with no redraw loop, the mascot hidden and a fresh
     * 30-second countdown started before the numbers are drawn. Each recursive retry cancels the
     * timer its caller started and starts its own, so only the last one keeps running.
     */
    public void setupHardRound() {
        level = "Hard";
        mascotImage.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);

        // Stops the previous round's timer, or the one a retrying caller just started, so one
        // countdown is left running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 30000 ms counted in 1000 ms steps. The callbacks read the views and correctAnswer when
        // they fire, so they act on whichever round is showing at that moment.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, not zero-padded: 29400 ms shows "00:29" and 5000 ms shows
                // "00:5".
                timerView.setText("00:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                // On expiry, highlights the row holding the answer, locks all options and scores
                // the round as wrong.
                if (optionOneView.getText().equals(Integer.toString(correctAnswer))) {
                    optionALayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                }
                if (optionTwoView.getText().equals(Integer.toString(correctAnswer))) {
                    optionBLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                }
                if (optionThreeView.getText().equals(Integer.toString(correctAnswer))) {
                    optionCLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                }
                if (optionFourView.getText().equals(Integer.toString(correctAnswer))) {
                    optionDLayout.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                }
                optionOneView.setEnabled(false);
                optionTwoView.setEnabled(false);
                optionThreeView.setEnabled(false);
                optionFourView.setEnabled(false);
                // A timeout counts like a wrong tap: wrongAnswerCount and selectedAnswerCount rise
                // by one, and the first scored round also adds one to totalAnswerCount.
                wrongAnswerCount++;
                selectedAnswerCount++;
                if (selectedAnswerCount == 1) {
                    totalAnswerCount++;
                }
                // The countdown text is replaced by this word until the next Hard round writes
                // seconds again.
                timerView.setText("Timeout");

            }
        }.start();

        // Hard and Medium have no redraw loop, so secondNumber may exceed firstNumber. For 120 -
        // 300 = -180, every pattern's negative check fires: "zero" and "three" through
        // wrongAnswerOne, "one" through wrongAnswerTwo and "two" through correctAnswer. A new
        // round is then drawn.
        firstNumber = randomFirst.nextInt(500);
        secondNumber = randomSecond.nextInt(500);
        firstOffset = randomFirstOffset.nextInt(maxFirstOffset - minFirstOffset + 1) + minFirstOffset;
        secondOffset = randomSecondOffset.nextInt(maxSecondOffset - minSecondOffset + 1) + minSecondOffset;

        // The numbers are shown before any check runs; a retry writes new ones over them.
        numberOneView.setText(Integer.toString(firstNumber));
        numberTwoView.setText(Integer.toString(secondNumber));
        chooseRandomWord();
        Log.e("rnstring", " = " + randomNumberWord.toString());
        if (randomNumberWord.equalsIgnoreCase("zero")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer - firstOffset;
            wrongAnswerTwo = correctAnswer + secondOffset;
            wrongAnswerThree = correctAnswer - secondOffset;

            if (wrongAnswerOne < 0) {
                setupHardRound();
            }
            if (wrongAnswerThree < 0) {
                setupHardRound();
            }

        } else if (randomNumberWord.equalsIgnoreCase("one")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer + firstOffset;
            wrongAnswerTwo = correctAnswer - secondOffset;
            wrongAnswerThree = correctAnswer + secondOffset;
            if (wrongAnswerTwo < 0) {
                setupHardRound();
            }

        } else if (randomNumberWord.equalsIgnoreCase("two")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer + firstOffset;
            wrongAnswerTwo = correctAnswer + 2;
            wrongAnswerThree = correctAnswer + secondOffset;
            if (correctAnswer < 0) {
                setupHardRound();
            }

        } else if (randomNumberWord.equalsIgnoreCase("three")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer - firstOffset;
            wrongAnswerTwo = correctAnswer - 2;
            wrongAnswerThree = correctAnswer - 3;
            if (wrongAnswerOne < 0) {
                setupHardRound();
            }
        }

        // Regenerate the round when two options are equal
        if (correctAnswer == wrongAnswerOne) {
            setupHardRound();
        }
        if (wrongAnswerOne == wrongAnswerTwo) {
            setupHardRound();
        }
        if (wrongAnswerTwo == wrongAnswerThree) {
            setupHardRound();
        }
        if (correctAnswer == wrongAnswerThree) {
            setupHardRound();
        }
        if (wrongAnswerOne == wrongAnswerThree) {
            setupHardRound();
        }
        if (correctAnswer == wrongAnswerTwo) {
            setupHardRound();
        }

        choices.clear();
        choices.add(correctAnswer);
        choices.add(wrongAnswerOne);
        choices.add(wrongAnswerTwo);
        choices.add(wrongAnswerThree);
        Collections.shuffle(choices);

        optionOneView.setText(choices.get(0).toString());
        optionTwoView.setText(choices.get(1).toString());
        optionThreeView.setText(choices.get(2).toString());
        optionFourView.setText(Integer.toString(choices.get(3)));


        optionOneView.setBackground(getResources().getDrawable(R.drawable.option_a, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.option_b, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.option_c, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.option_d, null));

        optionALayout.setBackgroundResource(0);
        optionBLayout.setBackgroundResource(0);
        optionCLayout.setBackgroundResource(0);
        optionDLayout.setBackgroundResource(0);

        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);

    }

    /**
     * Builds a Medium round: numbers in 0..199, no redraw loop, no timer and the mascot shown. Its
     * patterns and negative checks match Hard's.
     */
    public void setupMediumRound() {
        level = "Medium";
        timerView.setVisibility(View.INVISIBLE);
        mascotImage.setVisibility(View.VISIBLE);


        // Equal draws, such as 80 - 80 = 0, pass only pattern two, giving options 0, firstOffset,
        // 2 and secondOffset. The other three patterns subtract from 0 and fail their checks.
        firstNumber = randomFirst.nextInt(200);
        secondNumber = randomSecond.nextInt(200);
        firstOffset = randomFirstOffset.nextInt(maxFirstOffset - minFirstOffset + 1) + minFirstOffset;
        secondOffset = randomSecondOffset.nextInt(maxSecondOffset - minSecondOffset + 1) + minSecondOffset;

        numberOneView.setText(Integer.toString(firstNumber));
        numberTwoView.setText(Integer.toString(secondNumber));
        chooseRandomWord();
        Log.e("rnstring", " = " + randomNumberWord.toString());
        if (randomNumberWord.equalsIgnoreCase("zero")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer - firstOffset;
            wrongAnswerTwo = correctAnswer + secondOffset;
            wrongAnswerThree = correctAnswer - secondOffset;

            if (wrongAnswerOne < 0) {
                setupMediumRound();
            }
            if (wrongAnswerThree < 0) {
                setupMediumRound();
            }

        } else if (randomNumberWord.equalsIgnoreCase("one")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer + firstOffset;
            wrongAnswerTwo = correctAnswer - secondOffset;
            wrongAnswerThree = correctAnswer + secondOffset;
            if (wrongAnswerTwo < 0) {
                setupMediumRound();
            }

        } else if (randomNumberWord.equalsIgnoreCase("two")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer + firstOffset;
            wrongAnswerTwo = correctAnswer + 2;
            wrongAnswerThree = correctAnswer + secondOffset;
            if (correctAnswer < 0) {
                setupMediumRound();
            }

        } else if (randomNumberWord.equalsIgnoreCase("three")) {
            correctAnswer = firstNumber - secondNumber;
            wrongAnswerOne = correctAnswer - firstOffset;
            wrongAnswerTwo = correctAnswer - 2;
            wrongAnswerThree = correctAnswer - 3;
            if (wrongAnswerOne < 0) {
                setupMediumRound();
            }
        }

        // Regenerate the round when two options are equal
        if (correctAnswer == wrongAnswerOne) {
            setupMediumRound();
        }
        if (wrongAnswerOne == wrongAnswerTwo) {
            setupMediumRound();
        }
        if (wrongAnswerTwo == wrongAnswerThree) {
            setupMediumRound();
        }
        if (correctAnswer == wrongAnswerThree) {
            setupMediumRound();
        }
        if (wrongAnswerOne == wrongAnswerThree) {
            setupMediumRound();
        }
        if (correctAnswer == wrongAnswerTwo) {
            setupMediumRound();
        }

        choices.clear();
        choices.add(correctAnswer);
        choices.add(wrongAnswerOne);
        choices.add(wrongAnswerTwo);
        choices.add(wrongAnswerThree);
        Collections.shuffle(choices);

        optionOneView.setText(choices.get(0).toString());
        optionTwoView.setText(choices.get(1).toString());
        optionThreeView.setText(choices.get(2).toString());
        optionFourView.setText(Integer.toString(choices.get(3)));


        optionOneView.setBackground(getResources().getDrawable(R.drawable.option_a, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.option_b, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.option_c, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.option_d, null));

        optionALayout.setBackgroundResource(0);
        optionBLayout.setBackgroundResource(0);
        optionCLayout.setBackgroundResource(0);
        optionDLayout.setBackgroundResource(0);

        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);

    }

    /** Stops a Hard countdown and frees the last sound's player when the screen goes. */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
