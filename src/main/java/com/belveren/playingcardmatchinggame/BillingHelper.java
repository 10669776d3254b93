/*
 * Wraps one PlayStoreBilling connection for a single product id and turns every ownership answer
 * into exactly one callback on the PremiumListener given at construction. connect opens the
 * connection and reports the current state, launchPurchase reports whatever ownership the purchase
 * call returns, and dispose closes the connection. Both reporting paths go through report, so
 * callers see the same two callbacks whether the state came from a query or from a purchase.
 */
package com.belveren.playingcardmatchinggame;

import android.app.Activity;

import com.android.vending.billing.PlayStoreBilling;

/**
 * Talks to the store's billing for one product and reports its state to a PremiumListener: owned
 * goes to onPremiumRemoved, not owned to onPremiumPurchased.
 */
public class BillingHelper
{
   final Activity activity;
   final PremiumListener listener;
   final String productId;
   /**
    * Created in the constructor from the activity and kept for the helper's whole life, so open,
    * close and every ownership query use the same connection.
    */
   final PlayStoreBilling billing;

   public BillingHelper(Activity activity, PremiumListener listener, String productId)
   {
      this.activity = activity;
      this.listener = listener;
      this.productId = productId;
      billing = new PlayStoreBilling(activity);
   }

   /**
    * Opens The Store Connection And Reports The Product's State
    */
   public void connect()
   {
      billing.open();
      // Ownership is queried only after open, so the first report reflects the connection just
      // opened.
      report(billing.isOwned(productId));
   }

   /**
    * Asks The Store To Buy The Product And Reports The State That Follows
    */
   public void launchPurchase()
   {
      // The purchase result is reported as is: an unfinished purchase still triggers a callback,
      // the not-owned one.
      report(billing.purchase(activity, productId));
   }

   /**
    * Closes The Store Connection
    */
   public void dispose()
   {
      billing.close();
   }

   /**
    * A true answer calls onPremiumRemoved and a false one onPremiumPurchased, never both and never
    * neither.
    */
   private void report(boolean owned)
   {
      if (owned)
      {
         listener.onPremiumRemoved();
      }
      else
      {
         listener.onPremiumPurchased();
      }
   }
}
