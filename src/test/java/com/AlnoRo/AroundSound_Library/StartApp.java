/*
 * Runs the app through the same test harness instead of testing it: it opens the main screen,
 * prints whether the service is running and the 1-based profile number, then walks the view tree
 * from the content root. print writes one line per view, with its class, app resource name, text,
 * checked state, progress, disabled and hidden flags, and then recurses into the children with two
 * more spaces of indent.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here, not a test (README: mvn -q test -Dtest=StartApp): LauncherActivity under
 * Robolectric, with Audio bound as Android would bind it, opens AroundSoundActivity, whose screen
 * is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ScreenTest {

	@Test
	public void start() {
		AroundSoundActivity screen = open();
		System.out.println("Around Sound: service running " + audio.getIsRunning() + ", profile " + (screen.profileNum + 1));
		print(screen.findViewById(android.R.id.content), "");
	}

	private void print(View v, String indent) {
		String line = indent + v.getClass().getSimpleName();
		// Only ids whose top byte is 0x7f, the app's own package, are looked up by name; framework
		// ids and generated ids are skipped.
		if (v.getId() > 0 && v.getId() >>> 24 == 0x7f) line += " " + v.getResources().getResourceEntryName(v.getId());
		if (v instanceof TextView) line += " \"" + ((TextView) v).getText() + "\"";
		if (v instanceof CompoundButton) line += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
		if (v instanceof ProgressBar) line += " " + ((ProgressBar) v).getProgress() + "/" + ((ProgressBar) v).getMax();
		if (!v.isEnabled()) line += " (disabled)";
		if (v.getVisibility() != View.VISIBLE) line += " (hidden)";
		System.out.println(line);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
		}
	}
}
