/*
 * Runs the game's main menu. A single click handler dispatches on the clicked view's id: it
 * toggles sound or the two-player flag, shares the app, opens the rating page, starts billing, or
 * launches one of the two game activities with the flag passed as the TWO_PLAYERS extra. Sound and
 * ad state live on the shared application object and are saved through its preferences editor
 * under "TTSSound" and premiumKey. onCreate reads both back and, only while ads are enabled, loads
 * an ad and connects the billing helper. Back opens the more-apps screen for result 555, and a 555
 * result closes the menu.
 */
package com.belveren.playingcardmatchinggame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MainMenuNew extends AppCompatActivity implements View.OnClickListener,
      PremiumListener
{
   // Activity Variables
   MainTTSApplication app;
   ImageView brateButton;
   ImageView soundButton;
   ImageView playOpenCloseButton;
   ImageView playDragButton;
   ImageView twoPlayersButton;
   ImageView shareButton;
   ImageView removeAdsButton;
   
   // Premium Shared Preference Key
   String premiumKey = "PremiumKey";
   
   // Game Vaiables
   boolean twoPlayers = true;
   
   // Billing Library Object
   BillingHelper billingHelper;

   /*
    * Open The More Applications Dialog (non-Javadoc)
    * 
    * @see android.app.Activity#onBackPressed()
    */
   @Override
   public void onBackPressed()
   {
      // Open More Applications Dialog
      openMoreApps();
   }

   /*
    * Item Click Listener (non-Javadoc)
    * 
    * @see
    * android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(View v)
   {
      // Only the two play cases and the rate case set an intent. The other cases act in place and
      // leave it null, so nothing is started at the end.
      Intent intent = null;
      switch (v.getId())
      {
         case R.id.iv_sound:
         {
            // Flips the flag and commits it at once, so the next onCreate reads the same value.
            // The icon is then swapped to match.
            app.soundOn = !app.soundOn;
            app.prefsEditor.putBoolean("TTSSound", app.soundOn);
            app.prefsEditor.commit();

            if (app.soundOn)
            {
               soundButton.setImageResource(R.drawable.sound_on_selector);               
            }
            else
            {
               soundButton.setImageResource(R.drawable.sound_off_selector);
            }

            break;
         }
         case R.id.iv_play_openclose:
         {
            intent = new Intent(this, MainActivityQuizMatching.class);
            intent.putExtra("TWO_PLAYERS", twoPlayers);
            break;
         }
         case R.id.iv_play_opendrag:
         {
            intent = new Intent(this, MainActivityQuizDragMatching.class);
            intent.putExtra("TWO_PLAYERS", twoPlayers);
            break;
         }
         case R.id.iv_two_players:
         {
            // The icon is chosen from the old value before the flip, so it shows the new state.
            // For example, true gets the "false" icon, and then twoPlayers becomes false.
            if (twoPlayers)
            {
               twoPlayersButton.setImageResource(R.drawable.ic_two_players_false);
            }
            else
            {
               twoPlayersButton.setImageResource(R.drawable.ic_two_players_true);               
            }
            twoPlayers = !twoPlayers;
            break;
         }
         case R.id.iv_shareme:
         {
            shareApp();
            break;
         }
         case R.id.brate:
         {
             intent = new Intent(Intent.ACTION_VIEW);
             intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.belveren.playingcardmatchinggame"));
             break;
         }
         case R.id.iv_removeads:
         {
            // Start Billing Process
            try
            {
               // billingHelper stays null when ads were off at startup or its setup threw. In that
               // case the click does nothing.
               if (billingHelper != null)
               {
                  billingHelper.launchPurchase();
               }
            }
            catch (Exception e)
            {
               // Failures are only printed, so the menu stays usable.
               System.out.println("Billing Library Purchase:" + e.getMessage());
            }
            break;
         }
      }
      if (intent != null)
         startActivity(intent);
   }

   /*
    * Set Up The Menu (non-Javadoc)
    * 
    * @see android.app.Activity#onCreate(android.os.Bundle)
    */
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // The application object holds the preferences, sound and ad state shared with the game
      // screens.
      app = (MainTTSApplication) getApplication();
      setContentView(R.layout.activity_menu_new);

      // Find View Elements By IDs
      brateButton = (ImageView) findViewById(R.id.brate);
      soundButton = (ImageView) findViewById(R.id.iv_sound);
      shareButton = (ImageView) findViewById(R.id.iv_shareme);
      removeAdsButton = (ImageView) findViewById(R.id.iv_removeads);
      
      playOpenCloseButton = (ImageView) findViewById(R.id.iv_play_openclose);
      playDragButton = (ImageView) findViewById(R.id.iv_play_opendrag);
      twoPlayersButton = (ImageView) findViewById(R.id.iv_two_players);
      
      // Set Click Listeners On ImageViews
      // Rate Button
      brateButton.setOnClickListener(this);

      // Sound Button
      soundButton.setOnClickListener(this);
      
      // Share Button
      shareButton.setOnClickListener(this);
      
      // Remove Ads Button
      removeAdsButton.setOnClickListener(this);
      
      // Play Buttons
      playOpenCloseButton.setOnClickListener(this);
      playDragButton.setOnClickListener(this);
      
      // Two Players Button
      twoPlayersButton.setOnClickListener(this);
      
      // Sound
      if (app.prefs.getBoolean("TTSSound", true))
      {
         // The saved sound flag defaults to on when nothing was stored. unmuteSound and muteSound
         // set app.soundOn, which the icon code below reads.
         app.unmuteSound();
      }
      else
      {
         app.muteSound();
      }

      if (app.soundOn)
      {
         soundButton.setImageResource(R.drawable.sound_on_selector);
      }
      else
      {
         soundButton.setImageResource(R.drawable.sound_off_selector);
      }

      // Ads
      app.adsEnabled = app.prefs.getBoolean(premiumKey, true);
      // adsEnabled defaults to true when premiumKey has never been saved. The ad load and billing
      // setup happen only in that case.
      if (app.adsEnabled)
      {
         // Load Ad
         app.showAd();   

         // Init Billing Helper
         try
         {
            // If either call throws, billingHelper is left unset or unconnected. Both the
            // remove-ads click and onDestroy check it for null before use.
            billingHelper = new BillingHelper(this, this, "com.belveren.playingcardmatchinggame.removeads");
            billingHelper.connect();
         }
         catch (Exception e)
         {
            System.out.println("Billing Library Init:" + e.getMessage());
         }
      }
      else
      {
         // With ads already off, the remove-ads button is hidden.
         removeAdsButton.setVisibility(View.GONE);
      }
   }

   /**
    * Called when activity is finishing.
    */
   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      // dispose is attempted only when the helper exists. Any error is printed and swallowed.
      try
      {
         if (billingHelper != null)
            billingHelper.dispose();
      }
      catch (Exception e)
      {
         System.out.println("Billing Library Destroy:" + e.getMessage());
      }
   }
   
   /*
    * Close The Menu When The More Apps Dialog Asks To Exit (non-Javadoc)
    * 
    * @see
    * android.app.Activity#onActivityResult(int, int,
    * android.content.Intent)
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // After return from more apps dialog
      if ((requestCode == 555) && (resultCode == 555))
      {
         // 555 is the code set by the more-apps exit button. The cancel button's 556, or any other
         // code, leaves the menu open.
         finish();
         return;
      }
   }

   /**
    * Shares The App
    */
   public void shareApp()
   {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");

      // The shared text is the app name followed by the store link. The chooser title is an empty
      // string.
      String text = getResources().getString(R.string.app_name)
              + " -> https://play.google.com/store/apps/details?id=com.belveren.playingcardmatchinggame";
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
      sendIntent.putExtra(Intent.EXTRA_TEXT, text);
      startActivity(Intent.createChooser(sendIntent, ""));
   }
   
   /**
    * Starts The More Apps Dialog
    */
   private void openMoreApps()
   {
      // OFFLINE is true when no network reports CONNECTED, which makes the more-apps screen read
      // its bundled list instead of downloading one.
      Intent intent = new Intent(this, MoreApplicationsDilaogue.class);
      intent.putExtra("OFFLINE", !app.isNetworkConnected());
      // Request code 555 is the value onActivityResult matches.
      startActivityForResult(intent, 555);
   }
   
   /*
    * Save Premium Status (non-Javadoc)
    * 
    * @see com.belveren.playingcardmatchinggame.PremiumListener#
    * onPremiumRemoved()
    */
   @Override
   public void onPremiumRemoved()
   {
      // Turns ads off, commits that flag, and hides the button. The null check lets the callback
      // run even while the view field is unset.
      app.adsEnabled = false;
      savePremiumState();
      if (removeAdsButton != null)
         removeAdsButton.setVisibility(View.GONE);
   }   
   
   
   
   /*
    * Save Premium Status (non-Javadoc)
    * 
    * @see com.belveren.playingcardmatchinggame.PremiumListener#
    * onPremiumPurchased()
    */
   @Override
   public void onPremiumPurchased()
   {
      // Turns ads back on, commits that flag, and makes the remove-ads button visible again.
      app.adsEnabled = true;
      savePremiumState();
      if (removeAdsButton != null)
         removeAdsButton.setVisibility(View.VISIBLE);
   }   
   
   /**
    * Save Premium Status In The Preferences.
    */
   private void savePremiumState()
   {
      // Save Preferences
      app.prefsEditor.putBoolean(premiumKey, app.adsEnabled);
      // commit writes synchronously, so the flag is stored before this method returns.
      app.prefsEditor.commit();
   }
   
}
