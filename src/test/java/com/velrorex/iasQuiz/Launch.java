/*
 * Finds the launcher through the package manager instead of naming a class, so the run follows
 * whatever the manifest declares. A missing launcher entry gives a null intent and fails at the
 * next line.
 */
package com.velrorex.iasQuiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gc.materialdesign.views.ButtonRectangle;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, as the host, starts the activity that the manifest names as the
 * launcher, prints what the screen shows and saves a picture of it to target/screen.png.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velrorex.iasQuiz");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so its layout has run
		// before the views are read and drawn.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		for (int id : new int[] {R.id.question, R.id.optA, R.id.optB, R.id.optC, R.id.optD}) {
			// Each id must belong to a ButtonRectangle, or the cast throws ClassCastException.
			System.out.println(((ButtonRectangle) activity.findViewById(id)).getText());
		}
		View root = activity.getWindow().getDecorView();
		// The size comes from the layout done in setup; a zero width or height would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, so the target folder must already exist,
		// as it does under a Maven run.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
