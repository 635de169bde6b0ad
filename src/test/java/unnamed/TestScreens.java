/*
 * All methods are static and act on Robolectric's single application and main looper. Their
 * effects, such as package manager entries, preferences and the main screen's state, last until
 * Robolectric resets the environment for the next test. Servers returned by serve keep running
 * until the caller stops them.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.service.CoreService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Steps that several tests take: the main screen, waiting for worker threads, the package manager, servers. */
public final class TestScreens {
    private TestScreens() {
    }

    /** Starts the main screen with intent and runs the main looper. */
    public static ActivityController<SuperBrowserActivity> start(Intent intent) {
        // setup runs create, start, post-create, resume and visible. Idling afterwards runs the
        // work those callbacks posted to the main thread.
        ActivityController<SuperBrowserActivity> controller = Robolectric.buildActivity(SuperBrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static BrowserController controllerOf(SuperBrowserActivity activity) {
        // Reads the private field mainController by reflection. Renaming that field breaks every
        // caller at run time, not at compile time.
        return ReflectionHelpers.getField(activity, "mainController");
    }

    /** The WebView that the main screen shows: web_container's first child. */
    public static WebView currentWebView(Activity activity) {
        // Gives null if the container has no children, and throws ClassCastException if its first
        // child is not a WebView.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
    }

    /** Waits until the work queued on executor so far has run. */
    public static void drain(Executor executor) throws InterruptedException {
        // Ten seconds is the default wait.
        drain(executor, 10);
    }

    public static void drain(Executor executor, long seconds) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The latch counts down only when the executor reaches this task. For an executor that
        // runs tasks in order, that means everything queued before it has run.
        executor.execute(latch::countDown);
        // Fails the test if the task has not run within the given seconds, instead of hanging.
        assertTrue(latch.await(seconds, TimeUnit.SECONDS));
    }

    /** Up to tries times until done holds: sleeps ms, then runs the main looper. */
    public static void waitUntil(BooleanSupplier done, int tries, long ms) throws InterruptedException {
        poll(done, tries, ms, true);
    }

    /** As waitUntil, leaving the main looper alone. */
    public static void sleepUntil(BooleanSupplier done, int tries, long ms) throws InterruptedException {
        poll(done, tries, ms, false);
    }

    private static void poll(BooleanSupplier done, int tries, long ms, boolean idle) throws InterruptedException {
        // done is checked before each sleep, so a condition that already holds returns at once.
        // After tries attempts the method returns silently and leaves the caller's assertion to
        // fail.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(ms);
            if (idle) {
                // Running the main looper after each sleep lets main-thread work posted by worker
                // threads finish.
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** Two browsers and no default: the system's resolver answers links. */
    public static void noDefaultBrowser() {
        ResolveInfo resolver = new ResolveInfo();
        resolver.activityInfo = new ActivityInfo();
        resolver.activityInfo.packageName = "android";
        // The answer is registered only for a view intent on DefaultBrowserUtils.MARKER_URL; other
        // links resolve as before.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                view(DefaultBrowserUtils.MARKER_URL), resolver);
    }

    /** Makes pkg a browser that opens http links. */
    public static void installBrowser(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        Application app = RuntimeEnvironment.getApplication();
        // The activity must exist in the shadow package manager before an intent filter can be
        // added for it; otherwise the call below throws.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit VIEW intents match only filters with CATEGORY_DEFAULT. Only the http scheme is
        // added, not https.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            // The checked exception becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * The homepage data's daily refresh from news: CoreService made with service gets its alarm's
     * broadcast; waits up to seconds for the fetch.
     */
    public static void refreshHomepage(NewsServer news, Intent service, long seconds) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The setting points at the news server's port before the service is created, so the
        // refresh fetches from it.
        PrefsStore.getInstance(app).putString(HomepageDataManager.SERVER_KEY, "http://127.0.0.1:" + news.getPort());
        Robolectric.buildService(CoreService.class, service).create();
        // The broadcast is sent directly instead of waiting for the alarm. Idling the looper
        // delivers it, and the fetch it queues on TaskExecutor is then awaited.
        app.sendBroadcast(new Intent("action_update_notify_text"));
        ShadowLooper.idleMainLooper();
        drain(TaskExecutor.getInstance(), seconds);
    }

    /** Starts a server on 127.0.0.1 that answers path with body (and contentType unless null). */
    public static HttpServer serve(String path, String contentType, byte[] body) throws IOException {
        // Port 0 asks the system for a free port, which callers read from getAddress(). A backlog
        // of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match by path prefix, so paths under path get the same answer.
        server.createContext(path, exchange -> {
            if (contentType != null) {
                exchange.getResponseHeaders().add("Content-Type", contentType);
            }
            // The length is sent as Content-Length. An empty body gives 0, which this API takes to
            // mean a chunked reply, ended when the stream closes.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // With no executor set, requests are handled on the server's own dispatch thread.
        server.start();
        return server;
    }
}
