/*
 * Robolectric tests of the more-apps screen that Back on the menu opens. Offline it lists its
 * bundled entries; an item opens its store link only while a network is active; its Cancel and
 * Exit buttons return result codes 556 and 555, of which only 555 also finishes the menu; and rows
 * with a remote image load it through Picasso. Connectivity is set on the shadowed
 * ConnectivityManager, and await gives the grid's background loading real time.
 */
package com.belveren.playingcardmatchinggame;

import static com.belveren.playingcardmatchinggame.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest
{
   static final String LINK = "https://play.google.com/store/apps/details?id=com.belveren.playingcardmatchinggame";

   static void setConnected(boolean connected)
   {
      ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
      // The change is made on the same manager the app gets from the system, so the app sees it
      // the next time it checks.
      shadowOf(manager).setDefaultNetworkActive(connected);
   }

   /** Back on the menu opens the more-apps screen, offline, with its bundled list shown. */
   static MoreApplicationsDilaogue openOffline(MainMenuNew menu) throws InterruptedException
   {
      setConnected(false);
      // Back on the menu does not close it but starts this screen, with an OFFLINE extra that
      // reflects connectivity at that moment.
      menu.onBackPressed();
      MoreApplicationsDilaogue more = follow(menu, MoreApplicationsDilaogue.class);
      assertTrue(more.getIntent().getBooleanExtra("OFFLINE", false));
      // The grid fills in the background, so the test waits until it has at least one row view.
      await(() -> more.moreAppsGrid.getChildCount() > 0);
      return more;
   }

   @Test
   public void offlineTheGridShowsTheBundledEntries() throws Exception
   {
      MoreApplicationsDilaogue more = openOffline(startMenu());
      // Offline the grid holds exactly one bundled entry.
      assertEquals(1, more.moreAppsGrid.getCount());
      View row = more.moreAppsGrid.getChildAt(0);
      assertEquals("Playing Card Matching Game", ((TextView) row.findViewById(R.id.MoreAppName)).getText());
      assertEquals(R.drawable.card_back_black, drawableOf(row.findViewById(R.id.MoreAppScreen)));
      assertEquals(4098, more.getWindow().getDecorView().getSystemUiVisibility());
   }

   @Test
   public void anItemOpensItsLinkWhenConnectedAndElseSaysNoInternet() throws Exception
   {
      MoreApplicationsDilaogue more = openOffline(startMenu());
      GridView grid = more.moreAppsGrid;
      // Connectivity is checked at click time, not taken from the OFFLINE extra: offline the click
      // shows a dialog and starts nothing, and once connected the same item opens LINK.
      grid.performItemClick(grid.getChildAt(0), 0, 0);
      assertEquals("No Internet!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
      assertNull(shadowOf(more).getNextStartedActivity());

      setConnected(true);
      grid.performItemClick(grid.getChildAt(0), 0, 0);
      Intent view = shadowOf(more).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, view.getAction());
      assertEquals(LINK, view.getDataString());
   }

   @Test
   public void exitClosesTheMenuTooCancelDoesNotAndBackIsIgnored() throws Exception
   {
      MainMenuNew menu = startMenu();
      MoreApplicationsDilaogue more = openOffline(menu);
      // Back on this screen is ignored; only its buttons finish it.
      more.onBackPressed();
      assertFalse(more.isFinishing());
      more.findViewById(R.id.btnCancel).performClick();
      assertTrue(more.isFinishing());
      assertEquals(556, shadowOf(more).getResultCode());
      // Robolectric does not deliver results between activities, so receiveResult hands the result
      // to the menu; 556 leaves the menu open.
      shadowOf(menu).receiveResult(more.getIntent(), 556, shadowOf(more).getResultIntent());
      assertFalse(menu.isFinishing());

      // The same menu can open the screen again, because follow removes one started intent at a
      // time.
      more = openOffline(menu);
      more.findViewById(R.id.btnExit).performClick();
      assertEquals(555, shadowOf(more).getResultCode());
      shadowOf(menu).receiveResult(more.getIntent(), 555, shadowOf(more).getResultIntent());
      // Result 555 finishes the menu as well.
      assertTrue(menu.isFinishing());
   }

   @Test
   public void aRemoteImageComesThroughPicasso() throws Exception
   {
      File file = File.createTempFile("moreapp", ".png");
      file.deleteOnExit();
      try (FileOutputStream out = new FileOutputStream(file))
      {
         Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      MoreApplicationsDilaogue more = openOffline(startMenu());
      MoreAppItem item = new MoreAppItem();
      item.setTitle("Remote");
      item.setImageUrl("file://" + file.getAbsolutePath());
      item.setLocalImage(false);
      // Inserting at position 0 and notifying the adapter rebuilds the first grid row with the new
      // item.
      more.items.add(0, item);
      more.adapter.notifyDataSetChanged();
      idle(10);

      View row = more.moreAppsGrid.getChildAt(0);
      assertEquals("Remote", ((TextView) row.findViewById(R.id.MoreAppName)).getText());
      ImageView image = row.findViewById(R.id.MoreAppScreen);
      await(() -> image.getDrawable() != null);
      // The width matches the 8-pixel bitmap written above, which shows the file itself was loaded
      // into the row.
      assertEquals(8, image.getDrawable().getIntrinsicWidth());
   }
}
