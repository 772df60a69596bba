/*
 * Finds the launcher activity through the package manager, brings it through its full startup and
 * renders its window, plus any open dialog, into one bitmap. The dialog is measured and laid out
 * by hand because it is drawn into the screen's canvas rather than its own window.
 */
package com.dornetra.chronolist.examples;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the phone app as its launcher does: the manifest's MAIN/LAUNCHER activity. It writes a
 * PNG of the screen, with the dialog shown over it, to target/start-phone.png and prints the texts
 * on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartPhoneApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Takes the first match; if the manifest declares no launcher activity, get(0) throws
        // IndexOutOfBoundsException.
        String name = launchers.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        // setup() runs create, start, post-create and resume and makes the activity visible, so
        // the window has a size by the time it is drawn below.
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), launch.setClassName(launch.getPackage(), name))
                .setup().get();
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size in pixels, which follows the configured 360 by 640
        // dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("Screen texts:");
        printTexts(screen);

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog gets exactly 90 percent of the screen width and at most the screen
            // height; for a 360 px wide screen, 360 * 9 / 10 gives 324.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth() * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            // Dims the screen already drawn, before the dialog is drawn over it.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: with the widths above, (360 − 324) / 2 places it 18 px from the
            // left edge.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f,
                    (screen.getHeight() - dialogView.getHeight()) / 2f);
            canvas.drawColor(Color.TRANSPARENT);
            dialogView.draw(canvas);
            canvas.restore();
            System.out.println("Dialog texts:");
            printTexts(dialogView);
        }

        // A relative path, resolved against the test's working directory; if target does not
        // exist, opening the stream throws FileNotFoundException.
        File png = new File("target/start-phone.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so the recursion stops there.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons and other TextView subclasses are printed too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
