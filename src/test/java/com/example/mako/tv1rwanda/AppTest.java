package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.mako.tv1rwanda.services.MyJobService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Base of the app's tests: the backend stand-in in stubs/server runs once per JVM, and tv1.server
 * points the app at it before UrlManager is first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static synchronized void startBackend() throws IOException {
        if (System.getProperty("tv1.server") != null) {
            return;
        }
        System.setProperty("tv1.server", launchBackend("0"));
    }

    /** Starts the stand-in on that port (0: any free one) and returns its address. */
    static String launchBackend(String port) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/server/BackendStandIn.java", port).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.startsWith("listening on ")) {
            throw new IOException("backend stand-in did not start: " + first);
        }
        System.setProperty("tv1.server.pid", String.valueOf(server.pid()));
        Thread echo = new Thread(() -> out.lines().forEach(System.out::println));
        echo.setDaemon(true);
        echo.start();
        return first.substring("listening on ".length());
    }

    /** Runs the steps while the stand-in is gone, so that its port refuses connections; then starts it again. */
    public static void whileBackendIsDown(Runnable steps) throws IOException {
        ProcessHandle.of(Long.parseLong(System.getProperty("tv1.server.pid"))).ifPresent(server -> {
            server.destroy();
            server.onExit().join();
        });
        try {
            steps.run();
        } finally {
            launchBackend(System.getProperty("tv1.server").replaceAll(".*:", ""));
        }
    }

    /** Runs the steps while the stand-in is stopped: it takes connections but answers none until it goes on. */
    public static void whileBackendIsFrozen(Runnable steps) throws IOException, InterruptedException {
        signalBackend("STOP");
        try {
            steps.run();
        } finally {
            signalBackend("CONT");
        }
    }

    static void signalBackend(String signal) throws IOException, InterruptedException {
        new ProcessBuilder("sh", "-c", "kill -" + signal + " " + System.getProperty("tv1.server.pid")).inheritIO().start().waitFor();
    }


    /** Runs the main looper until the condition holds, while workers and Volley answer. */
    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, runLooper(15000, condition));
    }

    /** Runs the main looper for that long, while workers and Volley answer. */
    public static void idleFor(long millis) {
        runLooper(millis, () -> false);
    }

    static boolean runLooper(long millis, BooleanSupplier until) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (until.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return until.getAsBoolean();
    }

    public static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** The row at that adapter position, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the job that NewsFragment scheduled, as the dispatcher's service would, to its end. */
    public static MyJobService runScheduledJob(Intent job) {
        MyJobService service = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        waitFor("the job", () -> shadowOf(service).isStoppedBySelf());
        return service;
    }
}
