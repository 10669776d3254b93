/*
 * Robolectric tests of the main menu's buttons: the sound toggle and its stored preference, the
 * two-player toggle passed to games as the TWO_PLAYERS extra, the two play buttons, and the rate
 * and share intents. Each check reads the intent the menu started through its shadow instead of
 * starting the next screen, so the games themselves never run here.
 */
package com.belveren.playingcardmatchinggame;

import static com.belveren.playingcardmatchinggame.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuNewTest
{
   @Test
   public void soundButtonFlipsStoresAndIsReadBackOnTheNextStart()
   {
      MainMenuNew menu = startMenu();
      ImageView sound = menu.findViewById(R.id.iv_sound);
      assertTrue(app().soundOn);
      assertEquals(R.drawable.sound_on_selector, drawableOf(sound));

      sound.performClick();
      assertFalse(app().soundOn);
      // The default true makes this fail unless false was actually written under TTSSound.
      assertFalse(app().prefs.getBoolean("TTSSound", true));
      assertEquals(R.drawable.sound_off_selector, drawableOf(sound));

      // soundOn is forced back to true, so the next menu can show sound off only by reading the
      // stored preference.
      app().soundOn = true;
      MainMenuNew next = startMenu();
      assertFalse(app().soundOn);
      assertEquals(R.drawable.sound_off_selector, drawableOf(next.findViewById(R.id.iv_sound)));
   }

   @Test
   public void twoPlayersButtonFlipsItsIconAndTheModeGoesToTheGame()
   {
      MainMenuNew menu = startMenu();
      ImageView twoPlayers = menu.findViewById(R.id.iv_two_players);
      twoPlayers.performClick();
      assertEquals(R.drawable.ic_two_players_false, drawableOf(twoPlayers));

      menu.findViewById(R.id.iv_play_opendrag).performClick();
      // Each assert passes the opposite of the expected value as the default, so a missing extra
      // also fails.
      assertFalse(shadowOf(menu).getNextStartedActivity().getBooleanExtra("TWO_PLAYERS", true));

      twoPlayers.performClick();
      assertEquals(R.drawable.ic_two_players_true, drawableOf(twoPlayers));
      // The mode is read at click time: after the second toggle, the other play button sends
      // TWO_PLAYERS true.
      menu.findViewById(R.id.iv_play_openclose).performClick();
      assertTrue(shadowOf(menu).getNextStartedActivity().getBooleanExtra("TWO_PLAYERS", false));
   }

   @Test
   public void playButtonsStartTheirGames()
   {
      MainMenuNew menu = startMenu();
      menu.findViewById(R.id.iv_play_openclose).performClick();
      assertEquals(MainActivityQuizMatching.class.getName(),
            shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
      menu.findViewById(R.id.iv_play_opendrag).performClick();
      assertEquals(MainActivityQuizDragMatching.class.getName(),
            shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
   }

   @Test
   public void rateOpensTheStorePageAndShareOffersTheAppsName()
   {
      MainMenuNew menu = startMenu();
      menu.findViewById(R.id.brate).performClick();
      // Each click queues one started intent, and each read removes it, so the share check sees
      // only the share intent.
      Intent rate = shadowOf(menu).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, rate.getAction());
      assertEquals("https://play.google.com/store/apps/details?id=com.belveren.playingcardmatchinggame",
            rate.getDataString());

      menu.findViewById(R.id.iv_shareme).performClick();
      Intent chooser = shadowOf(menu).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      // The share intent travels inside a chooser and is read from its EXTRA_INTENT.
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Playing Card Matching Game -> https://"));
   }
}
