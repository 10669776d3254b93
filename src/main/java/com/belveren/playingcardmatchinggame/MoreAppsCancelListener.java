/*
 * Cancel button handler for the more-apps screen. It finishes the screen with result code 556,
 * which the menu ignores, so the menu stays open.
 */
package com.belveren.playingcardmatchinggame;

import android.content.Intent;
import android.view.View;

class MoreAppsCancelListener implements View.OnClickListener
{
   final MoreApplicationsDilaogue activity;
   
   MoreAppsCancelListener(MoreApplicationsDilaogue activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      Intent intent = new Intent();
      activity.setResult(556, intent);
      activity.finish();
   }
   
}
