/*
 * Robolectric tests of the flip-matching game, where two cards are opened per turn: a mismatch
 * turns both back and passes the turn, and a match scores two and keeps it. A finished board shows
 * a dialog naming the winner, a tie or a single player's congratulation, and replay resets the
 * scores, the turn and the cards. The tests drive the board through AppHost's pairs, match and
 * click; mismatch spends one turn on two cards of different pairs. They also check the leave
 * confirmation and that sounds play only once loaded and while sound is on.
 */
package com.belveren.playingcardmatchinggame;

import static com.belveren.playingcardmatchinggame.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MatchingGameTest
{
   static MainActivityQuizMatching start(boolean twoPlayers)
   {
      return startGame(twoPlayers, R.id.iv_play_openclose, MainActivityQuizMatching.class);
   }

   /**
    * Opens the first card of two different pairs, which never match, so exactly one turn passes
    * and both cards are face down again for later matching.
    */
   static void mismatch(List<CustImageView[]> pairs, int first, int second)
   {
      click(pairs.get(first)[0]);
      click(pairs.get(second)[0]);
   }

   @Test
   public void wholeGameEndsInTheFinishDialog()
   {
      MainActivityQuizMatching game = start(true);
      List<CustImageView[]> pairs = pairs(game.cardViews);
      assertEquals(26, pairs.size());
      match(pairs, 0, 26);

      assertTrue(game.finishDialog.isShowing());
      // Player 1 matches every pair and never passes the turn: 26 pairs × 2 points = 52.
      assertEquals(52, game.player1Score);
      assertEquals(R.drawable.ic_player1_winner, drawableOf(game.messageView));
   }

   @Test
   public void mismatchTurnsBothBackAndPassesTheTurnAndAMatchScoresTwoAndKeepsIt()
   {
      MainActivityQuizMatching game = start(true);
      List<CustImageView[]> pairs = pairs(game.cardViews);
      CustImageView first = pairs.get(0)[0];
      CustImageView second = pairs.get(1)[0];

      click(first);
      assertTrue(first.faceUp);
      String tag = first.getTag().toString();
      // The face drawable's resource id is the number after '#' in the card's tag.
      assertEquals(Integer.parseInt(tag.substring(tag.indexOf('#') + 1)), drawableOf(first));
      click(second);
      assertFalse(first.faceUp);
      assertFalse(second.faceUp);
      // A turned-back card shows the black card back again.
      assertEquals(R.drawable.card_back_black, drawableOf(first));
      assertEquals(2, game.currentPlayer);
      // The indicator of the player to move switches to its pressed drawable.
      assertEquals(R.drawable.ic_player2_press, drawableOf(game.player2View));

      match(pairs, 2, 4);
      assertEquals(4, game.player2Score);
      assertEquals(0, game.player1Score);
      // Matches keep the turn, so player 2, who got it from the mismatch, completes both pairs: 2
      // × 2 = 4.
      assertEquals(2, game.currentPlayer);
      assertTrue(pairs.get(2)[0].matched && pairs.get(2)[1].matched);
      // A matched card is dimmed to alpha 60.
      assertEquals(60, pairs.get(2)[1].getImageAlpha());
      // Clicking a card that is already matched changes no score.
      click(pairs.get(2)[0]);
      assertEquals(4, game.player2Score);
   }

   @Test
   public void finishDialogShowsTheWinnerTheTieOrTheCongratulation()
   {
      MainActivityQuizMatching game = start(true);
      List<CustImageView[]> pairs = pairs(game.cardViews);
      // Player 1 scores 13 pairs for 26, the mismatch passes the turn, and player 2 scores the
      // other 13 for 26: a tie.
      match(pairs, 0, 13);
      mismatch(pairs, 13, 14);
      match(pairs, 13, 26);
      assertEquals(R.drawable.ic_players_tie, drawableOf(game.messageView));

      game = start(true);
      pairs = pairs(game.cardViews);
      // The opening mismatch hands the whole board to player 2, who wins 52 to 0.
      mismatch(pairs, 0, 1);
      match(pairs, 0, 26);
      assertEquals(R.drawable.ic_player2_winner, drawableOf(game.messageView));

      game = start(false);
      pairs = pairs(game.cardViews);
      // With one player the congratulation shows even after a mismatch.
      mismatch(pairs, 0, 1);
      match(pairs, 0, 26);
      assertTrue(game.finishDialog.isShowing());
      assertEquals(R.drawable.ic_player_congrats, drawableOf(game.messageView));
   }

   @Test
   public void replayClosesTheDialogOffersAnAdAndDealsAgain()
   {
      MainActivityQuizMatching game = start(true);
      match(pairs(game.cardViews), 0, 26);
      // The ad loaded at menu start is still loaded when the game ends; after replay it is not.
      assertTrue(app().interstitialAd.isLoaded());

      game.finishDialog.findViewById(R.id.iv_replay).performClick();
      assertFalse(game.finishDialog.isShowing());
      assertFalse(app().interstitialAd.isLoaded());
      assertEquals(0, game.player1Score);
      // Replay also returns the turn to player 1, which the single match then scores for.
      assertEquals(1, game.currentPlayer);
      for (CustImageView card : game.cardViews)
      {
         assertFalse(card.matched || card.faceUp);
         assertEquals(255, card.getImageAlpha());
      }
      match(pairs(game.cardViews), 0, 1);
      assertEquals(2, game.player1Score);
   }

   @Test
   public void backAndTheBackButtonAskBeforeLeaving()
   {
      MainActivityQuizMatching game = start(true);
      game.onBackPressed();
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      // The leave dialog's message text is fixed, so changing it breaks this check.
      assertEquals("Do you want to leave the game?", shadowOf(dialog).getMessage().toString());
      click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
      assertFalse(game.isFinishing());

      game.findViewById(R.id.iv_back).performClick();
      click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
      assertTrue(game.isFinishing());
   }

   @Test
   public void soundsPlayOnlyOnceLoadedAndWhileSoundIsOn()
   {
      MainActivityQuizMatching game = start(true);
      List<CustImageView[]> pairs = pairs(game.cardViews);
      // soundPool is read by its field name through reflection, so renaming the field breaks this
      // test.
      ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(game, "soundPool"));
      click(pairs.get(0)[0]);
      // Until the pool reports flip as loaded, opening a card plays nothing.
      assertFalse(sounds.wasResourcePlayed(R.raw.flip));

      sounds.notifyResourceLoaded(R.raw.flip, true);
      // Once flip is reported loaded, opening the partner plays both the flip and the match sound.
      click(pairs.get(0)[1]);
      assertTrue(sounds.wasResourcePlayed(R.raw.flip));
      assertTrue(sounds.wasResourcePlayed(R.raw.matchsound));

      app().soundOn = false;
      // clearPlayed empties the play record, so only plays made with sound off are checked.
      sounds.clearPlayed();
      click(pairs.get(1)[0]);
      assertFalse(sounds.wasResourcePlayed(R.raw.flip));
   }
}
