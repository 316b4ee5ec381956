/*
 * Runs a four-choice multiplication quiz at the level named by the "level" Intent extra. onCreate
 * sets up the views and calls one of four round generators. Each generator draws two operands and
 * two offsets and builds three wrong answers from one of four patterns; it calls itself again when
 * a checked option is negative or any two options are equal, then shuffles the four values into
 * the option views. onClick scores a tapped option against correctAnswer, draws a new round on
 * Next, and on Finish passes the counters to FinalScoreActivity. The generators, onClick and the
 * Hard countdown share the instance fields for operands, answers and counters, so every tap is
 * scored against the round generated last.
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
 * The Activity is its own click listener for the four options, Next and Finish, so onClick
 * dispatches on the clicked view's id.
 */
public class MulActivity extends AppCompatActivity implements View.OnClickListener {

    // ── Operation state ────────────────────────────────────────────────────────
    public int firstNumber, secondNumber;
    /**
     * Each max field must be at least its min field. Otherwise the bound passed to nextInt is
     * zero or negative, and Random throws IllegalArgumentException.
     */
    public int offsetOneMin   = 1;
    public int offsetOneMax   = 5;
    public int offsetTwoMin   = 5;
    public int offsetTwoMax   = 10;
    /**
     * Per-round offsets drawn inclusively from the min and max fields above, so offsetOne is 1..5
     * and offsetTwo is 5..10 with the defaults; the generators add, subtract or multiply them to
     * make wrong answers.
     */
    public int offsetOne, offsetTwo;
    /**
     * Set by each generator and read later by onClick, highlightCorrectOptions and the Hard
     * timeout, which compare its decimal text with the option texts.
     */
    public int correctAnswer;

    // The correct answer and the three wrong ones, shuffled before display
    public List<Integer> optionValues = new ArrayList<>();
    /**
     * Wrong answers built from the operands and offsets by the pattern in caseName; the generators
     * redraw when any two of these and correctAnswer are equal.
     */
    public int wrongAnswerOne, wrongAnswerTwo, wrongAnswerThree;

    /**
     * Raw "level" extra, compared case-insensitively with Easy, Very_Easy, Medium and Hard at
     * start and on each Next press.
     */
    public String difficulty;
    /**
     * rightCount grows on a right tap, wrongCount on a wrong tap or a timeout, selectedCount on
     * each tap or timeout, and totalCount on each Next press plus once for the first question; all
     * four go to FinalScoreActivity.
     */
    public int rightCount = 0, wrongCount = 0, totalCount = 0, selectedCount = 0;
    public int nextCount = 0;
    /**
     * Name of the wrong-answer pattern chosen by pickRandomCase: zero, one, two or three.
     */
    public String caseName;
    /**
     * Display form of the level written by each generator, such as "Very Easy" with a space where
     * the extra has Very_Easy; Finish sends this rather than difficulty.
     */
    public String difficultyLabel;

    // ── RNG instances ──────────────────────────────────────────────────────────
    public Random firstRandom, secondRandom, offsetOneRandom, offsetTwoRandom;

    // ── Widgets ────────────────────────────────────────────────────────────────
    public TextView numberOneText, operationText, numberTwoText, answerText;
    public TextView optionOneText, optionTwoText, optionThreeText, optionFourText;
    /**
     * Containers behind the four option texts; the right and wrong drawables go on these, and
     * resetOptionBackgrounds clears them.
     */
    public LinearLayout optionALayout, optionBLayout, optionCLayout, optionDLayout;
    public ImageView finishImage, nextImage;
    public TextView timerText; // countdown timer
    /**
     * Shown at every level except Hard, where the timer is shown instead.
     */
    public ImageView mickeyImage;

    // ── Timer / sound / animation ──────────────────────────────────────────────
    public CountDownTimer countDownTimer;
    /**
     * Loaded once from assets in onCreate and applied to the operand, answer, option and timer
     * texts.
     */
    public Typeface typeface;
    /**
     * Holds the player of the most recently started sound; each new sound resets and releases it
     * before creating the next, and onDestroy releases the last one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Loaded in onCreate and replayed on the Next arrow after each new untimed round.
     */
    public Animation slideInAnimation;


