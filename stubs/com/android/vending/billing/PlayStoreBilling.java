/*
 * Stand-in for the store's billing service, which is not rebuilt here. It answers unpaid: no
 * payment completes, so a product stays as owned as it was. Only a test's own call to markOwned
 * makes a product owned; purchases are kept in the app's private preferences, as a store keeps them
 * on the device.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PlayStoreBilling
{
   private final SharedPreferences purchases;
   private boolean open;

   public PlayStoreBilling(Context context)
   {
      purchases = purchases(context);
   }

   private static SharedPreferences purchases(Context context)
   {
      return context.getSharedPreferences("PlayStoreBilling", Context.MODE_PRIVATE);
   }

   public void open()
   {
      open = true;
   }

   public void close()
   {
      open = false;
   }

   public boolean isOwned(String productId)
   {
      if (!open)
         throw new IllegalStateException("Billing connection is closed");
      return purchases.getBoolean(productId, false);
   }

   /** Runs the purchase flow from the activity and returns whether the product is owned after it. */
   public boolean purchase(Activity activity, String productId)
   {
      return isOwned(productId);
   }

   /** For tests only: the store records the product as bought. */
   public static void markOwned(Context context, String productId)
   {
      purchases(context).edit().putBoolean(productId, true).commit();
   }
}
