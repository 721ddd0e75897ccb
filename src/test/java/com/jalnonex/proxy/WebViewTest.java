/*
 * Runs the proxy WebView helpers against a set-up MainActivity. openUrl must start an ACTION_VIEW
 * intent for the exact URL, and setClipboard must fill the primary clip. webViewShow must append a
 * layout holding a web view to Manager's root group, and webViewClose must remove it again.
 */
package com.jalnonex.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnonex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's browser, clipboard and web view calls. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    @Test
    public void browserClipboardAndWebViewInTheRootViewGroup() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops activity starts made during setup, so the next started activity read below is the
        // browser intent.
        shadowOf(activity).clearNextStartedActivities();
        WebView.openUrl("https://example.org/news");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());

        WebView.setClipboard("gift code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ViewGroup root = Manager.getRootViewGroup();
        // The shown layout is expected at this index, and closing must bring the count back to it.
        int children = root.getChildCount();
        WebView.webViewShow("https://example.org/page", 300, 200);
        RelativeLayout layout = (RelativeLayout) root.getChildAt(children);
        // Fully qualified because WebView alone names this package's class.
        android.webkit.WebView web = (android.webkit.WebView) layout.getChildAt(0);
        assertEquals("https://example.org/page", shadowOf(web).getLastLoadedUrl());
        assertEquals(300, web.getLayoutParams().width);

        WebView.webViewClose();
        assertEquals(children, root.getChildCount());
    }
}
