/*
 * Runs the app under Robolectric with native graphics and replays a script of calls against it.
 * Each script line is split at its first space into a command and an argument. Blank lines are
 * skipped, and the main looper is drained after every call. The decor view is drawn at its
 * laid-out size once the script ends, or at once if no "calls" property is given.
 */
package com.cszs.zbdqqwbg.mi;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: starts MainActivity, plays the game's calls from the file named by -Dcalls
 * ("channel data", "click id-name", "wait ms"), and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void run() throws Exception
    {
        // Sends the app's Log output to standard output, so the run shows what the app logged.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted, so the first scripted call finds the activity ready.
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();

        String calls = System.getProperty("calls");
        if (calls != null)
        {
            for (String line : Files.readAllLines(Paths.get(calls)))
            {
                // The limit of 2 keeps spaces inside the argument: "sendToNative_trackEvent
                // {\"a\": 1}" gives the channel and the whole JSON text.
                String[] call = line.trim().split(" ", 2);
                String arg = call.length > 1 ? call[1] : "";
                if (call[0].isEmpty())
                {
                    continue;
                }
                if (call[0].equals("click"))
                {
                    // The argument is a resource name of type "id" in the app's package, such as
                    // id_show_banner.
                    decor.findViewById(activity.getResources().getIdentifier(arg, "id", activity.getPackageName())).performClick();
                }
                else if (call[0].equals("wait"))
                {
                    // Real time too, for the work that Glide does off the main looper.
                    Thread.sleep(Long.parseLong(arg));
                    // The same number is used twice, so "wait 500" sleeps 500 ms and moves the
                    // looper clock 500 ms. A wait with no number throws NumberFormatException from
                    // parseLong and ends the run.
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                }
                else
                {
                    // Any other first word is taken as a channel name and delivered with the rest
                    // of the line as its data.
                    MainActivity.getGameObject().callFromGame(call[0], arg);
                }
                shadowOf(getMainLooper()).idle();
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
