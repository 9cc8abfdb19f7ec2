/*
 * A manual harness rather than an assertion test: it waits for startup to finish the auth check or
 * show a pending request, then prints the visible texts and tap targets, and stops the server at
 * the end.
 */
package ru.garsalio.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/**
 * Starts the app under Robolectric against the API stand-in on a free port, lets registration
 * finish and prints what the main screen shows. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("garsalio.api", server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either condition ends the wait: a finished check, or a pending request such as a failure
        // message.
        Screen.await(() -> !activity.authChecked.getValue() || activity.pendingRequest.getValue() != null);
        System.out.println("Screen:");
        for (String text : Screen.texts(activity)) {
            System.out.println("  " + text);
        }
        System.out.println("Tap targets:");
        for (String target : Screen.tapTargets(activity)) {
            System.out.println("  [" + target + "]");
        }
        server.stop();
    }
}
