/*
 * Robolectric tests of the remove-ads button, which works through the menu's BillingHelper and
 * PlayStoreBilling. A product that is not owned leaves ads on and the button visible. One marked
 * owned turns ads off, stores PremiumKey false and hides the button, and the next menu start then
 * loads no ad and creates no BillingHelper.
 */
package com.belveren.playingcardmatchinggame;

import static com.belveren.playingcardmatchinggame.AppHost.*;
import static org.junit.Assert.*;

import android.view.View;

import com.android.vending.billing.PlayStoreBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest
{
   @Test
   public void withTheProductNotOwnedAdsAndTheButtonStay()
   {
      MainMenuNew menu = startMenu();
      View button = menu.findViewById(R.id.iv_removeads);
      assertEquals(View.VISIBLE, button.getVisibility());
      // PremiumKey true means the product is not owned; the default false makes this pass only if
      // true was stored.
      assertTrue(app().prefs.getBoolean("PremiumKey", false));

      button.performClick();
      assertTrue(app().adsEnabled);
      assertEquals(View.VISIBLE, button.getVisibility());
   }

   @Test
   public void anOwnedProductRemovesTheAdsAndTheNextStartHasNoButtonAdOrBilling()
   {
      MainMenuNew menu = startMenu();
      idle(10);
      // markOwned records the product in the billing preferences, so the purchase that the click
      // triggers answers owned.
      PlayStoreBilling.markOwned(menu, "com.belveren.playingcardmatchinggame.removeads");
      menu.findViewById(R.id.iv_removeads).performClick();
      assertFalse(app().adsEnabled);
      assertFalse(app().prefs.getBoolean("PremiumKey", true));
      assertEquals(View.GONE, menu.findViewById(R.id.iv_removeads).getVisibility());

      // adsEnabled is forced back to true, so the next start can turn it off only from the stored
      // PremiumKey.
      app().adsEnabled = true;
      MainMenuNew next = startMenu();
      assertFalse(app().adsEnabled);
      assertEquals(View.GONE, next.findViewById(R.id.iv_removeads).getVisibility());
      assertFalse(app().interstitialAd.isLoading());
      // With the stored key saying owned, the next menu never creates a BillingHelper.
      assertNull(next.billingHelper);
   }
}
