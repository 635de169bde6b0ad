/*
 * Drives the app through a full launch under Robolectric and reports the screen it ends on.
 * start() points the home feed at a local NewsServer and runs the homepage refresh. It then
 * resolves the launcher activity and keeps starting whichever activity the previous one launched,
 * accepting any AlertDialog on the way, until SuperBrowserActivity appears. startActivity keeps
 * the latest ActivityController in current, so the optional start.args intent reaches that
 * activity through newIntent. print then walks the window's views for texts, lists the
 * BrowserController's tabs and renders the decor view into a PNG.
 */
package com.selvivo.browser.main;

import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestScreens.controllerOf;
import static unnamed.TestScreens.refreshHomepage;
import static unnamed.TestScreens.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import newsserver.NewsServer;
import unnamed.BrowserController;
import unnamed.HomeNewsFeed;
import unnamed.PrefsStore;
import unnamed.BrowserTab;
import unnamed.SearchEngineManager;
import unnamed.UrlConverter;

/**
 * Starts the app as Android would and shows what its screen shows (the README's start command):
 * the Application from the manifest, the launcher activity (agreeing to the privacy agreement as a
 * new user does), the main screen it opens, then the URL or search words of -Dstart.args as a VIEW
 * or SEARCH intent. Prints the visible texts and each tab's URL and writes the window as a PNG
 * (-Dstart.png, default target/screen.png). The news feed and the home tiles come from stubs/newsserver
 * with its sample data. Not a test: run it with -Dtest=StartScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Trimmed so that a property holding only blanks counts as absent and no VIEW or SEARCH
        // intent is sent.
        String args = System.getProperty("start.args", "").trim();
        // The home feed's news comes from the local news server stand-in, fed the sample data.
        NewsServer news = new NewsServer(new File("stubs/newsserver/news-data.json"), 20);
        // The port is not fixed here; it is read back with getPort() when the feed address is
        // written.
        news.start(0);
        // Written before the launcher activity starts, so the main screen finds the local server
        // address already stored.
        PrefsStore.getInstance(app).putString(HomeNewsFeed.SERVER_KEY, "http://127.0.0.1:" + news.getPort());
        // So do the home tiles: the service that the app started gets the daily homepage data
        // refresh (its alarm's broadcast), which fetches them before the main screen opens.
        refreshHomepage(news, shadowOf(app).getNextStartedService(), Long.MAX_VALUE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; if the package declares no launcher activity, get(0) throws and
        // the run stops here.
        String launcher = launchers.get(0).activityInfo.name;
        System.out.println("launcher: " + launcher);
        // setClassName makes the intent explicit, which startActivity needs because it loads the
        // activity class from the component name.
        Activity activity = startActivity(launch.setClassName(app, launcher));
        // Follows at most five further activity starts, so a chain that never reaches
        // SuperBrowserActivity ends instead of looping.
        for (int i = 0; i < 5 && !(activity instanceof SuperBrowserActivity); i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing AlertDialog is answered, because getLatestDialog can return a dialog
            // that was already dismissed.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString().trim());
                System.out.println("  -> agree");
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Idling runs the work the click posted, such as an activity start, before the
                // started-activity queue is checked below.
                ShadowLooper.idleMainLooper();
            }
            // Each call takes the next activity intent the app started; null means nothing new was
            // started, so the loop stops at the current activity.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = startActivity(next);
        }
        if (!(activity instanceof SuperBrowserActivity)) {
            throw new AssertionError("the main screen did not open, the app is at " + activity);
        }
        if (!args.isEmpty()) {
            // An address goes as a link would (VIEW), anything else as a search (SEARCH).
            String url = UrlConverter.getInstance(app).convert(args);
            // convert returns the engine's search URL for plain words, so equality with
            // getSearchUrl(args) tells a search from an address. For example, two words separated
            // by a space give the search URL and a SEARCH intent, while a host with a path gives
            // an http URL and a VIEW intent.
            boolean words = url.equals(SearchEngineManager.getInstance(app).getSearchUrl(args));
            Intent intent = !words ? view(url)
                    : new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, args);
            // The matching handler is only printed; the intent is delivered to the current
            // controller either way, and get(0) throws if no activity of the package accepts it.
            List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(intent.setPackage(app.getPackageName()), 0);
            System.out.println(intent.getAction() + " " + args + " -> " + handlers.get(0).activityInfo.name);
            // current holds the controller of the last activity started, which the check above
            // proved is SuperBrowserActivity.
            current.newIntent(intent);
        }
        // Runs the main looper's tasks for up to two seconds of clock time, so work posted by the
        // intent settles before the screen is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        print((SuperBrowserActivity) activity);
        news.stop();
    }

    /**
     * Controller of the most recently started activity; set by startActivity and read when the
     * start.args intent is delivered.
     */
    private ActivityController<? extends Activity> current;

    @SuppressWarnings("unchecked")
    private Activity startActivity(Intent intent) throws Exception {
        // The intent must carry an explicit component, or getComponent() is null and this line
        // throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist when it is returned.
        current = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        System.out.println("started: " + type.getName());
        return current.get();
    }

    /**
     * Prints the visible texts and the tabs, then draws the window at display size into the PNG
     * file.
     */
    private void print(SuperBrowserActivity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen texts:");
        System.out.println(texts(decor, new StringBuilder()));
        BrowserController controller = controllerOf(activity);
        System.out.println("tabs:");
        for (BrowserTab tab : controller.tabManager.tabs) {
            // Marks the current tab with an asterisk; for example, a current home tab prints "*
            // home page", while another incognito tab prints its URL followed by " (incognito)".
            System.out.println((tab == controller.tabManager.currentTab ? "* " : "  ")
                    + (tab.isHome() ? "home page" : tab.getWebView().getUrl()) + (tab.incognito ? " (incognito)" : ""));
        }
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // The decor view needs a size before it can draw, so it is measured and laid out with
        // EXACTLY specs matching the bitmap's dimensions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Made absolute so that getParentFile() is not null even when start.png names a bare file.
        File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen image: " + png);
    }

    /** The texts (or hints of empty fields) of the visible views, one per line. */
    private static StringBuilder texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree, since its children
        // are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint; an empty field with a hint prints the hint in brackets, and a
            // TextView with neither adds no line.
            if (text.getText().length() > 0) {
                out.append("  ").append(text.getText()).append('\n');
            } else if (text.getHint() != null) {
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        // Kept separate from the TextView check so that a view which is both still has its
        // children visited, depth-first in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
