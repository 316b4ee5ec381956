package com.melvevia.kidsmathgame.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.app.mathzee.R;
import com.melvevia.kidsmathgame.MainActivity;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Sleeping on a background thread keeps the UI thread free, so the splash stays drawn for
        // the 3 seconds.
        Thread welcomeThread = new Thread(){

            @Override
            public void run() {
                try {
                    super.run();
                    sleep(3000); // hold the splash screen for 3 seconds
                } catch (Exception e) {
                } finally{
                    // This runs in finally, so it navigates even if the sleep is interrupted, unless
                    // Back has closed the splash. finish() keeps Back from returning to the splash.
                    if (!isFinishing()) {
                        Intent i = new Intent(SplashScreenActivity.this,MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        };
        welcomeThread.start();
    }
}
