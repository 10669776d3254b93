/*
 * Dialog button handler for the matching screen that does nothing. Pressing its button only closes
 * the dialog, as alert dialogs do by default.
 */
package com.belveren.playingcardmatchinggame;

import android.content.DialogInterface;

class MatchingDialogNoOpListener implements DialogInterface.OnClickListener
{
   final MainActivityQuizMatching activity;
   
   MatchingDialogNoOpListener(MainActivityQuizMatching activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // No Operations
   }
   
}
