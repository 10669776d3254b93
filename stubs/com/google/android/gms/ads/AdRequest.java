/*
 * Stand-in for the ad service's AdRequest, which can't be had here: a request that keeps the one
 * flag its builder was given, under the member names that MainTTSApplication calls.
 */
package com.google.android.gms.ads;

/**
 * Keeps only a flag, unlike the real request's targeting data.
 */
public class AdRequest
{
   final boolean flag;

   AdRequest(boolean flag)
   {
      this.flag = flag;
   }

   public static class Builder
   {
      private boolean flag;

      /** Sets the request flag. */
      public Builder b(boolean flag)
      {
         this.flag = flag;
         return this;
      }

      /** Builds the request. */
      public AdRequest build()
      {
         return new AdRequest(flag);
      }
   }
}
