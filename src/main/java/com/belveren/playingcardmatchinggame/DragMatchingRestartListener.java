/*
 * Restart button handler for the drag game's result dialog. It dismisses the dialog, shows or
 * starts loading an interstitial when ads are enabled, then resets the game.
 */
package com.belveren.playingcardmatchinggame;

import android.view.View;

class DragMatchingRestartListener implements View.OnClickListener
{
   final MainActivityQuizDragMatching activity;
   
   DragMatchingRestartListener(MainActivityQuizDragMatching activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      // Dismiss Dialog
      activity.resultDialog.dismiss();
      
      // Show Ad
      activity.app.showOrLoadAd();
      
      // Restart The Game
      activity.resetGame();
   }
   
}
