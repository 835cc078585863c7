package com.dradebex.android.happycandy;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradebex.android.happycandy.shell.MainActivity;
import com.valrera.android.xsbusi.service.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as Android would, with Robolectric as its host and the server stand-in running,
 * and prints the texts that the main screen shows on it: mvn -q test -Dtest=AppStart
 */
public class AppStart extends SdkTestBase {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
