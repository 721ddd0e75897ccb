/*
 * Static helpers around the Manager activity: open a URL in an external app, copy text to the
 * clipboard, and show or close one shared embedded web view over the root view group. init must
 * run before webViewShow or webViewClose, which use the context and view group it stores. All view
 * work is posted to the main thread through TaskUtil.
 */
package com.jalnonex.proxy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalnonex.util.TaskUtil;

public class WebView {
	//webView
	private static android.webkit.WebView web_view;
	private static ViewGroup viewGroup;
	private static Context context;

	public static void init() {
		context = Manager.getContext();
		viewGroup = Manager.getRootViewGroup();
	}

	public static void openUrl(final String url)
	{
		final Context context = Manager.getContext();
		if ( context == null ) return;
		// url must not be null; an empty one is ignored.
		if (url.equals("")) return;
		TaskUtil.runOnMainThread(new Runnable(){
			public void run(){
				try {
					TaskUtil.startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)), context );
				}
				catch (Exception e) {
					Toast.makeText(context.getApplicationContext(), "Can not open the browser.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}

	public static void setClipboard(final String text)
	{
		final Context context = Manager.getContext();
		if ( context == null ) return;
		if (text.equals("")) return;
		try {
			TaskUtil.runOnMainThread(new Runnable() {
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text", text);
					clipboard.setPrimaryClip(clip);
				}
			}, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void webViewClose()
	{
		TaskUtil.runOnMainThread(new Runnable(){
			public void run() {
				if(web_view != null) {
					RelativeLayout layout = (RelativeLayout) web_view.getParent();
					// Removes the view with its wrapper layout, then destroys and clears it, so
					// the next webViewShow builds a new one.
					layout.removeAllViews();
					viewGroup.removeView(layout);
					web_view.destroy();

					web_view = null;
				}
			}
		});
	}

	public static void webViewShow(final String web_url, final int width, final int height ) {
		TaskUtil.runOnMainThread(new Runnable() {
			public void run() {

				// Built only on the first show after init or a close; later calls reuse it and
				// just resize and reload.
				if (web_view == null) {
					web_view = new android.webkit.WebView( context );
					web_view.getSettings().setJavaScriptEnabled(true);
					web_view.setHorizontalScrollBarEnabled(false);

					RelativeLayout layout = new RelativeLayout(context);
					layout.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					layout.addView(web_view);
					viewGroup.addView(layout);
					web_view.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}

				// Sizes go straight into layout params, so they are pixels or the MATCH_PARENT and
				// WRAP_CONTENT constants; the view is centred in its full-screen wrapper.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				web_view.setLayoutParams(layoutParams);
				web_view.loadUrl(web_url);
			}
		});
	}
}
