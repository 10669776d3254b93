/*
 * Restart button handler for the matching game's finish dialog. It dismisses the dialog, shows or
 * starts loading an interstitial when ads are enabled, then resets the game.
 */
package com.belveren.playingcardmatchinggame;

import android.view.View;

class MatchingRestartDialogListener implements View.OnClickListener
{
   final MainActivityQuizMatching activity;
   
   MatchingRestartDialogListener(MainActivityQuizMatching activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      // Dismiss Dialog
      activity.finishDialog.dismiss();
      
      // Show Ad
      activity.app.showOrLoadAd();
      
      // Restart The Game
      activity.resetGame();
   }
   
}
