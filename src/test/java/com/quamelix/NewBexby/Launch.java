package com.quamelix.NewBexby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start, run by Robolectric as the app's host: {@code mvn -q test -Dtest=Launch -Dscreen=EMAIL}.
 * Starts the launcher activity named by -Dscreen (default SETUP) and prints its title and the text
 * of every TextView on it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws ClassNotFoundException {
        // The screen name comes from -Dscreen. setup() creates, starts and resumes the activity
        // before its title and views are read.
        Activity activity = controller(System.getProperty("screen", "SETUP")).setup().get();
        System.out.println(activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /** The launcher activity of that name, found through the package manager, built but not started. */
    static ActivityController<? extends Activity> controller(String screen) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // Only the class named package + "." + screen matches, so the name is case-sensitive
            // and must be the screen's simple class name.
            if (entry.activityInfo.name.equals(context.getPackageName() + "." + screen)) {
                return Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class));
            }
        }
        // Reached when the package has no launcher activity of that name.
        throw new IllegalArgumentException("No launcher activity " + screen);
    }

    /**
     * A TextView's text is printed, and any other ViewGroup is walked depth first in child order.
     * Other views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
