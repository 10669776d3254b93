package com.belveren.playingcardmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the app as the host starts it, and the screens it starts from there.
 */
final class AppHost
{
   static MainTTSApplication app()
   {
      return (MainTTSApplication) RuntimeEnvironment.getApplication();
   }

   static MainMenuNew startMenu()
   {
      return Robolectric.buildActivity(MainMenuNew.class).setup().get();
   }

   /** Starts the activity that the given one asked for last, with the intent it sent. */
   static <T extends Activity> T follow(Activity from, Class<T> screen)
   {
      Intent intent = shadowOf(from).getNextStartedActivity();
      assertEquals(screen.getName(), intent.getComponent().getClassName());
      return Robolectric.buildActivity(screen, intent).setup().get();
   }

   /** Starts a game from the menu by its play button. */
   static <T extends Activity> T startGame(MainMenuNew menu, int playButton, Class<T> game)
   {
      menu.findViewById(playButton).performClick();
      T activity = follow(menu, game);
      idle(600);
      return activity;
   }

   static void idle(long millis)
   {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   static int drawableOf(ImageView view)
   {
      return shadowOf(view.getDrawable()).getCreatedFromResId();
   }
}
