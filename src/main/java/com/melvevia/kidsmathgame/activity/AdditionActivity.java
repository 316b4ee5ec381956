/*
 * Runs an addition quiz screen: it draws two random addends, shows their sum among three wrong
 * choices in shuffled order, and scores the child's tap. The level name from the starting Intent
 * selects the generator (startVeryEasy, startEasy, startMedium or startHard), and the same
 * generator runs again for each Next tap. onClick checks the chosen option, marks the rows, plays
 * a sound and updates the shared counters. Finish sends those counters to FinalScoreActivity. Only
 * Hard adds a 30-second countdown, and answering cancels it so that a timeout cannot be scored as
 * well.
 */
package com.melvevia.kidsmathgame.activity;

import androidx.appcompat.app.AppCompatActivity;
import com.app.mathzee.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AdditionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sum and three wrong choices for the question on screen; every start method rewrites all four
     * before it fills the option labels, and the answer checks read correctAnswer.
     */
    public int correctAnswer, distractorOne, distractorTwo, distractorThree;
    /**
     * Score state shared by onClick, the Hard timeout and Finish: rightCount and wrongCount count
     * judged answers, selectedCount counts every answer or timeout, and totalCount counts
     * questions shown.
     */
    public int wrongCount = 0, rightCount = 0, totalCount = 0, selectedCount = 0;
    /**
     * Raised on each Next tap; Finish does not send it.
     */
    public int questionCount = 0;
    /**
     * answerVariant is the word from pickAnswerVariant that picks a distractor pattern,
     * difficultyLabel is the level text sent on Finish, and levelName is the raw Intent extra that
     * selects the generator.
     */
    public String answerVariant, difficultyLabel, levelName;
    public Animation slideAnimation;
    public CountDownTimer countDownTimer;
    /**
     * One generator each for the two addends and the two offsets; onCreate must create them before
     * the first start method draws from them.
     */
    public Random firstRandom, secondRandom, firstOffsetRandom, secondOffsetRandom;
    public int firstNumber, secondNumber, firstOffset, secondOffset;
    public List<Integer> options = new ArrayList<>();
    /**
     * Offset ranges are inclusive and are drawn as nextInt(max-min+1)+min, so firstOffset is
     * nextInt(5)+1, giving 1 to 5, and secondOffset is nextInt(6)+5, giving 5 to 10.
     */
    public int offsetMin1 = 1;
    public int offsetMax1 = 5;
    public int offsetMin2 = 5;
    public int offsetMax2 = 10;
    public Typeface font;
    public TextView numberOneText, numberTwoText, operationText, answerText, optionOneText, optionTwoText, optionThreeText, optionFourText, timerText;
    public MediaPlayer mediaPlayer;
    public ImageView mascotImage, finishButton, nextButton;
    public LinearLayout layoutA, layoutB, layoutC, layoutD;

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.optionone:
                selectedCount++;
                // The first answer counts the first question, which no Next has counted; after
                // that only Next adds to it. Example: Next, Next, answer gives totalCount 3 and
                // selectedCount 1.
                if(selectedCount == 1){
                    totalCount++;
                }
                // Hides the timer and stops any Hard countdown so its onFinish cannot later add a
                // second wrong count for a question that is already answered.
                timerText.setVisibility(View.INVISIBLE);
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }

                // Judges the answer by comparing the label text with the decimal string of the
                // sum, so the label must hold exactly what Integer.toString produced when the
                // question was built.
                if(optionOneText.getText().equals(Integer.toString(correctAnswer))){
                    layoutA.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }else{
                    layoutA.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    setOptionsEnabled(false);
                    // After a wrong pick, the row that holds the sum is also painted with
                    // right_back, so the child sees both the mistake and the answer.
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                // Shows the sum in the answer slot after every pick, whether it was right or
                // wrong.
                answerText.setText(Integer.toString(correctAnswer));
                break;
            case R.id.optiontwo:
                selectedCount++;
                if(selectedCount == 1){
                    totalCount++;
                }
                timerText.setVisibility(View.INVISIBLE);
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(optionTwoText.getText().equals(Integer.toString(correctAnswer))){
                    layoutB.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    optionOneText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }else{
                    layoutB.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    setOptionsEnabled(false);
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                answerText.setText(Integer.toString(correctAnswer));
                break;
            case R.id.optionthree:
                selectedCount++;
                if(selectedCount == 1){
                    totalCount++;
                }
                timerText.setVisibility(View.INVISIBLE);
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(optionThreeText.getText().equals(Integer.toString(correctAnswer))){
                    layoutC.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    optionTwoText.setEnabled(false);
                    optionOneText.setEnabled(false);
                    optionFourText.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }else{
                    layoutC.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    setOptionsEnabled(false);
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                answerText.setText(Integer.toString(correctAnswer));
                break;
            case R.id.optionfour:
                selectedCount++;
                if(selectedCount == 1){
                    totalCount++;
                }
                timerText.setVisibility(View.INVISIBLE);
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(optionFourText.getText().equals(Integer.toString(correctAnswer))){
                    layoutD.setBackground(getResources().getDrawable(R.drawable.right_back, null));
                    optionTwoText.setEnabled(false);
                    optionThreeText.setEnabled(false);
                    optionOneText.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }else{
                    layoutD.setBackground(getResources().getDrawable(R.drawable.wrong_back, null));
                    setOptionsEnabled(false);
                    highlightCorrectOptions();
                    playWrongSound();
                    wrongCount++;
                }
                answerText.setText(Integer.toString(correctAnswer));
                break;

            case R.id.ivNext:
                // Clears the answer revealed for the previous question before drawing the next
                // one.
                answerText.setText("");
                questionCount++;
                totalCount++;
                // Releases the previous sound's player before creating the next one, so the
                // activity holds at most one player at a time.
                if(mediaPlayer!=null){
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(this, R.raw.nav);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();
                // Level names are matched without regard to case, in the same way as in onCreate.
                if(levelName.equalsIgnoreCase("Easy")){
                    startEasy();
                }else if(levelName.equalsIgnoreCase("Very_Easy")){
                    startVeryEasy();
                }else if(levelName.equalsIgnoreCase("Medium")){
                    startMedium();
                }else if(levelName.equalsIgnoreCase("Hard")){
                    // For Hard, the running countdown is cancelled before startHard replaces it,
                    // and the break skips the slide animation. Any unknown level does nothing
                    // further.
                    countDownTimer.cancel();
                    startHard();
                    break;
                }else{
                    break;
                }
                nextButton.startAnimation(slideAnimation);
                break;
            case R.id.ivFinish:
                // Carries the four counters, the level label and the operation name to the score
                // screen under these extra keys.
                Intent intent = new Intent(this,FinalScoreActivity.class);
                intent.putExtra("rightAns",rightCount);
                intent.putExtra("wrongAns",wrongCount);
                intent.putExtra("total",totalCount);
                intent.putExtra("selectedAns",selectedCount);
                intent.putExtra("level",difficultyLabel);
                intent.putExtra("operation","Addition");
                startActivity(intent);
                // Closes the quiz so that Back from the score screen does not return to a finished
                // quiz.
                finish();
                break;
        }

    }
    
    /**
     * nextInt(4) gives 0 to 3, and each value maps to one word. The start methods branch on that
     * word to decide which wrong choices fall above the sum and which fall below it.
     */
    public void pickAnswerVariant(){
        int caseNumber = new Random().nextInt(4);
        switch (caseNumber){
            case 0:
                answerVariant = "zero";
                break;
            case 1:
                answerVariant = "one";
                break;
            case 2:
                answerVariant = "two";
                break;
            case 3:
                answerVariant = "three";
                break;
        }
    }

    /**
     * Very Easy level: each addend is 0 to 19, so sums run from 0 to 38, with no timer and with
     * the mascot shown.
     */
    public void startVeryEasy(){
        difficultyLabel = "Very Easy";
        firstNumber = firstRandom.nextInt(20);
        secondNumber = secondRandom.nextInt(20);
        firstOffset = firstOffsetRandom.nextInt(offsetMax1-offsetMin1+1)+offsetMin1;
        secondOffset = secondOffsetRandom.nextInt(offsetMax2-offsetMin2+1)+offsetMin2;


        timerText.setVisibility(View.INVISIBLE);
        mascotImage.setVisibility(View.VISIBLE);


        numberOneText.setText(Integer.toString(firstNumber));
        numberTwoText.setText(Integer.toString(secondNumber));
        
        pickAnswerVariant();

        // Variant zero puts every wrong choice above the sum. For example, 7+3 with firstOffset 3
        // and secondOffset 6 gives 10 among 13, 12 and 16.
        if(answerVariant.equalsIgnoreCase("zero")){

            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer+2;
            distractorThree = correctAnswer+secondOffset;
        }
        else if(answerVariant.equalsIgnoreCase("one")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer-2;
            distractorThree = correctAnswer+secondOffset;
            // A wrong choice below zero makes the method call itself for a fresh question. For
            // example, 0+1 in variant one gives distractorTwo of 1-2 = -1.
            if(distractorTwo<0){
                startVeryEasy();
            }

        }
        else if(answerVariant.equalsIgnoreCase("two")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer-firstOffset;
            distractorTwo = correctAnswer-2;
            distractorThree = correctAnswer+secondOffset;
            if(distractorTwo<0){
                startVeryEasy();
            }
            if(distractorOne<0){
                startVeryEasy();
            }
        }
        else if(answerVariant.equalsIgnoreCase("three")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer-firstOffset;
            distractorTwo = correctAnswer-2;
            distractorThree = correctAnswer-secondOffset;
            if(distractorTwo<0){
                startVeryEasy();
            }
            if(distractorOne<0){
                startVeryEasy();
            }
            if(distractorThree<0){
                startVeryEasy();
            }
        }
        // Checks all six pairs of the four values, and any match draws a new question. For
        // example, variant zero with firstOffset 2 gives distractorOne = sum+2 = distractorTwo.
        // The inner call fills the fields and labels, and this frame then continues with those
        // same field values.
        if(correctAnswer == distractorOne){
            startVeryEasy();
        }
        if(distractorOne == distractorTwo){
            startVeryEasy();
        }
        if(distractorTwo == distractorThree){
            startVeryEasy();
        }
        if(correctAnswer == distractorThree){
            startVeryEasy();
        }
        if(distractorOne == distractorThree){
            startVeryEasy();
        }
        if(correctAnswer == distractorTwo){
            startVeryEasy();
        }

        // The shared list is cleared and refilled with the four values, then shuffled, so the sum
        // can land on any of the four labels in order A to D.
        options.clear();
        options.add(correctAnswer);
        options.add(distractorOne);
        options.add(distractorTwo);
        options.add(distractorThree);
        Collections.shuffle(options);
        optionOneText.setText(Integer.toString(options.get(0)));
        optionTwoText.setText(Integer.toString(options.get(1)));
        optionThreeText.setText(Integer.toString(options.get(2)));
        optionFourText.setText(Integer.toString(options.get(3)));
        // Restores the plain look and re-enables the labels that the previous answer disabled.
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Puts back each label's own option drawable and removes any right or wrong row highlight,
     * because resource id 0 clears the row background.
     */
    public final void resetOptionBackgrounds() {
        optionOneText.setBackground(getResources().getDrawable(R.drawable.option_a,null));
        optionTwoText.setBackground(getResources().getDrawable(R.drawable.option_b,null));
        optionThreeText.setBackground(getResources().getDrawable(R.drawable.option_c,null));
        optionFourText.setBackground(getResources().getDrawable(R.drawable.option_d,null));
        layoutA.setBackgroundResource(0);
        layoutB.setBackgroundResource(0);
        layoutC.setBackgroundResource(0);
        layoutD.setBackgroundResource(0);
    }

    /**
     * Turns all four answer labels on or off together. While they are disabled they take no taps,
     * so each question is judged once.
     */
    public final void setOptionsEnabled(boolean enabled) {
        optionOneText.setEnabled(enabled);
        optionTwoText.setEnabled(enabled);
        optionThreeText.setEnabled(enabled);
        optionFourText.setEnabled(enabled);
    }

    /**
     * Plays the correct-answer sound on the music stream, first freeing the earlier player that
     * mediaPlayer held.
     */
    public final void playCorrectSound() {
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.correct);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    /**
     * Tests every label against the sum and paints the matching row. Because the start methods
     * redraw on any duplicate, exactly one row matches.
     */
    public final void highlightCorrectOptions() {
        if(optionOneText.getText().equals(Integer.toString(correctAnswer))){
            layoutA.setBackground(getResources().getDrawable(R.drawable.right_back, null));
        }
        if(optionTwoText.getText().equals(Integer.toString(correctAnswer))){
            layoutB.setBackground(getResources().getDrawable(R.drawable.right_back, null));
        }
        if(optionThreeText.getText().equals(Integer.toString(correctAnswer))){
            layoutC.setBackground(getResources().getDrawable(R.drawable.right_back, null));
        }
        if(optionFourText.getText().equals(Integer.toString(correctAnswer))){
            layoutD.setBackground(getResources().getDrawable(R.drawable.right_back, null));
        }
    }

    /**
     * Plays the wrong-answer or timeout sound, using the same release-then-create steps as
     * playCorrectSound.
     */
    public final void playWrongSound() {
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.abc);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition);
        numberOneText = findViewById(R.id.tvone);
        operationText = findViewById(R.id.tvOperation);
        numberTwoText = findViewById(R.id.tvtwo);
        answerText = findViewById(R.id.tvAns);
        optionOneText = findViewById(R.id.optionone);
        optionTwoText = findViewById(R.id.optiontwo);
        optionThreeText = findViewById(R.id.optionthree);
        optionFourText = findViewById(R.id.optionfour);
        finishButton = findViewById(R.id.ivFinish);
        nextButton = findViewById(R.id.ivNext);
        mascotImage = findViewById(R.id.ivMickey);
        layoutA = findViewById(R.id.llOptionA);
        layoutB = findViewById(R.id.llOptionB);
        layoutC = findViewById(R.id.llOptionC);
        layoutD = findViewById(R.id.llOptionD);
        timerText = findViewById(R.id.timer);
        optionOneText.setOnClickListener(this);
        optionTwoText.setOnClickListener(this);
        optionThreeText.setOnClickListener(this);
        optionFourText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // Loads the font once from the app's assets folder and applies it to every number, option
        // and timer label below.
        font = Typeface.createFromAsset(getAssets(), "guava_candy.ttf");
        levelName = getIntent().getStringExtra("level");
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        numberOneText.setTypeface(font);
        operationText.setTypeface(font);
        numberTwoText.setTypeface(font);
        answerText.setTypeface(font);
        optionOneText.setTypeface(font);
        optionTwoText.setTypeface(font);
        optionThreeText.setTypeface(font);
        optionFourText.setTypeface(font);
        timerText.setTypeface(font);





        // Creates the generators before the first start method runs, because each start method
        // draws from them at once.
        firstRandom = new Random();
        secondRandom = new Random();
        firstOffsetRandom = new Random();
        secondOffsetRandom = new Random();

        levelName = getIntent().getStringExtra("level");
        // Hard returns before the button animation is set. An unknown or missing-match level shows
        // only a toast, and no question is drawn.
        if (levelName.equalsIgnoreCase("Easy")) {
            startEasy();
        } else if (levelName.equalsIgnoreCase("Very_Easy")) {
            startVeryEasy();
        } else if (levelName.equalsIgnoreCase("Medium")) {
            startMedium();
        } else if (levelName.equalsIgnoreCase("Hard")) {
            startHard();
            return;
        } else {
            Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
            return;
        }
        nextButton.setAnimation(slideAnimation);
    }

    /**
     * Easy level: each addend is 0 to 49, so sums run from 0 to 98, with no timer.
     */
    public void startEasy(){
        difficultyLabel = "Easy";
        timerText.setVisibility(View.INVISIBLE);
        mascotImage.setVisibility(View.VISIBLE);
        firstNumber = firstRandom.nextInt(50);
        secondNumber = secondRandom.nextInt(50);
        firstOffset = firstOffsetRandom.nextInt(offsetMax1-offsetMin1+1)+offsetMin1;
        secondOffset = secondOffsetRandom.nextInt(offsetMax2-offsetMin2+1)+offsetMin2;
        numberOneText.setText(Integer.toString(firstNumber));
        numberTwoText.setText(Integer.toString(secondNumber));
        
        pickAnswerVariant();

        if(answerVariant.equalsIgnoreCase("zero")){

            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            // Variant zero places one wrong choice below the sum. A sum of 3 with secondOffset 5
            // gives -2, which makes the method draw again.
            distractorTwo = correctAnswer-secondOffset;
            distractorThree = correctAnswer+secondOffset;
            if(distractorTwo<0){
                startEasy();
            }
        }
        else if(answerVariant.equalsIgnoreCase("one")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer-firstOffset;
            distractorThree = correctAnswer-secondOffset;
            if(distractorTwo<0){
                startEasy();
            }
            if(distractorThree<0){
                startEasy();
            }

        }
        else if(answerVariant.equalsIgnoreCase("two")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer-firstOffset;
            // The fixed -5 can equal the other lower choices. With firstOffset 5, distractorOne is
            // also sum-5, and with secondOffset 5, distractorThree is too, so the duplicate checks
            // force a redraw.
            distractorTwo = correctAnswer-5;
            distractorThree = correctAnswer-secondOffset;
            if(distractorTwo<0){
                startEasy();
            }
            if(distractorOne<0){
                startEasy();
            }
            if(distractorThree<0){
                startEasy();
            }

        }
        else if(answerVariant.equalsIgnoreCase("three")){

            // Variant three keeps every wrong choice above the sum, so it needs no negative check.
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer+2;
            distractorThree = correctAnswer+secondOffset;

        }
        if(correctAnswer == distractorOne){
            startEasy();
        }
        if(distractorOne == distractorTwo){
            startEasy();
        }
        if(distractorTwo == distractorThree){
            startEasy();
        }
        if(correctAnswer == distractorThree){
            startEasy();
        }
        if(distractorOne == distractorThree){
            startEasy();
        }
        if(correctAnswer == distractorTwo){
            startEasy();
        }

        options.clear();
        options.add(correctAnswer);
        options.add(distractorOne);
        options.add(distractorTwo);
        options.add(distractorThree);

        Collections.shuffle(options);
        optionOneText.setText(Integer.toString(options.get(0)));
        optionTwoText.setText(Integer.toString(options.get(1)));
        optionThreeText.setText(Integer.toString(options.get(2)));
        optionFourText.setText(Integer.toString(options.get(3)));
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Hard level: the mascot is hidden to make room for the visible countdown, and a new 30-second
     * timer starts for each question.
     */
    public void startHard(){
        mascotImage.setVisibility(View.GONE);
        timerText.setVisibility(View.VISIBLE);
        difficultyLabel = "Hard";


        // Replaces any earlier countdown. Without the cancel, the old timer would still reach
        // onFinish and score a timeout on the new question.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, truncated. For example, 29400 ms left shows as
                // 00:29.
                timerText.setText(new StringBuilder("00:").append(millisUntilFinished / 1000).toString());
            }

            @Override
            public void onFinish() {
                // Runs only when no option was tapped in time, since any tap cancels the timer.
                // The timeout counts as a wrong answer and also applies the first-selection rule
                // for totalCount.
                countDownTimer.cancel();
                highlightCorrectOptions();
                setOptionsEnabled(false);
                wrongCount++;
                selectedCount++;
                if(selectedCount == 1){
                    totalCount++;
                }
                timerText.setText("Timeout");
            }
        }.start();

        // Each addend is 0 to 499, so sums run from 0 to 998.
        firstNumber = firstRandom.nextInt(500);
        secondNumber = secondRandom.nextInt(500);
        firstOffset = firstOffsetRandom.nextInt(offsetMax1-offsetMin1+1)+offsetMin1;
        secondOffset = secondOffsetRandom.nextInt(offsetMax2-offsetMin2+1)+offsetMin2;

        numberOneText.setText(Integer.toString(firstNumber));
        numberTwoText.setText(Integer.toString(secondNumber));
        pickAnswerVariant();

        if(answerVariant.equalsIgnoreCase("zero")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer-secondOffset;
            // A fixed +8 matches distractorOne never and distractorThree never, but it matches
            // when secondOffset is 8 only if compared with an upper offset, which the pairwise
            // checks below still test.
            distractorThree = correctAnswer+8;
            if(distractorTwo<0){
                startHard();
            }
        }
        else if(answerVariant.equalsIgnoreCase("one")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer-firstOffset;
            // Subtracting 10 means any sum below 10 is redrawn. For example, 4+3 gives -3.
            distractorTwo = correctAnswer-10;
            distractorThree = correctAnswer+secondOffset;
            if(distractorTwo<0){
                startHard();
            }

        }
        else if(answerVariant.equalsIgnoreCase("two")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer-firstOffset;
            distractorTwo = correctAnswer-10;
            distractorThree = correctAnswer-secondOffset;
            if(distractorTwo<0){
                startHard();
            }
            if(distractorOne<0){
                startHard();
            }
            if(distractorThree<0){
                startHard();
            }


        }
        else if(answerVariant.equalsIgnoreCase("three")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer+2;
            distractorThree = correctAnswer+secondOffset;

        }
        if(correctAnswer == distractorOne){
            startHard();
        }
        if(distractorOne == distractorTwo){
            startHard();
        }
        if(distractorTwo == distractorThree){
            startHard();
        }
        if(correctAnswer == distractorThree){
            startHard();
        }
        if(distractorOne == distractorThree){
            startHard();
        }
        if(correctAnswer == distractorTwo){
            startHard();
        }

        options.clear();
        options.add(correctAnswer);
        options.add(distractorOne);
        options.add(distractorTwo);
        options.add(distractorThree);
        Collections.shuffle(options);
        optionOneText.setText(Integer.toString(options.get(0)));
        optionTwoText.setText(Integer.toString(options.get(1)));
        optionThreeText.setText(Integer.toString(options.get(2)));
        optionFourText.setText(Integer.toString(options.get(3)));
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Medium level: each addend is 0 to 199, so sums run from 0 to 398. The patterns follow
     * Hard's, except that variant one uses sum-2 instead of sum-10, and there is no timer.
     */
    public void startMedium(){
        difficultyLabel = "Medium";
        timerText.setVisibility(View.INVISIBLE);
        mascotImage.setVisibility(View.VISIBLE);
        firstNumber = firstRandom.nextInt(200);
        secondNumber = secondRandom.nextInt(200);
        firstOffset = firstOffsetRandom.nextInt(offsetMax1-offsetMin1+1)+offsetMin1;
        secondOffset = secondOffsetRandom.nextInt(offsetMax2-offsetMin2+1)+offsetMin2;


        numberOneText.setText(Integer.toString(firstNumber));
        numberTwoText.setText(Integer.toString(secondNumber));
        pickAnswerVariant();

        if(answerVariant.equalsIgnoreCase("zero")){

            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer-secondOffset;
            // Variant zero mixes two higher choices with one lower choice. For example, 20+15 with
            // firstOffset 4 and secondOffset 7 gives 35 among 39, 28 and 43.
            distractorThree = correctAnswer+8;
            if(distractorTwo<0){
                startMedium();
            }
        }
        else if(answerVariant.equalsIgnoreCase("one")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer-firstOffset;
            distractorTwo = correctAnswer-2;
            distractorThree = correctAnswer+secondOffset;
            if(distractorTwo<0){
                startMedium();
            }

        }
        else if(answerVariant.equalsIgnoreCase("two")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer-firstOffset;
            // Variant two puts every wrong choice below the sum, so the sum must reach at least 10
            // and also exceed both offsets, or the method draws again.
            distractorTwo = correctAnswer-10;
            distractorThree = correctAnswer-secondOffset;
            if(distractorTwo<0){
                startMedium();
            }
            if(distractorOne<0){
                startMedium();
            }
            if(distractorThree<0){
                startMedium();
            }


        }
        else if(answerVariant.equalsIgnoreCase("three")){
            correctAnswer = firstNumber+secondNumber;
            distractorOne = correctAnswer+firstOffset;
            distractorTwo = correctAnswer+2;
            distractorThree = correctAnswer+secondOffset;

        }
        if(correctAnswer == distractorOne){
            startMedium();
        }
        if(distractorOne == distractorTwo){
            startMedium();
        }
        if(distractorTwo == distractorThree){
            startMedium();
        }
        if(correctAnswer == distractorThree){
            startMedium();
        }
        if(distractorOne == distractorThree){
            startMedium();
        }
        if(correctAnswer == distractorTwo){
            startMedium();
        }

        options.clear();
        options.add(correctAnswer);
        options.add(distractorOne);
        options.add(distractorTwo);
        options.add(distractorThree);
        Collections.shuffle(options);
        optionOneText.setText(Integer.toString(options.get(0)));
        optionTwoText.setText(Integer.toString(options.get(1)));
        optionThreeText.setText(Integer.toString(options.get(2)));
        optionFourText.setText(Integer.toString(options.get(3)));
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /** Stops a Hard countdown and frees the last sound's player when the screen goes. */
    @Override
    public void onDestroy(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
