/*
 * Finds the activity the manifest registers for MAIN and LAUNCHER in this package and runs it
 * through Robolectric's lifecycle setup. It then walks the window's view tree depth first from the
 * decor view. For each visible TextView it prints the class, the resource name when there is an
 * id, and the text. It only prints and asserts nothing.
 */
package com.calvazo.godofhonor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the game: resolves the launcher activity from the manifest, starts it under Robolectric
 * (the Android host here) and prints what its screen shows, each view's text in order.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
		// Without a launcher entry there is nothing to start, so the run stops with a clear
		// message instead of an index error.
		if (found.isEmpty()) {
			throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
		}
		// When several activities match, the first one returned is used.
		String name = found.get(0).activityInfo.name;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(name);
		// setup() takes the activity through creation to resume and makes it visible, so its
		// layout is in the window before printing.
		Activity activity = Robolectric.buildActivity(launcherClass).setup().get();
		System.out.println("Started " + name);
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			// Views without an id have a non-positive id and print with no resource name.
			String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
			System.out.println(view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
		}
		// Visibility is checked only on each TextView itself, so a visible text inside a hidden
		// group is still printed.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
