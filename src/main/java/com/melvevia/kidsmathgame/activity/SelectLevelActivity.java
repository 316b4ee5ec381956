/*
 * Lets the player pick a difficulty for a math operation chosen earlier. onCreate reads the
 * "operation" extra from the launching Intent, shows it in a custom font, then gives each of the
 * four level images a click listener. Each listener maps the operation to AdditionActivity,
 * SubActivity, MulActivity or DivActivity. It starts that screen with a "level" extra fixed for
 * that image: "Very_Easy", "Easy", "Medium" or "Hard". The listeners read the operation field when
 * tapped, so it must be set before any tap.
 */
package com.melvevia.kidsmathgame.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mathzee.R;

public class SelectLevelActivity extends AppCompatActivity {

    /**
     * These views are looked up once in onCreate and stay null until setContentView and
     * findViewById have run.
     */
    public ImageView easyImage,mediumImage,hardImage,veryEasyImage;
    public Typeface typeface;
    public TextView operationText;
    /**
     * The operation name from the launching Intent is compared case-insensitively everywhere, so
     * "addition" and "ADDITION" act the same. The spelling must still match exactly, including
     * "Substraction".
     */
    public String operation;

    /**
     * Back goes to BackNavigator.goBack(). Because super.onBackPressed() is not called, the
     * default Back handling does not finish the activity here.
     */
    @Override
    public void onBackPressed() {
        BackNavigator.goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_level);
        veryEasyImage = findViewById(com.app.mathzee.R.id.ivVeryEasy);
        easyImage = findViewById(com.app.mathzee.R.id.ivEasy);
        mediumImage = findViewById(com.app.mathzee.R.id.ivMedium);
        hardImage = findViewById(com.app.mathzee.R.id.ivHard);
        operationText = findViewById(com.app.mathzee.R.id.tvOperation);

        // The extra must be present, since every comparison below calls equalsIgnoreCase on this
        // value.
        operation = getIntent().getStringExtra("operation");

        // The font file is read from the app's assets folder each time the activity is created.
        typeface = Typeface.createFromAsset(getAssets(),"guava_candy.ttf");
        operationText.setTypeface(typeface);

        // The label is rewritten with canonical capitalization, so "division" shows as "Division".
        // A name that matches none of the four branches leaves the label's layout text in place.
        if (operation.equalsIgnoreCase("Addition")){
            operationText.setText("Addition");
        }else if(operation.equalsIgnoreCase("Substraction")){
            operationText.setText("Substraction");
        }else if(operation.equalsIgnoreCase("Multiplication")){
            operationText.setText("Multiplication");
        }else if(operation.equalsIgnoreCase("Division")){
            operationText.setText("Division");
        }

        // All four listeners share the same four-way choice and differ only in the level string.
        // An unmatched operation starts nothing, so the tap is ignored.
        veryEasyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                // For example, with operation "Addition" a tap here starts AdditionActivity with
                // level "Very_Easy".
                if (operation.equalsIgnoreCase("Addition")){
                    i = new Intent(SelectLevelActivity.this,AdditionActivity.class);
                    i.putExtra("level","Very_Easy");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Substraction")){
                    i = new Intent(SelectLevelActivity.this,SubActivity.class);
                    i.putExtra("level","Very_Easy");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Multiplication")){
                    i = new Intent(SelectLevelActivity.this,MulActivity.class);
                    i.putExtra("level","Very_Easy");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Division")){
                    i = new Intent(SelectLevelActivity.this,DivActivity.class);
                    i.putExtra("level","Very_Easy");
                    startActivity(i);
                }
            }
        });
        // Tapping this image with operation "Multiplication" starts MulActivity with level "Easy".
        easyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                if (operation.equalsIgnoreCase("Addition")){
                    i = new Intent(SelectLevelActivity.this,AdditionActivity.class);
                    i.putExtra("level","Easy");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Substraction")){

                    i = new Intent(SelectLevelActivity.this,SubActivity.class);
                    i.putExtra("level","Easy");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Multiplication")){

                    i = new Intent(SelectLevelActivity.this,MulActivity.class);
                    i.putExtra("level","Easy");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Division")){

                    i = new Intent(SelectLevelActivity.this,DivActivity.class);
                    i.putExtra("level","Easy");
                    startActivity(i);

                }
            }
        });
        // This uses the same mapping as above with level "Medium". The level is sent as a plain
        // string, so changing its spelling changes what the game screens receive.
        mediumImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                if (operation.equalsIgnoreCase("Addition")){
                    i = new Intent(SelectLevelActivity.this,AdditionActivity.class);
                    i.putExtra("level","Medium");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Substraction")){

                    i = new Intent(SelectLevelActivity.this,SubActivity.class);
                    i.putExtra("level","Medium");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Multiplication")){
                    i = new Intent(SelectLevelActivity.this,MulActivity.class);
                    i.putExtra("level","Medium");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Division")){
                    i = new Intent(SelectLevelActivity.this,DivActivity.class);
                    i.putExtra("level","Medium");
                    startActivity(i);

                }
            }
        });
        // With operation "Division" this starts DivActivity with level "Hard", the last of the
        // four levels.
        hardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                if (operation.equalsIgnoreCase("Addition")){
                    i = new Intent(SelectLevelActivity.this,AdditionActivity.class);
                    i.putExtra("level","Hard");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Substraction")){

                    i = new Intent(SelectLevelActivity.this,SubActivity.class);
                    i.putExtra("level","Hard");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Multiplication")){
                    i = new Intent(SelectLevelActivity.this,MulActivity.class);
                    i.putExtra("level","Hard");
                    startActivity(i);

                }else if(operation.equalsIgnoreCase("Division")){
                    i = new Intent(SelectLevelActivity.this,DivActivity.class);
                    i.putExtra("level","Hard");
                    startActivity(i);

                }
            }
        });
    }

}
