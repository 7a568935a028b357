/*
 * Runs the app under Robolectric from splash to home against a local feed server and prints what
 * the home screen shows. It picks the form from system properties, starts FeedServer on the feed
 * folder, ends the splash video by hand to get the intent for the next activity, and starts
 * BaseFragmentActivity with that intent. The main looper is idled until the loading dialog goes.
 * Then print walks the view tree, the shown dialogs are listed, and save writes a PNG of the
 * screen. The server is stopped in finally, so it does not outlive a failed run.
 */
package com.tortevex.SevenRacing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tortevex.SevenRacing.model.NewsItem;
import com.tortevex.feedserver.FeedServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, on the feed folder -Dfeed and the form -Dform (phone or
 * tablet), and prints what its home screen shows. Run it with: mvn -Pstart test -Dfeed=DIR -Dform=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String form = System.getProperty("form", "phone");
		// Any other value, including the default phone, keeps Robolectric's default qualifiers.
		if (form.equals("tablet"))
			RuntimeEnvironment.setQualifiers("+sw600dp-w960dp-h600dp-land");
		// The device clock shows the real time, as a phone's does (Robolectric's starts at 1970).
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		FeedServer server = FeedServer.start(new File(System.getProperty("feed", "samples/feed-live")));
		try {
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// Robolectric plays no video, so completion is fired directly; the splash then starts
			// the next activity, which the following line reads.
			shadowOf((VideoView) splash.findViewById(R.id.video_view_splash)).getOnCompletionListener().onCompletion(null);
			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("Splash finished: " + splash.isFinishing() + ", next: " + next);
			Activity home = Robolectric.buildActivity(BaseFragmentActivity.class, next).setup().get();
			// Up to 10 s for the feed, then 1 s more for its images.
			for (int i = 0, settled = 0; i < 200 && (loading() || settled++ < 20); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			System.out.println("Home screen (" + form + ", " + RuntimeEnvironment.getQualifiers() + "):");
			print(home.getWindow().getDecorView(), "  ");
			for (Dialog dialog : ShadowDialog.getShownDialogs())
				System.out.println("Dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? " showing" : " closed")
						+ (dialog instanceof AlertDialog ? ": " + shadowOf((AlertDialog) dialog).getMessage() : ""));
			// The file is written under target with the form in its name, so phone and tablet runs
			// do not overwrite each other.
			save(home.getWindow().getDecorView(), new File("target", "start-" + form + ".png"));
		} finally {
			server.stop();
		}
	}

	private static boolean loading() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked; a showing ProgressDialog counts as the feed still
		// loading.
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	private static void print(View view, String indent) {
		// A view with no positive id, or whose entry name cannot be found, gets a null id. It is
		// printed only if it is a text view, and its children are printed at the same indent.
		String id = view.getId() > 0 && view.getResources() != null ? name(view) : null;
		if (view instanceof TextView) {
			if (view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
				System.out.println(indent + "text " + id + ": \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView) {
			Drawable image = ((ImageView) view).getDrawable();
			if (view.getVisibility() == View.VISIBLE && id != null)
				System.out.println(indent + "image " + id + ": " + (image == null ? "empty" : shadowOf(image).getCreatedFromResId() > 0
						? "@drawable/" + view.getResources().getResourceEntryName(shadowOf(image).getCreatedFromResId())
						: image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + " loaded"));
		} else if (id != null) {
			System.out.println(indent + "panel " + id + ": " + (view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible"));
		}
		// Adapter views are printed from their adapter instead of their children: each row's item
		// (a NewsItem by its title), then a fresh row view built by getView. This happens only for
		// lists that have an id.
		if (view instanceof AdapterView && id != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				System.out.println(indent + "  row " + i + ": " + (item instanceof NewsItem ? ((NewsItem) item).getTitle() : item));
				print(list.getAdapter().getView(i, null, list), indent + "    ");
			}
		} else if (view instanceof ViewGroup && (view.getVisibility() == View.VISIBLE)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), id != null ? indent + "  " : indent);
		}
	}

	private static String name(View view) {
		try {
			// getResourceEntryName throws for an id with no entry, and the exception becomes null,
			// so print treats the view as unnamed.
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void save(View view, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A view with zero width or height makes createBitmap throw, and the catch below
			// reports it.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("Screen: " + file.getAbsolutePath() + " (" + view.getWidth() + "x" + view.getHeight() + ")");
		} catch (Exception | LinkageError e) {
			System.out.println("Screen not drawn: " + e);
		}
	}
}
