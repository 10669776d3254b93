/*
 * Starts the activity that the manifest declares as launcher, with the launch intent the package
 * manager returns, takes it through setup, and writes a PNG of its decor view to target/start.png.
 * It runs as a Robolectric test, so the application object exists before the activity. It asserts
 * nothing: it passes if the start and the drawing throw no exception.
 */
package com.belveren.playingcardmatchinggame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the manifest's launcher activity as a launcher would (the host creates
 * MainTTSApplication first), then saves a picture of the screen under target/.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
   @Test
   public void start() throws Exception
   {
      Context context = RuntimeEnvironment.getApplication();
      Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      // The class named in the intent is loaded and narrowed to Activity; a launcher that is not
      // an Activity fails with ClassCastException.
      Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

      View screen = activity.getWindow().getDecorView();
      // The decor view has a size only after setup has laid it out; createBitmap rejects a zero
      // width or height.
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(bitmap));
      // The relative path resolves against the working directory, which must already contain a
      // target folder.
      File file = new File("target/start.png").getAbsoluteFile();
      try (FileOutputStream out = new FileOutputStream(file))
      {
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println(launcher.getSimpleName() + " started; screen saved to " + file);
   }
}
