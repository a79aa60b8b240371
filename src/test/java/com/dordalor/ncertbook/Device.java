/*
 * Plays the app from standard input under Robolectric: run starts the local API server and
 * MainActivity, then for each line taps a listed view or sends back to the top dialog, else to the
 * top screen. After each step, open keeps the screens stack in line with started and finished
 * activities. screen is then polled until its text holds still, and the text, any new toast and a
 * PNG are output. screen refills taps on every call, so typed numbers refer to the last listing
 * printed.
 */
package com.dordalor.ncertbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its users do, with Robolectric as the device: the API stand-in on 127.0.0.1,
 * then MainActivity. Each line of standard input taps a view by its number or shown text, or says
 * "back"; after each step the screen is printed and drawn to target/screen.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    /**
     * Root URL of the local API server; static, so a repeated serve() in the same JVM reuses the
     * running server.
     */
    static String root;

    public static void main(String[] args) {
        // Run as a single JUnit test so that RobolectricTestRunner supplies the Android
        // environment that run needs.
        Result result = new JUnitCore().run(Request.method(Device.class, "run"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the API stand-in once and points the app at it. */
    static void serve() throws Exception {
        if (root == null) {
            root = ApiServer.start();
        }
        Container.main_uri = root + "api/";
        Container.path = root + "assets/upload/";
    }

    /** Runs the main looper until done holds, for at most ten seconds, and tells whether it does. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second cap; idle() runs tasks queued on the main looper
        // between checks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /**
     * Activity controllers used as a stack, top first; run stops once it empties, as later peek()
     * calls assume a screen.
     */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    final List<View> taps = new ArrayList<>();
    /**
     * Toast count already reported; a higher count means new toasts, of which only the latest text
     * is printed.
     */
    int toasts;

    @Test
    public void run() throws Exception {
        serve();
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // line starts empty, so the first pass just prints the starting screen; end of input
        // (null) ends the loop.
        for (String line = ""; line != null; line = in.readLine()) {
            line = line.trim();
            // Looked up first so that back goes to an open dialog, not to the screen under it.
            Dialog dialog = dialog();
            if (line.equals("back")) {
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    screens.peek().get().onBackPressed();
                }
            } else if (!line.isEmpty()) {
                tap(line);
            }
            // Comes before the empty check, so back on the last screen pops it and ends the run.
            open();
            if (screens.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
            String[] shown = {""};
            int[] same = {0};
            waitFor(() -> {
                String now = screen();
                same[0] = now.equals(shown[0]) ? same[0] + 1 : 0;
                shown[0] = now;
                // Settled means ten repeats in a row: the first reading differs from the empty
                // start, then ten equal ones count up to 10; text that never settles prints after
                // the ten-second cap.
                return same[0] == 10;
            });
            System.out.print(shown[0]);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            draw();
        }
    }

    void tap(String line) {
        for (int i = 0; i < taps.size(); i++) {
            // Number and label are tried per view in order, so if view 1 is labelled 2, typing 2
            // taps view 1; equal labels go to the first listed.
            if (line.equals(String.valueOf(i + 1)) || line.equals(label(taps.get(i)))) {
                taps.get(i).performClick();
                return;
            }
        }
        System.out.println("nothing to tap: " + line);
    }

    /** Opens each activity of the app that was started, prints any other started intent, and closes finished screens. */
    void open() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Each returned intent is removed, so this drains all intents started since the last call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Only intents naming a component in the app's own package become screens; others are
            // printed.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                screens.peek().pause().stop();
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, intent).setup());
            } else {
                System.out.println("started: action " + intent.getAction() + ", data " + intent.getData() + ", type " + intent.getType());
            }
        }
        // Repeats because the uncovered screen may be finishing too; each surfaced one is
        // restarted and resumed.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (!screens.isEmpty()) {
                screens.peek().restart().resume();
            }
        }
    }

    /** The shown dialog of the top screen, or null. */
    Dialog dialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context can wrap the activity, so base contexts are followed until the
            // top activity or a non-wrapper is reached.
            while (context instanceof ContextWrapper && context != screens.peek().get()) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == screens.peek().get()) {
                return dialog;
            }
        }
        return null;
    }

    /** The top screen as text: its name and visible texts, clickable views numbered; then its dialog. */
    String screen() {
        taps.clear();
        StringBuilder out = new StringBuilder("== " + screens.peek().get().getClass().getSimpleName() + "\n");
        Dialog dialog = dialog();
        // Screen views are not numbered while a dialog shows, so only the dialog takes taps.
        walk(screens.peek().get().getWindow().getDecorView(), out, dialog == null);
        if (dialog != null) {
            out.append("-- dialog\n");
            walk(dialog.getWindow().getDecorView(), out, true);
        }
        return out.toString();
    }

    void walk(View view, StringBuilder out, boolean tappable) {
        if (!view.isShown()) {
            return;
        }
        // A clickable view is one entry labelled with all its texts; its children are not walked,
        // so nested clickables are not listed.
        if (tappable && view.hasOnClickListeners()) {
            taps.add(view);
            out.append('[').append(taps.size()).append("] ").append(label(view)).append('\n');
        } else if (view instanceof WebView) {
            // Checked before ViewGroup, which WebView extends, so only its URL shows.
            out.append("web: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(texts(view)).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), out, tappable);
            }
        }
    }

    /** The texts in a view, or the name of its id when it has none. */
    static String label(View view) {
        String label = texts(view).trim();
        // Falls back to the id name: a textless image button with id close lists as close.
        return label.isEmpty() && view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : label;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Each child adds a leading space: a group of "Class 10" and "Maths" gives " Class 10
            // Maths", which label trims.
            text.append(' ').append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Draws the top screen, and its dialog in the middle, to target/screen.png. */
    void draw() throws Exception {
        View root = screens.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView();
            // Centres the dialog: a 400 px wide dialog on a 480 px screen shifts 40 px right.
            canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
