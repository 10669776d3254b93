package com.belveren.playingcardmatchinggame;

import android.view.View;

/**
 * Starts a flip only when the game is idle, input is enabled and the card is neither matched nor
 * face up. The card's view ID is then appended to cardList, so the list keeps click order.
 */
class DragCardClickListener implements View.OnClickListener
{
   final MainActivityQuizDragMatching activity;
   
   DragCardClickListener(MainActivityQuizDragMatching activity)
   {
      this.activity = activity;
   }

   /**
    * Handle Click Event On Cards
    */
   @Override
   public void onClick(View v)
   {
      CustImageView imageView = (CustImageView) v;

      // Make Sure Not Busy Or Card Matched Or Card FaceUp
      if (!activity.busy && !imageView.matched && !imageView.faceUp && activity.inputEnabled)
      {
         // flip card and run animation
         activity.flipCard(imageView, activity.toMiddleAnim);
         
         // Add The ID Of The Card To The Card List
         activity.cardList.add(v.getId());
      }
   }
   
}
