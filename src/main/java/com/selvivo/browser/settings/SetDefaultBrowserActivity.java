/*
 * Shows one of three guide views, either to make this browser the default or to clear another
 * app's default. The view is chosen from the launching intent's extras and from the device's ROM
 * and Android version. onCreate shows the chosen view, passes it the caller's from_source value,
 * and attaches a listener to every view. Each listener closes the screen first and then, on ROMs
 * that need the app-detail guide, opens a system settings page when the user did not pick the
 * default option. Configuration changes reset each view's content width to the current screen
 * width.
 */
package com.selvivo.browser.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selvivo.browser.R;

import unnamed.DefaultBrowserUtils;
import unnamed.DensityUtils;
import unnamed.RomUtils;

public class SetDefaultBrowserActivity extends Activity {
    /**
     * Set to this in onCreate before the listeners are built, and the listeners reach their
     * context through it.
     */
    Activity activity;
    private DefaultBrowserView defaultBrowserView;
    private DefaultBrowserView_2 defaultBrowserView2;
    private FrameLayout guideFrame;
    private ClearDefaultBrowserView clearDefaultBrowserView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_browser);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        activity = this;
        // Sent back by the main screen when the chooser step did not make this app the default.
        if (intent.getBooleanExtra("extra_show_set_fail_toast", false)) {
            DensityUtils.showToast(this, getString(R.string.set_default_fail_toast), Toast.LENGTH_SHORT);
        }
        defaultBrowserView = findViewById(R.id.default_browser_view);
        defaultBrowserView2 = findViewById(R.id.default_browser_view_2);
        guideFrame = findViewById(R.id.set_default_guide_first);
        clearDefaultBrowserView = findViewById(R.id.clear_default_browser);
        // Without extras no visibility is changed, so the views keep what the layout declares, and
        // the listeners below are still attached.
        if (bundle != null) {
            int guideType = bundle.getInt("guide_type");
            // A guide_type of 13 selects one of the set-default guides and hides the clear-default
            // view. Any other value shows only the clear-default view.
            if (guideType == 13) {
                clearDefaultBrowserView.setVisibility(View.GONE);
                // On API 23 and higher with the matching ROM support, the second guide is shown
                // and the first guide frame is hidden.
                if ((RomUtils.supportsDefaultAppsSettings() && Build.VERSION.SDK_INT >= 24)
                        || (RomUtils.supportsDefaultAppsSettings() && Build.VERSION.SDK_INT == 23)
                        || (RomUtils.supportsMarshmallowGuide() && Build.VERSION.SDK_INT == 23)
                        || (RomUtils.needsAppDetailGuide() && Build.VERSION.SDK_INT == 23)) {
                    defaultBrowserView2.setVisibility(View.VISIBLE);
                    guideFrame.setVisibility(View.GONE);
                    defaultBrowserView2.setFromSource(bundle.getInt("from_source"));
                } else if ((RomUtils.supportsDefaultAppsSettings() && Build.VERSION.SDK_INT == 21)
                        || (RomUtils.supportsLollipopMr1Guide() && Build.VERSION.SDK_INT == 22)
                        || RomUtils.alwaysUsesSecondGuide()) {
                    // This case covers API 21 or 22 ROMs with the matching support, and ROMs that
                    // always use the second guide. The second guide is shown, but the first guide
                    // frame keeps its layout visibility.
                    defaultBrowserView2.setVisibility(View.VISIBLE);
                    defaultBrowserView2.setFromSource(bundle.getInt("from_source"));
                } else {
                    // Every other ROM and version combination falls back to the first guide view.
                    defaultBrowserView.setVisibility(View.VISIBLE);
                    defaultBrowserView.setFromSource(bundle.getInt("from_source"));
                }
            } else {
                defaultBrowserView.setVisibility(View.GONE);
                defaultBrowserView2.setVisibility(View.GONE);
                clearDefaultBrowserView.setVisibility(View.VISIBLE);
                clearDefaultBrowserView.setFromSource(bundle.getInt("from_source"));
            }
        }

        // All three listeners are set whichever view is visible, so the view the user sees can
        // always close the screen.
        clearDefaultBrowserView.setOnDefaultBrowserClick(new ClearDefaultChoiceListener(this));
        defaultBrowserView.setOnDefaultBrowserClick(new ChooserGuideChoiceListener(this));
        defaultBrowserView2.setOnDefaultBrowserClick(new DefaultAppsGuideChoiceListener(this));
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations take the same path. The width is recomputed because the screen width
        // changes on rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateViewWidths();
        } else {
            updateViewWidths();
        }
    }

    /**
     * Stretches each view's content layout to the full screen width, measured through the view's
     * own context. The null checks cover views absent from the layout.
     */
    private void updateViewWidths() {
        if (defaultBrowserView != null) {
            int width = DensityUtils.getScreenWidth(defaultBrowserView.context);
            ViewGroup.LayoutParams layoutParams = defaultBrowserView.contentLayout.getLayoutParams();
            layoutParams.width = width;
            defaultBrowserView.contentLayout.setLayoutParams(layoutParams);
        }

        if (defaultBrowserView2 != null) {
            int width = DensityUtils.getScreenWidth(defaultBrowserView2.context);
            ViewGroup.LayoutParams layoutParams = defaultBrowserView2.contentLayout.getLayoutParams();
            layoutParams.width = width;
            defaultBrowserView2.contentLayout.setLayoutParams(layoutParams);
        }

        if (clearDefaultBrowserView != null) {
            int width = DensityUtils.getScreenWidth(clearDefaultBrowserView.context);
            // Changing the existing params in place needs requestLayout to take effect, whereas
            // setLayoutParams triggers the relayout itself for the other two views.
            clearDefaultBrowserView.contentLayout.getLayoutParams().width = width;
            clearDefaultBrowserView.contentLayout.requestLayout();
        }
    }

    private static final class ClearDefaultChoiceListener implements ClearDefaultBrowserView.OnDefaultBrowserClickListener {
        final SetDefaultBrowserActivity host;

        ClearDefaultChoiceListener(SetDefaultBrowserActivity host) {
            this.host = host;
        }

        @Override
        public final void onBrowserChoice(boolean chooseDefault) {
            // The screen closes before any settings page opens, so this screen is not left beneath
            // that page.
            host.finish();
            // When the user declined and the ROM needs the app-detail guide, this looks up the
            // current default browser's package and opens its clear-defaults page.
            if (RomUtils.needsAppDetailGuide() && !chooseDefault) {
                DefaultBrowserUtils.openClearDefaults(host.activity,
                        DefaultBrowserUtils.getDefaultBrowserPackage(host.activity));
            }
        }
    }

    private static final class ChooserGuideChoiceListener implements DefaultBrowserView.OnDefaultBrowserClickListener {
        final SetDefaultBrowserActivity host;

        ChooserGuideChoiceListener(SetDefaultBrowserActivity host) {
            this.host = host;
        }

        @Override
        public final void onBrowserChoice(boolean defaultBrowserChecked) {
            host.finish();
            // On such ROMs, declining opens the default-browser settings rather than a
            // clear-defaults page.
            if (RomUtils.needsAppDetailGuide() && !defaultBrowserChecked) {
                DefaultBrowserUtils.openDefaultBrowserSettings(host.activity);
            }
        }
    }

    private static final class DefaultAppsGuideChoiceListener implements DefaultBrowserView_2.OnDefaultBrowserClickListener {
        final SetDefaultBrowserActivity host;

        DefaultAppsGuideChoiceListener(SetDefaultBrowserActivity host) {
            this.host = host;
        }

        @Override
        public final void onBrowserChoice(boolean defaultBrowserChecked) {
            host.finish();
            // Handles the second guide view the same way the chooser guide listener handles the
            // first.
            if (RomUtils.needsAppDetailGuide() && !defaultBrowserChecked) {
                DefaultBrowserUtils.openDefaultBrowserSettings(host.activity);
            }
        }
    }
}
