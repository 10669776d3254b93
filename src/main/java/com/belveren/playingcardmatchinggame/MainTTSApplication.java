package com.belveren.playingcardmatchinggame;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Application-wide state shared by all activities: preferences, the sound flag, the interstitial
 * ad and the key parts read by MoreApplicationsDilaogue.
 */
public class MainTTSApplication extends Application
{
   // Variables
   SharedPreferences prefs;
   /**
    * A single editor created in onCreate. Activities put values and commit through it.
    */
   SharedPreferences.Editor prefsEditor;

   /**
    * Set from the "TTSSound" preference by MainMenuNew before first use.
    */
   public boolean soundOn = false;

   // Advertising
   InterstitialAd interstitialAd;
   AdRequest adRequest;
   /**
    * Mirrors the premiumKey preference once MainMenuNew has loaded it. Every ad method returns
    * early while it is false.
    */
   boolean adsEnabled = true;
   /**
    * Cycles between 0 and 1 in showAdEverySecondCall.
    */
   int adCounter = 0;

   // Key Parts For Decrypting The More Apps Link
   String keyPart14 = "x";
   /**
    * Declaration order here does not matter. MoreApplicationsDilaogue joins keyPart0 to keyPart15
    * in numeric order, so renaming or renumbering a part changes the key.
    */
   String keyPart5 = "x";
   String keyPart7 = "x";
   String keyPart8 = "x";
   String spareKeyPart1 = "N1";
   String spareKeyPart2 = "r1";
   String keyPart12 = "x";
   String keyPart1 = "x";
   String keyPart10 = "x";
   String keyPart4 = "x";
   String keyPart2 = "x";
   String keyPart0 = "x";
   String keyPart3 = "x";
   String keyPart11 = "x";
   String keyPart13 = "x";
   String spareKeyPart3 = "n";
   String spareKeyPart4 = "f";
   String spareKeyPart5 = "r";
   String keyPart6 = "x";
   String keyPart15 = "x";
   String keyPart9 = "x";   
   
   /*
    * Initialize Needed Stuff And Ads (non-Javadoc)
    * 
    * @see android.app.Application#onCreate()
    */
   @Override
   public void onCreate()
   {
      super.onCreate();

      prefs = getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
      prefsEditor = prefs.edit();

      // Init Ads
      initAds();
   }

   /**
    * 
    * Begin Ads Stuff
    */
   /**
    * Initializes The Ad Object
    */
   private void initAds()
   {
      // Instantiate an interstitial ad object.
      interstitialAd = new InterstitialAd(this);

      // Get Ad Unit ID From Resources
      String adUnitId = getResources().getString(R.string.adunitid);

      // Set The Ad Unit Id For The Interstitial Ad.
      interstitialAd.setAdUnitId(adUnitId);

      // Create ad request For Admob
      AdRequest.Builder adBuilder = new AdRequest.Builder();

      adBuilder.b(true);

      // Build The Request
      adRequest = adBuilder.build();

      // Set the AdListener From InterstitialAdListener Custom Class.
      interstitialAd.setAdListener(new InterstitialAdListener(this));
   }

   /**
    * Loads The Ad If Ads Are Enabled
    */
   public void showAd()
   {
      // Check If Ads Enabled
      if (!adsEnabled)
         return;

      // Load The Ad
      interstitialAd.loadAd(adRequest);
   }

   /**
    * Show Ad If Loaded, Else Load It
    */
   public void showOrLoadAd()
   {
      // Check If Ads Enabled
      if (!adsEnabled)
         return;

      // Load Ad
      if (interstitialAd.isLoading() == false && !interstitialAd.isLoaded())
      {
         // Load The Ad
         interstitialAd.loadAd(adRequest);
      }
      else if (interstitialAd.isLoaded())
      {
         // Reached only when the load branch above was not taken.
         interstitialAd.show();
      }
   }

   /**
    * 
    * Show Ad ONLY EVERY SECOND Call
    */
   public void showAdEverySecondCall()
   {
      // Check If Ads Enabled
      if (!adsEnabled)
         return;

      // Load Ad
      if (adCounter == 0)
      {
         // Same branch as showOrLoadAd, but taken only when the counter is 0. Calls 1, 3, 5 act
         // and calls 2, 4, 6 do nothing.
         if (interstitialAd.isLoading() == false && !interstitialAd.isLoaded())
         {
            // Load The Ad
            interstitialAd.loadAd(adRequest);
         }
         else if (interstitialAd.isLoaded())
         {
            // Reached only when the load branch above was not taken.
            interstitialAd.show();
         }
      }

      // Ad Counter Increment
      adCounter++;

      // Check If Ad Counter Reached 2
      if (adCounter >= 2)
         adCounter = 0;
   }

   /**
    * End Ads Stuff
    */

   /**
    * Check If Network Connection Exists
    * 
    * @return YES or NO Connection
    */
   public boolean isNetworkConnected()
   {
      // Returns true if any network reports CONNECTED. Returns false when the manager or its
      // network list is null.
      ConnectivityManager connectMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectMan != null)
      {
         NetworkInfo[] allNetworkInfo = connectMan.getAllNetworkInfo();
         if (allNetworkInfo != null)
         {
            for (int i = 0; i < allNetworkInfo.length; i++)
            {
               if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
               {
                  return true;
               }
            }
         }
      }

      // Else Return False
      return false;
   }

   /**
    * Mute Sound
    */
   public void muteSound()
   {
      // Changes only the in-memory flag. The preference is written by MainMenuNew.
      this.soundOn = false;
   }

   /**
    * Unmute Sound
    */
   public void unmuteSound()
   {
      // Changes only the in-memory flag. The preference is written by MainMenuNew.
      this.soundOn = true;
   }

   @Override
   public void onTerminate()
   {
      super.onTerminate();
   }
   
}
