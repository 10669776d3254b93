/*
 * Dialog button handler that finishes the drag-matching activity, whichever button or dialog
 * triggers it.
 */
package com.belveren.playingcardmatchinggame;

import android.content.DialogInterface;

class DragExitDialogListener implements DialogInterface.OnClickListener
{
   final MainActivityQuizDragMatching activity;
   
   DragExitDialogListener(MainActivityQuizDragMatching activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      activity.finish();
   }
   
}
