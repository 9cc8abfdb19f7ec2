/*
 * Helpers for Robolectric tests that read and tap an activity's view tree, starting from the decor
 * view. texts and tapTargets flatten the tree depth-first through collect. In tap-target mode,
 * collect stops at each clickable view and joins every text beneath it into one entry, so a
 * button's label and icon description form a single target. tap finds a clickable view with find,
 * which reuses collect on each clickable subtree. It then clicks the view and drains the main
 * looper. await also sleeps in real time, so work finishing on other threads can post back before
 * the condition is checked.
 */
package ru.garsalio.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Reads and taps what an activity shows, and waits for its background work. */
public final class Screen {
    /** Runs the main looper, its clock 100 ms ahead each time, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 rounds, about 4 s of real time and 40 s of looper time. The condition
        // is checked before each round, so one that already holds costs nothing, and the final
        // assert fails the test if time ran out.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts and content descriptions on the screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, false);
        return out;
    }

    /** The tap targets: each clickable view's texts. */
    public static List<String> tapTargets(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, true);
        return out;
    }

    /** Taps the clickable view that carries the text. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no tap target " + text + " in " + tapTargets(activity), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collect(View view, List<String> out, boolean clickable) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (clickable && view.isClickable()) {
            List<String> own = new ArrayList<>();
            collect(view, own, false);
            out.add(String.join(" ", own));
            return;
        }
        if (!clickable && view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString());
        }
        // Blank texts are skipped. A view with both a content description and text adds both,
        // description first.
        if (!clickable && view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, clickable);
            }
        }
    }

    static View find(View view, String text) {
        // Stops at the first clickable view on each branch, so a clickable nested inside another
        // is never returned. The text must equal one whole collected string; a substring does not
        // match.
        if (view.isClickable()) {
            List<String> own = new ArrayList<>();
            collect(view, own, false);
            return own.contains(text) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
