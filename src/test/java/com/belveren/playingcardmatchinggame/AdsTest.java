/*
 * Robolectric tests of the interstitial ad held on the app object. The menu's creation starts a
 * load, game starts alternate between showing the ad and keeping it, and a closed ad is loaded
 * again only while ads are enabled. The tests advance the main looper with idle so that a pending
 * load can finish between checks.
 */
package com.belveren.playingcardmatchinggame;

import static com.belveren.playingcardmatchinggame.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
   @Test
   public void menuStartLoadsAnAd()
   {
      Robolectric.buildActivity(MainMenuNew.class).create();
      // The load completes only when the main looper runs, so the ad is loading right after create
      // and is loaded after 10 ms.
      assertTrue(app().interstitialAd.isLoading());
      idle(10);
      assertTrue(app().interstitialAd.isLoaded());
   }

   @Test
   public void gameStartsShowOrLoadTheAdEverySecondCall()
   {
      MainMenuNew menu = startMenu();
      InterstitialAd ad = app().interstitialAd;
      idle(10);
      for (int start = 1; start <= 3; start++)
      {
         menu.findViewById(R.id.iv_play_openclose).performClick();
         Robolectric.buildActivity(MainActivityQuizMatching.class, shadowOf(menu).getNextStartedActivity()).create();
         // Starts 1 and 3 show the loaded ad, which leaves it not loaded but loading again; start
         // 2 only keeps it, so it stays loaded and is not loading.
         boolean shown = start != 2;
         assertEquals("start " + start, shown, !ad.isLoaded());
         assertEquals("start " + start, shown, ad.isLoading());
         // 600 ms lets the new load finish, so every round begins with a loaded ad.
         idle(600);
      }
   }

   @Test
   public void aClosedAdIsLoadedAgainOnlyWhileAdsAreEnabled()
   {
      startMenu();
      InterstitialAd ad = app().interstitialAd;
      idle(10);
      app().showOrLoadAd();
      assertTrue(ad.isLoading());
      idle(10);

      // Once adsEnabled is false, closing the shown ad and calling any of the three show paths
      // must leave the ad neither loaded nor loading.
      app().adsEnabled = false;
      ad.show();
      assertFalse(ad.isLoaded() || ad.isLoading());
      app().showOrLoadAd();
      app().showAdEverySecondCall();
      app().showAd();
      assertFalse(ad.isLoaded() || ad.isLoading());
   }
}