    /**
     * Builds the screen and the first round. The launching Intent must carry a "level" string.
     * Hard returns right after its first round, before the Next arrow gets the slide-in, and an
     * unrecognised level shows a toast and generates no round.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_mul );

        // ── Wire up widgets ────────────────────────────────────────────────────
        numberOneText  = findViewById( R.id.tvone );
        operationText  = findViewById( R.id.tvOperation );
        numberTwoText  = findViewById( R.id.tvtwo );
        answerText     = findViewById( R.id.tvAns );
        optionOneText  = findViewById( R.id.optionone );
        optionTwoText  = findViewById( R.id.optiontwo );
        optionThreeText= findViewById( R.id.optionthree );
        optionFourText = findViewById( R.id.optionfour );
        finishImage    = findViewById( R.id.ivFinish );
        nextImage      = findViewById( R.id.ivNext );
        mickeyImage    = findViewById( R.id.ivMickey );
        optionALayout  = findViewById( R.id.llOptionA );
        optionBLayout  = findViewById( R.id.llOptionB );
        optionCLayout  = findViewById( R.id.llOptionC );
        optionDLayout  = findViewById( R.id.llOptionD );
        timerText      = findViewById( R.id.timer );

        optionOneText.setOnClickListener( this );
        optionTwoText.setOnClickListener( this );
        optionThreeText.setOnClickListener( this );
        optionFourText.setOnClickListener( this );
        nextImage.setOnClickListener( this );
        finishImage.setOnClickListener( this );

        typeface   = Typeface.createFromAsset( getAssets(), "guava_candy.ttf" );
        difficulty = getIntent().getStringExtra( "level" );

        slideInAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_in_left );

        numberOneText.setTypeface( typeface );
        operationText.setTypeface( typeface );
        numberTwoText.setTypeface( typeface );
        answerText.setTypeface( typeface );
        optionOneText.setTypeface( typeface );
        optionTwoText.setTypeface( typeface );
        optionThreeText.setTypeface( typeface );
        optionFourText.setTypeface( typeface );
        timerText.setTypeface( typeface );

        // Separate generators for each operand and offset; pickRandomCase uses a fresh Random of
        // its own on each call.
        firstRandom    = new Random();
        secondRandom   = new Random();
        offsetOneRandom= new Random();
        offsetTwoRandom= new Random();

        difficulty = getIntent().getStringExtra( "level" );
        // equalsIgnoreCase accepts any casing, so "easy" or "HARD" select the same generators.
        if (difficulty.equalsIgnoreCase( "Easy" )) {
            generateEasyRound();
        } else if (difficulty.equalsIgnoreCase( "Very_Easy" )) {
            generateVeryEasyRound();
        } else if (difficulty.equalsIgnoreCase( "Medium" )) {
            generateMediumRound();
        } else if (difficulty.equalsIgnoreCase( "Hard" )) {
            generateHardRound();
            // Hard skips the arrow animation below; its round has already started a 30-second
            // countdown.
            return;
        } else {
            Toast.makeText( this, "No Data Found", Toast.LENGTH_SHORT ).show();
            return;
        }
        // setAnimation attaches the slide-in to the arrow here, while onClick uses startAnimation
        // for later rounds.
        nextImage.setAnimation( slideInAnimation );
    }

    /**
     * Handles every tap. An answer scores the current round from the displayed texts and disables
     * the options until the next generator re-enables them. Next draws a new round at the same
     * level, and Finish hands the counters to the score screen.
     */
    @Override
    public void onClick(View view) {
        TextView chosenOption = null;
        // An answer stops the Hard countdown so its timeout cannot also count the question.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        switch (view.getId()) {
            case R.id.ivFinish:
                // The score screen receives the four counters, the display label from
                // difficultyLabel and the operation name under these keys.
                Intent intent = new Intent( this, FinalScoreActivity.class );
                intent.putExtra( "rightAns", rightCount );
                intent.putExtra( "wrongAns", wrongCount );
                intent.putExtra( "total", totalCount );
                intent.putExtra( "selectedAns", selectedCount );
                intent.putExtra( "level", difficultyLabel );
                intent.putExtra( "operation", "Multiplication" );
                startActivity( intent );
                // finish removes this quiz from the back stack, so going back from the score
                // screen does not return to it.
                finish();
                break;

            case R.id.ivNext:
                // Clears the revealed product so it is not shown next to the new operands.
                answerText.setText( "" );
                nextCount++;
                // Each Next press counts one more question; the first question is counted by its
                // first answer or timeout instead.
                totalCount++;

                // Releases the previous sound's player before the navigation sound takes its
                // place.
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create( this, R.raw.nav );
                mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
                mediaPlayer.start();

                // The level chosen at start is drawn again; difficulty is written only in
                // onCreate.
                if (difficulty.equalsIgnoreCase( "Easy" )) {
                    generateEasyRound();
                } else if (difficulty.equalsIgnoreCase( "Very_Easy" )) {
                    generateVeryEasyRound();
                } else if (difficulty.equalsIgnoreCase( "Medium" )) {
                    generateMediumRound();
                } else if (difficulty.equalsIgnoreCase( "Hard" )) {
                    // The tap already cancelled the timer at the top; this cancels it again and
                    // shows the timer view, which an answer had hidden, before the new round
                    // starts a fresh countdown.
                    countDownTimer.cancel();
                    timerText.setVisibility( View.VISIBLE );
                    generateHardRound();
                    // Hard breaks here, so its Next arrow does not replay the slide-in.
                    break;
                } else {
                    // With an unrecognised level no new round is drawn, though nextCount and
                    // totalCount have already grown and the sound has played.
                    break;
                }
                // Replays the arrow's slide-in for the three untimed levels.
                nextImage.startAnimation( slideInAnimation );
                break;

            // Each option case follows the same steps: count the tap, hide the timer, compare the
            // tapped text with correctAnswer, then colour, lock, play a sound and score.
            case R.id.optionone:
                selectedCount++;
                // The first answer counts the first question, since no Next press precedes the
                // first round. Example: answer, Next, answer gives totalCount 2.
                if (selectedCount == 1) {
                    totalCount++;
                }
                // This also runs outside Hard, where the timer is already invisible.
                timerText.setVisibility( View.INVISIBLE );
                chosenOption = optionOneText;
                // The option text was written with Integer.toString of its value, so the same
                // conversion of correctAnswer identifies the right option.
                if (chosenOption.getText().equals( Integer.toString( correctAnswer ) )) {
                    optionALayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
                    // The three other options are disabled here, and setOptionsEnabled then
                    // disables all four, including the tapped one, so the round cannot be answered
                    // twice.
                    optionTwoText.setEnabled( false );
                    optionThreeText.setEnabled( false );
                    optionFourText.setEnabled( false );
                    setOptionsEnabled( false );
                    playCorrectSound();
                    rightCount++;
                } else {
                    // A wrong tap puts wrong_back on the tapped container, and
                    // highlightCorrectOptions then puts right_back on the correct one, so both
                    // show.
                    optionALayout.setBackground( getResources().getDrawable( R.drawable.wrong_back, null ) );
                    setOptionsEnabled( false );
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                // The correct product is revealed whatever was tapped and stays until Next clears
                // it.
                answerText.setText( Integer.toString( correctAnswer ) );
                break;

            // Same steps as the first option, here for the second text and container B.
            case R.id.optiontwo:
                selectedCount++;
                if (selectedCount == 1) {
                    totalCount++;
                }
                timerText.setVisibility( View.INVISIBLE );
                chosenOption = optionTwoText;
                if (chosenOption.getText().equals( Integer.toString( correctAnswer ) )) {
                    optionBLayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
                    optionOneText.setEnabled( false );
                    optionThreeText.setEnabled( false );
                    optionFourText.setEnabled( false );
                    setOptionsEnabled( false );
                    playCorrectSound();
                    rightCount++;
                } else {
                    optionBLayout.setBackground( getResources().getDrawable( R.drawable.wrong_back, null ) );
                    setOptionsEnabled( false );
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                answerText.setText( Integer.toString( correctAnswer ) );
                break;

            // Same steps, here for the third text and container C.
            case R.id.optionthree:
                selectedCount++;
                if (selectedCount == 1) {
                    totalCount++;
                }
                timerText.setVisibility( View.INVISIBLE );
                chosenOption = optionThreeText;
                if (chosenOption.getText().equals( Integer.toString( correctAnswer ) )) {
                    optionCLayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
                    optionTwoText.setEnabled( false );
                    optionOneText.setEnabled( false );
                    optionFourText.setEnabled( false );
                    setOptionsEnabled( false );
                    playCorrectSound();
                    rightCount++;
                } else {
                    optionCLayout.setBackground( getResources().getDrawable( R.drawable.wrong_back, null ) );
                    setOptionsEnabled( false );
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                answerText.setText( Integer.toString( correctAnswer ) );
                break;

            // Same steps, here for the fourth text and container D.
            case R.id.optionfour:
                selectedCount++;
                if (selectedCount == 1) {
                    totalCount++;
                }
                timerText.setVisibility( View.INVISIBLE );
                chosenOption = optionFourText;
                if (chosenOption.getText().equals( Integer.toString( correctAnswer ) )) {
                    optionDLayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
                    optionTwoText.setEnabled( false );
                    optionThreeText.setEnabled( false );
                    optionOneText.setEnabled( false );
                    setOptionsEnabled( false );
                    playCorrectSound();
                    rightCount++;
                } else {
                    optionDLayout.setBackground( getResources().getDrawable( R.drawable.wrong_back, null ) );
                    setOptionsEnabled( false );
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                answerText.setText( Integer.toString( correctAnswer ) );
                break;
        }
    }

    /**
     * Draws an untimed Easy round with operands 0..19, so products run 0..361. The values live in
     * fields, so a nested call made by a check overwrites them. The checks after that call and the
     * shuffle at the end then use the nested call's values, and the caller shows the round the
     * nested call settled on.
     */
    public void generateEasyRound() {

        // Recorded for the score screen; each generator writes its own level name here.
        difficultyLabel = "Easy";
        mickeyImage.setVisibility( View.VISIBLE );
        timerText.setVisibility( View.INVISIBLE );

        // Generate operands and wrong-answer offsets
        firstNumber  = firstRandom.nextInt(20);
        secondNumber = secondRandom.nextInt(20);
        // The max fields are inclusive upper bounds, not widths. With 1 and 5 this is nextInt(5)
        // + 1, giving 1..5.
        offsetOne    = offsetOneRandom.nextInt( (offsetOneMax - offsetOneMin) + 1 ) + offsetOneMin;
        offsetTwo    = offsetTwoRandom.nextInt( (offsetTwoMax - offsetTwoMin) + 1 ) + offsetTwoMin;

        numberOneText.setText( Integer.toString( firstNumber ) );
        numberTwoText.setText( Integer.toString( secondNumber ) );

        // Pick a random error category and compute all four options
        pickRandomCase();
        // Each case sets correctAnswer to the product and builds three wrong answers; the cases
        // differ only in how those are built.
        if (caseName.equalsIgnoreCase( "zero" )) {
            // Case zero example: 3 x 4 with offsets 2 and 7 gives 12 as correct, and 6, 28 and 7
            // as wrong answers.
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = firstNumber * offsetOne;
            wrongAnswerTwo   = secondNumber * offsetTwo;
            wrongAnswerThree = firstNumber + secondNumber;
        } else if (caseName.equalsIgnoreCase( "one" )) {
            correctAnswer    = firstNumber * secondNumber;
            // In case one only this value can go negative. For example, 0 x 7 with offsetOne 3
            // gives -3 and a redraw.
            wrongAnswerOne   = correctAnswer - offsetOne;
            wrongAnswerTwo   = secondNumber * offsetOne;
            wrongAnswerThree = firstNumber + secondNumber;
            if (wrongAnswerOne < 0) generateEasyRound(); // guard against negative options
        } else if (caseName.equalsIgnoreCase( "two" )) {
            correctAnswer    = firstNumber * secondNumber;
            // Case two only adds or multiplies non-negative values, so it needs no negative check.
            // For example, 3 x 4 with offsets 2 and 7 gives 14, 8 and 19.
            wrongAnswerOne   = correctAnswer + offsetOne;
            wrongAnswerTwo   = secondNumber * offsetOne;
            wrongAnswerThree = correctAnswer + offsetTwo;
        } else if (caseName.equalsIgnoreCase( "three" )) {
            correctAnswer    = firstNumber * secondNumber;
            // Case three subtracts 2 and both offsets, so it needs a product of at least
            // offsetTwo. For example, 2 x 2 = 4 with offsetTwo 5 gives -1 and a redraw.
            wrongAnswerOne   = correctAnswer - 2;
            wrongAnswerTwo   = correctAnswer - offsetOne;
            wrongAnswerThree = correctAnswer - offsetTwo;
            // Guard against negative options
            if (wrongAnswerTwo < 0)   generateEasyRound();
            if (wrongAnswerOne < 0)   generateEasyRound();
            if (wrongAnswerThree < 0) generateEasyRound();
        }

        // Regenerate if any two options collide
        boolean colliding = correctAnswer == wrongAnswerOne
                         || wrongAnswerOne == wrongAnswerTwo
                         || wrongAnswerTwo == wrongAnswerThree
                         || correctAnswer == wrongAnswerThree
                         || wrongAnswerOne == wrongAnswerThree
                         || correctAnswer == wrongAnswerTwo;
        // Examples: 0 x 5 in case zero makes correctAnswer and wrongAnswerOne both 0, and case
        // three with offsetOne 2 makes wrongAnswerOne and wrongAnswerTwo equal; either one
        // triggers a redraw.
        if (colliding) generateEasyRound();

        // Shuffle the four options
        optionValues.clear();
        // optionValues is reused each round, hence the clear above. The correct value's position
        // after shuffling is random, and onClick finds it by text, not by index.
        optionValues.add( correctAnswer );
        optionValues.add( wrongAnswerOne );
        optionValues.add( wrongAnswerTwo );
        optionValues.add( wrongAnswerThree );
        Collections.shuffle( optionValues );

        optionOneText.setText( Integer.toString( optionValues.get( 0 ) ) );
        optionTwoText.setText( Integer.toString( optionValues.get( 1 ) ) );
        optionThreeText.setText( Integer.toString( optionValues.get( 2 ) ) );
        optionFourText.setText( Integer.toString( optionValues.get( 3 ) ) );

        // Clears the previous round's right and wrong marks and re-enables the options that the
        // last answer or timeout disabled.
        resetOptionBackgrounds();
        setOptionsEnabled( true );
    }

    /**
     * Draws an untimed Very Easy round with operands 1..10, so products run 1..100. It uses the
     * same offsets, checks and shuffle as Easy, but a different pattern for case one.
     */
    public void generateVeryEasyRound() {

        difficultyLabel = "Very Easy";
        timerText.setVisibility( View.INVISIBLE );
        mickeyImage.setVisibility( View.VISIBLE );

        // Operands from 1 to 10
        firstNumber  = firstRandom.nextInt(10) + 1;
        secondNumber = secondRandom.nextInt(10) + 1;
        offsetOne    = offsetOneRandom.nextInt( (offsetOneMax - offsetOneMin) + 1 ) + offsetOneMin;
        offsetTwo    = offsetTwoRandom.nextInt( (offsetTwoMax - offsetTwoMin) + 1 ) + offsetTwoMin;

        numberOneText.setText( Integer.toString( firstNumber ) );
        numberTwoText.setText( Integer.toString( secondNumber ) );

        pickRandomCase();
        // Logs the chosen case at error level under the tag rnstring; the Medium and Hard
        // generators do the same.
        Log.e( "rnstring", " = " + caseName.toString() );
        if (caseName.equalsIgnoreCase( "zero" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = firstNumber * offsetOne;
            wrongAnswerTwo   = secondNumber * offsetTwo;
            wrongAnswerThree = firstNumber + secondNumber;
        } else if (caseName.equalsIgnoreCase( "one" )) {
            correctAnswer    = firstNumber * secondNumber;
            // Case one here multiplies the product by offsetOne, so offsetOne 1 repeats
            // correctAnswer and forces a redraw. For example, 3 x 4 with offsets 1 and 6 gives 12
            // twice.
            wrongAnswerOne   = correctAnswer * offsetOne;
            wrongAnswerTwo   = secondNumber * offsetTwo;
            wrongAnswerThree = firstNumber + secondNumber;
        } else if (caseName.equalsIgnoreCase( "two" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer + offsetOne;
            wrongAnswerTwo   = secondNumber * offsetOne;
            wrongAnswerThree = correctAnswer + offsetTwo;
        } else if (caseName.equalsIgnoreCase( "three" )) {
            // With operands of at least 1, case three passes only when the product reaches
            // offsetTwo. For example, 1 x 1 makes wrongAnswerOne -1, which forces a redraw.
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer - 2;
            wrongAnswerTwo   = correctAnswer - offsetOne;
            wrongAnswerThree = correctAnswer - offsetTwo;
            if (wrongAnswerTwo < 0)   generateVeryEasyRound();
            if (wrongAnswerOne < 0)   generateVeryEasyRound();
            if (wrongAnswerThree < 0) generateVeryEasyRound();
        }

        // Collision check
        if (correctAnswer == wrongAnswerOne
                || wrongAnswerOne == wrongAnswerTwo
                || wrongAnswerTwo == wrongAnswerThree
                || correctAnswer == wrongAnswerThree
                || wrongAnswerOne == wrongAnswerThree
                || correctAnswer == wrongAnswerTwo) {
            generateVeryEasyRound();
        }

        // Shuffle the four options
        optionValues.clear();
        optionValues.add( correctAnswer );
        optionValues.add( wrongAnswerOne );
        optionValues.add( wrongAnswerTwo );
        optionValues.add( wrongAnswerThree );
        Collections.shuffle( optionValues );

        optionOneText.setText( Integer.toString( optionValues.get( 0 ) ) );
        optionTwoText.setText( Integer.toString( optionValues.get( 1 ) ) );
        optionThreeText.setText( Integer.toString( optionValues.get( 2 ) ) );
        optionFourText.setText( Integer.toString( optionValues.get( 3 ) ) );

        resetOptionBackgrounds();
        setOptionsEnabled( true );
    }

    /**
     * Draws an untimed Medium round with operands 0..49, so products reach 2401, using the same
     * four wrong-answer patterns as Hard.
     */
    public void generateMediumRound() {
        difficultyLabel = "Medium";
        mickeyImage.setVisibility( View.VISIBLE );
        timerText.setVisibility( View.INVISIBLE );

        firstNumber  = firstRandom.nextInt(50);
        secondNumber = secondRandom.nextInt(50);
        offsetOne    = offsetOneRandom.nextInt( (offsetOneMax - offsetOneMin) + 1 ) + offsetOneMin;
        offsetTwo    = offsetTwoRandom.nextInt( (offsetTwoMax - offsetTwoMin) + 1 ) + offsetTwoMin;

        numberOneText.setText( Integer.toString( firstNumber ) );
        numberTwoText.setText( Integer.toString( secondNumber ) );

        pickRandomCase();
        Log.e( "rnstring", " = " + caseName.toString() );
        if (caseName.equalsIgnoreCase( "zero" )) {
            correctAnswer    = firstNumber * secondNumber;
            // Case zero here adds the offset to the second operand instead of multiplying it. For
            // example, 6 x 7 with offsets 3 and 8 gives 126, 15 and 13 around the correct 42.
            wrongAnswerOne   = correctAnswer * offsetOne;
            wrongAnswerTwo   = secondNumber + offsetTwo;
            wrongAnswerThree = firstNumber + secondNumber;
        } else if (caseName.equalsIgnoreCase( "one" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer + offsetOne;
            wrongAnswerTwo   = correctAnswer + offsetTwo;
            // Adding the first operand repeats correctAnswer when that operand is 0, and equals
            // wrongAnswerOne when it equals offsetOne; either one leads to a redraw.
            wrongAnswerThree = correctAnswer + firstNumber;
        } else if (caseName.equalsIgnoreCase( "two" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer + offsetOne;
            wrongAnswerTwo   = secondNumber * offsetOne;
            wrongAnswerThree = correctAnswer + offsetTwo;
        } else if (caseName.equalsIgnoreCase( "three" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer - 2;
            wrongAnswerTwo   = correctAnswer - offsetOne;
            wrongAnswerThree = correctAnswer - offsetTwo;
            if (wrongAnswerTwo < 0)   generateMediumRound();
            if (wrongAnswerOne < 0)   generateMediumRound();
            if (wrongAnswerThree < 0) generateMediumRound();
        }

        if (correctAnswer == wrongAnswerOne
                || wrongAnswerOne == wrongAnswerTwo
                || wrongAnswerTwo == wrongAnswerThree
                || correctAnswer == wrongAnswerThree
                || wrongAnswerOne == wrongAnswerThree
                || correctAnswer == wrongAnswerTwo) {
            generateMediumRound();
        }

        // Shuffle the four options
        optionValues.clear();
        optionValues.add( correctAnswer );
        optionValues.add( wrongAnswerOne );
        optionValues.add( wrongAnswerTwo );
        optionValues.add( wrongAnswerThree );
        Collections.shuffle( optionValues );

        optionOneText.setText( Integer.toString( optionValues.get( 0 ) ) );
        optionTwoText.setText( Integer.toString( optionValues.get( 1 ) ) );
        optionThreeText.setText( Integer.toString( optionValues.get( 2 ) ) );
        optionFourText.setText( Integer.toString( optionValues.get( 3 ) ) );

        resetOptionBackgrounds();
        setOptionsEnabled( true );
    }

    /**
     * Starts a timed Hard round with a fresh 30-second countdown and operands 0..99, so products
     * reach 9801. The timer starts before the operands are drawn, and a nested call from a check
     * cancels it and starts another.
     */
    public void generateHardRound() {
        difficultyLabel = "Hard";
        // GONE takes the image out of the layout, unlike the INVISIBLE used for the timer at other
        // levels.
        mickeyImage.setVisibility( View.GONE );
        timerText.setVisibility( View.VISIBLE );

        // Reset countdown timer (30 seconds per question)
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every second for 30 seconds; onFinish runs only if no tap or new round cancels it
        // first.
        countDownTimer = new CountDownTimer( 30000, 1000 ) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left after "00:" without padding, so 9500 ms remaining
                // displays as 00:9.
                timerText.setText( "00:" + millisUntilFinished / 1000 );
            }

            @Override
            public void onFinish() {
                // A timeout counts as a wrong answer and as a selection. On the first question it
                // also counts that question, the same way a click does.
                countDownTimer.cancel();
                // A timeout marks the correct option and locks all four, but leaves the answer
                // text empty and plays no sound.
                highlightCorrectOptions();
                setOptionsEnabled( false );
                wrongCount++;
                selectedCount++;
                if (selectedCount == 1) {
                    totalCount++;
                }
                // Replaces the seconds with the word Timeout; the timer view stays visible until
                // the next round.
                timerText.setText( "Timeout" );
            }
        }.start();

        // Hard uses operands up to 99
        firstNumber  = firstRandom.nextInt(100);
        secondNumber = secondRandom.nextInt(100);
        offsetOne    = offsetOneRandom.nextInt( (offsetOneMax - offsetOneMin) + 1 ) + offsetOneMin;
        offsetTwo    = offsetTwoRandom.nextInt( (offsetTwoMax - offsetTwoMin) + 1 ) + offsetTwoMin;

        numberOneText.setText( Integer.toString( firstNumber ) );
        numberTwoText.setText( Integer.toString( secondNumber ) );

        pickRandomCase();
        Log.e( "rnstring", " = " + caseName.toString() );
        if (caseName.equalsIgnoreCase( "zero" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer * offsetOne;
            wrongAnswerTwo   = secondNumber + offsetTwo;
            wrongAnswerThree = firstNumber + secondNumber;
        } else if (caseName.equalsIgnoreCase( "one" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer + offsetOne;
            wrongAnswerTwo   = correctAnswer + offsetTwo;
            wrongAnswerThree = correctAnswer + firstNumber;
        } else if (caseName.equalsIgnoreCase( "two" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer + offsetOne;
            wrongAnswerTwo   = secondNumber * offsetOne;
            wrongAnswerThree = correctAnswer + offsetTwo;
        } else if (caseName.equalsIgnoreCase( "three" )) {
            correctAnswer    = firstNumber * secondNumber;
            wrongAnswerOne   = correctAnswer - 2;
            wrongAnswerTwo   = correctAnswer - offsetOne;
            wrongAnswerThree = correctAnswer - offsetTwo;
            if (wrongAnswerTwo < 0)   generateHardRound();
            if (wrongAnswerOne < 0)   generateHardRound();
            if (wrongAnswerThree < 0) generateHardRound();
        }

        if (correctAnswer == wrongAnswerOne
                || wrongAnswerOne == wrongAnswerTwo
                || wrongAnswerTwo == wrongAnswerThree
                || correctAnswer == wrongAnswerThree
                || wrongAnswerOne == wrongAnswerThree
                || correctAnswer == wrongAnswerTwo) {
            // A redraw here also restarts the countdown, because the nested call replaces the
            // timer.
            generateHardRound();
        }

        // Shuffle the four options
        optionValues.clear();
        optionValues.add( correctAnswer );
        optionValues.add( wrongAnswerOne );
        optionValues.add( wrongAnswerTwo );
        optionValues.add( wrongAnswerThree );
        Collections.shuffle( optionValues );

        optionOneText.setText( Integer.toString( optionValues.get( 0 ) ) );
        optionTwoText.setText( Integer.toString( optionValues.get( 1 ) ) );
        optionThreeText.setText( Integer.toString( optionValues.get( 2 ) ) );
        optionFourText.setText( Integer.toString( optionValues.get( 3 ) ) );

        resetOptionBackgrounds();
        setOptionsEnabled( true );
    }

    // ── Helper methods ─────────────────────────────────────────────────────────

    /** Picks one of four error-category cases at random. */
    public void pickRandomCase() {
        // Each call makes a new Random. Every result of nextInt(4) maps to a name, so caseName is
        // set after each call and each case has a one in four chance.
        int r = new Random().nextInt(4);
        if      (r == 0) caseName = "zero";
        else if (r == 1) caseName = "one";
        else if (r == 2) caseName = "two";
        else if (r == 3) caseName = "three";
    }

    /** Restores all option backgrounds to their default drawables. */
    public final void resetOptionBackgrounds() {
        // The option texts get their per-letter drawables back, and the containers lose any right
        // or wrong background, because resource id 0 clears it.
        optionOneText.setBackground( getResources().getDrawable( R.drawable.option_a, null ) );
        optionTwoText.setBackground( getResources().getDrawable( R.drawable.option_b, null ) );
        optionThreeText.setBackground( getResources().getDrawable( R.drawable.option_c, null ) );
        optionFourText.setBackground( getResources().getDrawable( R.drawable.option_d, null ) );
        optionALayout.setBackgroundResource( 0 );
        optionBLayout.setBackgroundResource( 0 );
        optionCLayout.setBackgroundResource( 0 );
        optionDLayout.setBackgroundResource( 0 );
    }

    /** Enables or disables all four option text views. */
    public final void setOptionsEnabled(boolean enabled) {
        // Disabled views deliver no clicks, and that is what blocks a second answer until the next
        // round.
        optionOneText.setEnabled( enabled );
        optionTwoText.setEnabled( enabled );
        optionThreeText.setEnabled( enabled );
        optionFourText.setEnabled( enabled );
    }

    /** Shows the right-answer background on whichever option is correct. */
    public final void highlightCorrectOptions() {
        // Matches by text against correctAnswer; when the four values are distinct, only one
        // container is marked.
        if (optionOneText.getText().equals( Integer.toString( correctAnswer ) )) {
            optionALayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
        }
        if (optionTwoText.getText().equals( Integer.toString( correctAnswer ) )) {
            optionBLayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
        }
        if (optionThreeText.getText().equals( Integer.toString( correctAnswer ) )) {
            optionCLayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
        }
        if (optionFourText.getText().equals( Integer.toString( correctAnswer ) )) {
            optionDLayout.setBackground( getResources().getDrawable( R.drawable.right_back, null ) );
        }
    }

    /** Plays the correct-answer sound effect. */
    public final void playCorrectSound() {
        if (mediaPlayer != null) {
            // The old player is reset and released, and a new one is created for each sound rather
            // than reused.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // MediaPlayer.create returns a prepared player for the raw resource, so start can follow
        // at once.
        mediaPlayer = MediaPlayer.create( this, R.raw.correct );
        mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
        mediaPlayer.start();
    }

    /** Plays the wrong-answer sound effect. */
    public final void playWrongSound() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Same replacement steps as playCorrectSound, with the wrong-answer clip.
        mediaPlayer = MediaPlayer.create( this, R.raw.abc );
        mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
        mediaPlayer.start();
    }

    /** Stops a Hard countdown and frees the last sound's player when the screen goes. */
    @Override
    public void onDestroy() {
        // Without this cancel, a running Hard countdown could still reach onFinish and change
        // views of the destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only the last player is still held here; earlier ones were released when they were
        // replaced.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
