package com.belveren.playingcardmatchinggame;

/**
 * Receives the remove-ads product's state from BillingHelper.
 */
public interface PremiumListener
{
   /**
    * The product is owned: ads go.
    */
   void onPremiumRemoved();

   /**
    * The product is not owned: ads stay.
    */
   void onPremiumPurchased();
}
