/*
 * Dialog button handler for the drag-matching screen that does nothing. Pressing its button only
 * closes the dialog, as alert dialogs do by default.
 */
package com.belveren.playingcardmatchinggame;

import android.content.DialogInterface;

class DragDialogNoOpListener implements DialogInterface.OnClickListener
{
   final MainActivityQuizDragMatching activity;
   
   DragDialogNoOpListener(MainActivityQuizDragMatching activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // No Operations
   }
   
}
