/*
 * Stand-in for the ad service's InterstitialAd, which can't be had here. It serves no ads: a load
 * finishes on the main looper's next turn and leaves an ad ready; showing a ready ad uses it up
 * (nothing is drawn) and then tells the listener that the ad was closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Imitates loading and showing; no ad is fetched or drawn.
 */
public class InterstitialAd
{
   private final Handler handler = new Handler(Looper.getMainLooper());
   private AdListener listener;
   private boolean loading;
   private boolean loaded;

   public InterstitialAd(Context context)
   {
   }

   /** No ad is fetched here, so the unit id is not used. */
   public void setAdUnitId(String adUnitId)
   {
   }

   public void setAdListener(AdListener listener)
   {
      this.listener = listener;
   }

   public void loadAd(AdRequest request)
   {
      loading = true;
      // Always succeeds, without onAdLoaded; the real load can fail.
      handler.post(() -> {
         loading = false;
         loaded = true;
      });
   }

   /** An ad is loaded. */
   public boolean isLoaded()
   {
      return loaded;
   }

   /** A load is under way. */
   public boolean isLoading()
   {
      return loading;
   }

   /** Shows the loaded ad. */
   public void show()
   {
      if (!loaded)
         return;
      loaded = false;
      if (listener != null)
         listener.onAdClosed();
   }
}
