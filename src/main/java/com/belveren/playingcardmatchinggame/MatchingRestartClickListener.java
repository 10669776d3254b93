/*
 * Click handler that does not restart directly; it asks the matching activity to show its exit
 * dialog.
 */
package com.belveren.playingcardmatchinggame;

import android.view.View;

class MatchingRestartClickListener implements View.OnClickListener
{
   final MainActivityQuizMatching activity;
   
   MatchingRestartClickListener(MainActivityQuizMatching activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      activity.showExitDialog();
   }
   
}
