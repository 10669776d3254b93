/*
 * Holds two helpers for the games: a static in-place shuffle of a card order array, and a text
 * renderer that turns a string into a tightly sized bitmap. The Context is used only by
 * textToBitmap, to turn a dp size into pixels through the display density, so it must stay usable
 * for as long as bitmaps are drawn. shuffle needs no instance and leaves arrays of length 0 or 1
 * unchanged.
 */
package com.belveren.playingcardmatchinggame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Shuffles the card order and draws the players' scores as bitmaps.
 */
class GameHelper
{
   final Context context;

   GameHelper(Context context)
   {
      this.context = context;
   }

   /**
    * Shuffles the array in place (Fisher-Yates), so every order is possible.
    */
   static void shuffle(int[] order)
   {
      Random random = new Random();
      // Walks from the last index down to 1 and swaps each slot with a random one at or below it;
      // for length 3, i=2 picks j in 0..2, then i=1 picks j in 0..1.
      for (int i = order.length - 1; i > 0; i--)
      {
         // The bound i+1 lets j equal i, so an element may stay where it is; leaving that out
         // would make some orders impossible.
         int j = random.nextInt(i + 1);
         int swap = order[i];
         order[i] = order[j];
         order[j] = swap;
      }
   }

   /**
    * Draws the text in the colour at the size (in dp) on a transparent bitmap that just fits it.
    */
   Bitmap textToBitmap(String text, int color, int size)
   {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(color);
      // The dp size is scaled by the screen density: 20 dp at density 2.0 gives 40 px text.
      paint.setTextSize(size * context.getResources().getDisplayMetrics().density);
      // ascent is negative above the baseline, so its negation is the distance from the top of the
      // bitmap to the baseline, which keeps the tallest glyphs inside.
      float baseline = -paint.ascent();
      int width = (int) Math.ceil(paint.measureText(text));
      // Height covers ascent plus descent and width the measured advance, each rounded up so no
      // pixel column or row is cut off.
      int height = (int) Math.ceil(baseline + paint.descent());
      // The text must not be empty: an empty string measures 0 wide, and createBitmap throws
      // IllegalArgumentException for a zero width.
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      new Canvas(bitmap).drawText(text, 0, baseline, paint);
      return bitmap;
   }
}
