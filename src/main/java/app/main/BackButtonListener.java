/*
 * Click listener that forwards every click on the view it is set on to the stored activity's
 * onBackPressed handling.
 */
package app.main;

import android.view.View;

import com.melvevia.kidsmathgame.MainActivity;

public class BackButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackButtonListener(MainActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
