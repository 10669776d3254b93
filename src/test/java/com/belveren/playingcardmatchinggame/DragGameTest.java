/*
 * Robolectric tests of the drag-matching game, where an unmatched card stays face up and passes
 * the turn, and its partner found later still matches it. A match scores two and keeps the turn.
 * openThenMatch relies on this: the opening clicks alternate the players, so the parity of the
 * number of opened cards decides who then completes every pair. The tests cover the finish
 * dialog's three outcomes, replay and leaving through the confirmation dialog.
 */
package com.belveren.playingcardmatchinggame;

import static com.belveren.playingcardmatchinggame.AppHost.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DragGameTest
{
   static MainActivityQuizDragMatching start(boolean twoPlayers)
   {
      return startGame(twoPlayers, R.id.iv_play_opendrag, MainActivityQuizDragMatching.class);
   }

   /** Opens one card of each pair from first to last, then their partners. */
   static void openThenMatch(List<CustImageView[]> pairs, int from, int to)
   {
      // Each opening click passes the turn; after an even count the first player holds it again,
      // and after an odd count the second player does.
      for (CustImageView[] pair : pairs.subList(from, to))
         click(pair[0]);
      for (CustImageView[] pair : pairs.subList(from, to))
         click(pair[1]);
   }

   @Test
   public void wholeGameEndsInTheFinishDialog()
   {
      MainActivityQuizDragMatching game = start(true);
      List<CustImageView[]> pairs = pairs(game.cardViews);
      assertEquals(26, pairs.size());
      // 26 openings return the turn to player 1, who then completes all 26 pairs without losing
      // it: 26 × 2 = 52.
      openThenMatch(pairs, 0, 26);

      assertTrue(game.resultDialog.isShowing());
      assertEquals(52, game.player1Points);
      assertEquals(R.drawable.ic_player1_winner, drawableOf(game.messageImage));
   }

   @Test
   public void anUnmatchedCardStaysOpenAndPassesTheTurnAndItsPartnerMatchesIt()
   {
      MainActivityQuizDragMatching game = start(true);
      List<CustImageView[]> pairs = pairs(game.cardViews);
      CustImageView first = pairs.get(0)[0];

      click(first);
      assertTrue(first.faceUp);
      assertEquals(2, game.currentPlayer);
      // Player 2's unmatched card passes the turn back while player 1's first card stays open.
      click(pairs.get(1)[0]);
      assertTrue(first.faceUp);
      assertEquals(1, game.currentPlayer);

      // The partner of an earlier card matches it even though another card was opened in between;
      // the match keeps the turn with player 1.
      click(pairs.get(0)[1]);
      assertTrue(first.matched && pairs.get(0)[1].matched);
      assertFalse(pairs.get(1)[0].matched);
      assertEquals(2, game.player1Points);
      assertEquals(1, game.currentPlayer);
      // Matched cards are dimmed to alpha 60, and the unmatched open card keeps its full 255.
      assertEquals(60, first.getImageAlpha());
      assertEquals(60, pairs.get(0)[1].getImageAlpha());
      assertEquals(255, pairs.get(1)[0].getImageAlpha());
   }

   @Test
   public void finishDialogShowsTheWinnerTheTieOrTheCongratulation()
   {
      MainActivityQuizDragMatching game = start(true);
      // match clicks a card and then its partner at once, so each player opens a card and the
      // other completes it: 13 pairs each at 2 points gives 26 to 26, a tie.
      match(pairs(game.cardViews), 0, 26);
      assertEquals(26, game.player2Points);
      assertEquals(R.drawable.ic_players_tie, drawableOf(game.messageImage));

      game = start(true);
      List<CustImageView[]> pairs = pairs(game.cardViews);
      // 25 openings leave the turn with player 2, who scores 50; the last opening passes the turn,
      // and player 1 completes that pair for 2, so player 2 wins.
      openThenMatch(pairs, 0, 25);
      openThenMatch(pairs, 25, 26);
      assertEquals(R.drawable.ic_player2_winner, drawableOf(game.messageImage));

      // With one player the dialog shows the congratulation no matter how the points fall.
      game = start(false);
      openThenMatch(pairs(game.cardViews), 0, 26);
      assertTrue(game.resultDialog.isShowing());
      assertEquals(R.drawable.ic_player_congrats, drawableOf(game.messageImage));
   }

   @Test
   public void replayClosesTheDialogOffersAnAdAndDealsAgain()
   {
      MainActivityQuizDragMatching game = start(true);
      openThenMatch(pairs(game.cardViews), 0, 26);
      // The ad loaded at menu start is still loaded when the game ends; after replay it is not.
      assertTrue(app().interstitialAd.isLoaded());

      game.resultDialog.findViewById(R.id.iv_replay).performClick();
      assertFalse(game.resultDialog.isShowing());
      assertFalse(app().interstitialAd.isLoaded());
      assertEquals(0, game.player1Points);
      // Replay also empties cardList, resets every card to face down and unmatched, and restores
      // full alpha.
      assertTrue(game.cardList.isEmpty());
      for (CustImageView card : game.cardViews)
      {
         assertFalse(card.matched || card.faceUp);
         assertEquals(255, card.getImageAlpha());
      }
      // The single opening passes the turn to player 2, who completes the pair and scores 2.
      openThenMatch(pairs(game.cardViews), 0, 1);
      assertEquals(2, game.player2Points);
   }

   @Test
   public void backAndTheBackButtonAskBeforeLeaving()
   {
      MainActivityQuizDragMatching game = start(true);
      // A negative answer keeps the game running; a positive one finishes the activity, whether
      // the dialog came from the system back or the on-screen back button.
      game.onBackPressed();
      click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
      assertFalse(game.isFinishing());

      game.findViewById(R.id.iv_back).performClick();
      click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
      assertTrue(game.isFinishing());
   }
}
