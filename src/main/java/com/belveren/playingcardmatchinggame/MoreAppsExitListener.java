/*
 * Exit button handler for the more-apps screen. It finishes the screen with result code 555, which
 * makes the menu that opened it finish as well.
 */
package com.belveren.playingcardmatchinggame;

import android.content.Intent;
import android.view.View;

class MoreAppsExitListener implements View.OnClickListener
{
   final MoreApplicationsDilaogue activity;
   
   MoreAppsExitListener(MoreApplicationsDilaogue activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      Intent intent = new Intent();
      activity.setResult(555, intent);
      activity.finish();
   }
   
}
