/*
 * Dialog button handler that finishes the matching activity, whichever button or dialog triggers
 * it.
 */
package com.belveren.playingcardmatchinggame;

import android.content.DialogInterface;

class MatchingExitDialogListener implements DialogInterface.OnClickListener
{
   final MainActivityQuizMatching activity;
   
   MatchingExitDialogListener(MainActivityQuizMatching activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      activity.finish();
   }
   
}
