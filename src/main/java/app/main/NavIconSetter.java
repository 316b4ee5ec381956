/*
 * Runnable that, when run, loads the ic_action_name drawable from the activity's resources and
 * sets it as the navigation icon of the activity's toolbar field.
 */
package app.main;

import android.graphics.drawable.Drawable;

import com.app.mathzee.R;
import com.melvevia.kidsmathgame.MainActivity;

public class NavIconSetter implements Runnable {
    public final MainActivity activity;

    public NavIconSetter(MainActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public void run() {
        // A null theme loads the drawable without resolving it against any theme.
        Drawable d = activity.getResources()
                .getDrawable(R.drawable.ic_action_name, null);
        activity.toolbar.setNavigationIcon(d);
    }
}
