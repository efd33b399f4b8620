/*
 * Static methods launch MainActivity, answer its permission request, move the main looper's clock
 * on, poll conditions and read the intents the app started. An instance owns an HTTP server whose
 * replies are looked up in bodies and can be held back by hold. On creation it points the
 * twitter.api.base system property at its own /api/ path. Callers fill bodies, directly or through
 * tweet, before the app fetches, and stop the server themselves when done.
 */
package limitless.android.mediadownloadertwitter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import limitless.android.mediadownloadertwitter.Activity.MainActivity;

/**
 * Starts MainActivity as a launcher does, answers its permission request, and serves tweets and
 * media over HTTP on 127.0.0.1.
 */
class Helpers {
    /**
     * Bound to port 0, so the system picks a free port; url reads that port back.
     */
    final HttpServer server;
    // The body served for each path; a tweet lies under /api/statuses/show.json/<id>.
    final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    // Every answer waits until this counts down.
    volatile CountDownLatch hold = new CountDownLatch(0);

    Helpers() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached thread pool answers each request on its own thread, so one held answer does not
        // block the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                // Waits at most five seconds; the default latch has a count of 0 and lets answers
                // through at once.
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            String key = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            if (query != null)
                key += "/" + query.substring(query.indexOf("id=") + 3);
            byte[] body = bodies.get(key);
            // Unknown keys get a 404 with no body (length -1); known keys get a 200 with their
            // exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points twitter.api.base at this server's /api/ path; each new instance sets it again.
        System.setProperty("twitter.api.base", url("/api/"));
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void tweet(long id, String json) {
        bodies.put("/api/statuses/show.json/" + id, json.replace("HOST", url("")).getBytes());
    }

    static ActivityScenario<MainActivity> launch() {
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        // Uses the package's launch intent, so MainActivity starts through its launcher entry.
        return ActivityScenario.launch(pm.getLaunchIntentForPackage("limitless.android.mediadownloadertwitter"));
    }

    static void answer(MainActivity activity, int result) {
        // Delivers the answer straight to the activity under request code 20_321 for the storage
        // permission, then idles so the work that follows the result runs.
        activity.onRequestPermissionsResult(20_321, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
        idle();
    }

    static MainActivity started(ActivityScenario<MainActivity> scenario) {
        // A one-slot array lets the lambda hand the activity back out.
        MainActivity[] activity = new MainActivity[1];
        scenario.onActivity(a -> activity[0] = a);
        // Granted once, the permission stays held, as on a device.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(activity[0], PackageManager.PERMISSION_GRANTED);
        return activity[0];
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 50 ms of Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each idling the looper and then sleeping 10 ms of real time, so other
        // threads get about five seconds; fails the test if the condition never holds.
        for (int i = 0; i < 500; i++, Thread.sleep(10)) {
            idle();
            if (condition.getAsBoolean())
                return;
        }
        fail();
    }

    static Intent nextStarted() {
        // Takes the oldest started activity intent not yet read, or null; each call uses one up.
        return shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
    }
}
