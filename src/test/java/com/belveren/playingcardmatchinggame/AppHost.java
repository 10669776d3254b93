/*
 * Static helpers that the test classes import: access to the running app object, starting the menu
 * and games the way a user would, advancing the Robolectric main looper, and grouping a dealt
 * board into pairs by tag. Game tests chain them: startGame opens a menu, clicks a play button,
 * follows the started intent and idles, and then pairs and match drive the board. All timing is
 * looper time, except await, which also sleeps so that background threads can run.
 */
package com.belveren.playingcardmatchinggame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
      // setup takes the activity through create, start, resume and visible, so its views are laid
      // out and can take clicks.
      return Robolectric.buildActivity(MainMenuNew.class).setup().get();
   }

   /** Starts the activity that the given one asked for last, with the intent it sent. */
   static <T extends Activity> T follow(Activity from, Class<T> screen)
   {
      // getNextStartedActivity removes the intent from the shadow's queue, so each started screen
      // can be followed once, and the assert fails at once when the last click started another
      // screen.
      Intent intent = shadowOf(from).getNextStartedActivity();
      assertEquals(screen.getName(), intent.getComponent().getClassName());
      return Robolectric.buildActivity(screen, intent).setup().get();
   }

   /** Starts a game from a new menu by its play button, in the given mode, and deals. */
   static <T extends Activity> T startGame(boolean twoPlayers, int playButton, Class<T> game)
   {
      MainMenuNew menu = startMenu();
      // A new menu is in two-player mode, so one click on the toggle switches it to a single
      // player.
      if (!twoPlayers)
         menu.findViewById(R.id.iv_two_players).performClick();
      menu.findViewById(playButton).performClick();
      T activity = follow(menu, game);
      // 600 ms lets the game's delayed start-up work run before the test reads its cards.
      idle(600);
      return activity;
   }

   static void idle(long millis)
   {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   /** Runs the main looper, giving background work real time, until done holds (five seconds at most). */
   static void await(BooleanSupplier done) throws InterruptedException
   {
      // At most 100 rounds of 50 ms real sleep plus 100 ms looper time each; the final assert
      // fails the test if the condition still does not hold.
      for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
      {
         Thread.sleep(50);
         idle(100);
      }
      assertEquals(true, done.getAsBoolean());
   }

   /** Clicks the view as a player would and lets the flips that follow run. */
   static void click(View view)
   {
      view.performClick();
      // A full second of looper time passes after every click, so a mismatch has already turned
      // back by the time the next click lands.
      idle(1000);
   }

   /** The cards in pairs, found through the card name before '#' in their tags. */
   static List<CustImageView[]> pairs(CustImageView[] cards)
   {
      Map<String, CustImageView[]> byName = new LinkedHashMap<>();
      for (CustImageView card : cards)
      {
         String tag = card.getTag().toString();
         // A tag such as name#123 is grouped by the part before '#'; a tag without '#' makes
         // substring throw, because indexOf returns -1.
         CustImageView[] pair = byName.computeIfAbsent(tag.substring(0, tag.indexOf('#')), name -> new CustImageView[2]);
         // The first card of a name fills slot 0 and the next fills slot 1; a third card of the
         // same name would overwrite slot 1. The LinkedHashMap keeps pairs in the order their
         // first card appears.
         pair[pair[0] == null ? 0 : 1] = card;
      }
      return new ArrayList<>(byName.values());
   }

   /** Turns both cards of each pair from first to last, one after the other. */
   static void match(List<CustImageView[]> pairs, int from, int to)
   {
      // from is inclusive and to exclusive, as in subList, so 0 to 26 covers all 26 pairs of a
      // 52-card board.
      for (CustImageView[] pair : pairs.subList(from, to))
      {
         click(pair[0]);
         click(pair[1]);
      }
   }

   static int drawableOf(ImageView view)
   {
      // Gives the resource id the drawable was created from, so tests can compare it with
      // R.drawable constants.
      return shadowOf(view.getDrawable()).getCreatedFromResId();
   }
}
