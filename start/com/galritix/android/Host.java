/*
 * Prepares and drives the app under Robolectric. start runs before each test or launch: it clears
 * the model stores, replaces the worker service and registers its binder. After that, runUntil and
 * runFor advance the main looper in real time while worker threads work. The static service field
 * is the only state kept between starts, and screenshot renders an already laid-out activity to a
 * PNG.
 */
package com.galritix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galritix.android.cache.ActivityCache;
import com.galritix.android.cache.CardSummaryCache;
import com.galritix.android.cache.CountryCache;
import com.galritix.android.cache.ModelCache;
import com.galritix.android.cache.ReverseGeocodeCache;
import com.galritix.android.cache.ServiceDescriptionCache;
import com.galritix.android.cache.UserCache;
import com.galritix.android.worker.WorkerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;

/**
 * The host's part under Robolectric, for the start command and the tests: the stand-in server, the
 * worker service bound as Android binds it, the main looper run while the app works, and pictures
 * of screens.
 */
public final class Host {

    /**
     * The worker service of the last start; it ends, as the app's process does, at the next one.
     */
    private static ServiceController<WorkerService> service;

    private Host() {
    }

    /**
     * Starts the stand-in server (once) and hands bindService the worker service's binder.
     */
    public static void start() {
        StandInServer.start();
        // Each run under Robolectric gets a new database, while the app's stores live as long as
        // the JVM: they forget what they read from an earlier one.
        for (ModelCache<?> store : new ModelCache<?>[] { ActivityCache.getInstance(), UserCache.getInstance(),
                CardSummaryCache.getInstance(), ServiceDescriptionCache.getInstance(), CountryCache.getInstance(),
                ReverseGeocodeCache.getInstance() }) {
            store.clearCache();
        }
        App app = App.getInstance();
        // The previous service is destroyed first, so only one instance serves the binder at a
        // time.
        if (service != null) {
            service.destroy();
        }
        service = Robolectric.buildService(WorkerService.class).create();
        // The shadow answers bindService for this component with this binder, so a
        // WorkerConnection binds without the service being started through an intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WorkerService.class),
                service.get().onBind(new Intent(app, WorkerService.class)));
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 s; returns whether it held.
     */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle runs every task due on the main looper; the condition is checked after each
            // idle, so a condition that is already true returns without a sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            // The deadline is checked after the condition, so a condition met in the last pass
            // still counts.
            if (System.currentTimeMillis() > end)
                return false;
            // The 10 ms sleep gives worker threads time before the looper runs again.
            pause(10);
        }
    }

    /**
     * Runs the main looper for the given time, so that requests under way come back.
     */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The result is dropped: the condition becomes true only at the deadline, and runFor(0)
        // still idles once.
        runUntil(() -> System.currentTimeMillis() > end);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again and the loop keeps polling.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The window must be laid out first, since createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
