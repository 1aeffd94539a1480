/*
 * Walks the app screen by screen for the start command and asserts nothing. Host.serve starts the
 * server side first. Then either Host.launch opens the first screen, or SignIn.asSeller signs in
 * with each of its screens passed to show. The loop then takes each following screen from
 * Host.next. Each screen is numbered, its texts are printed and a PNG of it is saved.
 */
package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's run (README, "Start"; not a test: the start script runs it through JUnit's runner): the backend
 * replacement starts, the launcher opens with the manifest's Application, and each screen the app starts next is
 * opened in turn; each screen's class and visible texts are printed and a PNG of it goes to target/screens/. With
 * -Dstart.signin=true (./start --signin) the seed's seller first signs in through the real sign-in screens (SignIn).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Count of screens shown so far, shared by the sign-in screens and the loop. It numbers the
     * files and caps the loop at 12 screens.
     */
    private int shown;

    @Test
    public void run() {
        Host.serve();
        Activity screen;
        if (Boolean.getBoolean("start.signin")) {
            // With --signin: the seed's seller signs in through the real screens, each one shown on the way.
            SignIn.onScreen = this::show;
            SignIn.asSeller();
            screen = Host.next();
        } else {
            screen = Host.launch();
        }
        // Stops when Host.next has no further screen, or after the twelfth screen, so an app that
        // keeps opening screens still ends the run.
        while (screen != null && shown < 12) {
            show(screen);
            screen = Host.next();
        }
    }

    void show(Activity screen) {
        show(++shown, screen);
    }

    /**
     * Static so the overload can be called with a number of the caller's own choosing; the
     * instance overload numbers screens from shown.
     */
    static void show(int n, Activity screen) {
        String name = screen.getClass().getName();
        System.out.println("== screen " + n + ": " + name);
        for (String text : Host.texts(screen)) {
            // Newlines are flattened so each text stays on one indented output line.
            System.out.println("   " + text.replace('\n', ' '));
        }
        // The two-digit prefix keeps the files in screen order. For example, screen 3 of a class
        // named Home becomes target/screens/03-Home.png.
        File png = new File("target/screens", String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        Host.png(screen, png);
        System.out.println("   (" + png + ")");
    }
}
