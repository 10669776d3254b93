package com.belveren.playingcardmatchinggame;

import com.google.android.gms.ads.AdListener;

/**
 * When the ad closes, a new request is issued only while ads are enabled, so disabling ads stops
 * further reloads.
 */
class InterstitialAdListener extends AdListener
{
   final MainTTSApplication app;
   
   InterstitialAdListener(MainTTSApplication app)
   {
      this.app = app;
   }

   /**
    * Reloads The Ad If Ads Are Enabled.
    */
   @Override
   public void onAdClosed()
   {
      if (app.adsEnabled)
      {
         app.interstitialAd.loadAd(app.adRequest);
      }
   }
}
