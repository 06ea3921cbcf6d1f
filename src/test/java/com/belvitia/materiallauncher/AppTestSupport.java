package com.belvitia.materiallauncher;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers the tests share: the stub server, and waiting on the main looper for work that other
 * threads (HTTP, AsyncTask) hand back to it.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startServer() {
        try {
            StubServer.start(StubServer.PORT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after a few seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call())
                    return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("condition not met in time");
    }

    public static Intent nextStarted() {
        return Shadows.shadowOf(MaterialApplication.instance).getNextStartedActivity();
    }
}
