/*
 * Card tap handler for the matching screen. A tap flips the card with the to-middle animation only
 * when nothing is animating, input is enabled, and the card is neither matched nor already face
 * up.
 */
package com.belveren.playingcardmatchinggame;

import android.view.View;

class MatchingCardClickListener implements View.OnClickListener
{
   final MainActivityQuizMatching activity;
   
   MatchingCardClickListener(MainActivityQuizMatching activity)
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

      if (!activity.animating && !imageView.matched && !imageView.faceUp && activity.inputEnabled)
      {
         // flip card
         activity.flipCard(imageView, activity.toMiddleAnim);
      }
   }
   
}
