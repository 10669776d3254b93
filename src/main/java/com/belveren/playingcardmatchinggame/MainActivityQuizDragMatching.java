/*
 * Runs a card matching game for one or two players on a board of 52 card views. onCreate loads the
 * views and animations, shuffles an index permutation and posts a delayed start; setupCards binds
 * the views and calls resetGame, which deals each card a tag. Every flip is a two-stage animation:
 * its end callbacks swap the face, then look for an unmatched face-up partner with the same color
 * and rank. A match scores two for the current player, who keeps the turn; otherwise the turn
 * passes. The fields busy, inputEnabled and selectedCard tie the flip chain together, and the
 * result shows once matchedCount reaches cardCount.
 */
package com.belveren.playingcardmatchinggame;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivityQuizDragMatching extends AppCompatActivity implements
		Animation.AnimationListener, View.OnClickListener {

	private static final String TWO_PLAYERS = "TWO_PLAYERS";
	private Animation fromMiddleAnim;
	Animation toMiddleAnim;

	DisplayMetrics metrics;
	int screenHeight;
	int screenWidth;

	private SoundPool soundPool;
	int starSoundId;
	int matchSoundId;
	int flipSoundId;

	float volumeRatio;
	AudioManager audioManager;
	float currentVolume;
	float maxVolume;

	/**
	 * busy is true from flipCard until the second flip animation ends. inputEnabled is false while
	 * resetGame rebuilds the board and after the last match.
	 */
	boolean busy = false;
	boolean dialogShown = false;

	Animation bounceAnim;
	Animation blinkAnim;
	private Animation slideInLeftAnim;
	private Animation slideInRightAnim;

	ImageView player1Image;
	ImageView player2Image;
	int player1Points;
	int player2Points;
	ImageView player1Score;
	ImageView player2Score;
	ImageView messageImage;
	ImageView backButton;

	boolean twoPlayers = true;
	MainTTSApplication app;
	GameHelper textHelper;
	boolean soundsEnabled = false;
	boolean inputEnabled = false;

	Resources resources;
	float density;

	/**
	 * currentPlayer is 1 or 2; togglePlayer switches it and onMatch credits points to it.
	 */
	int currentPlayer = 1;
	CustImageView[] cardViews;
	/**
	 * The card whose flip animation is running; onAnimationEnd and findMatch both act on it, so
	 * flipCard must set it before either animation ends.
	 */
	CustImageView selectedCard = null;
	/**
	 * Bounds the loops over cardIds, cardTags, cardDrawables and shuffledOrder, which each hold 52
	 * entries, and is the matchedCount that ends the game.
	 */
	int cardCount = 52;
	int matchedCount = 0;
	Dialog resultDialog;
	int cardBackRes = R.drawable.card_back_black;
	/**
	 * View ids that findMatch and the blink handler read back with findViewById; resetGame clears
	 * it.
	 */
	ArrayList<Integer> cardList = new ArrayList<>();

	/**
	 * Each tag is color@rank and appears twice, at the same index as its drawable below: index 0
	 * (black_flower_1) and index 13 (black_heart_1) both carry black@1, so those two cards form a
	 * pair.
	 */
	String[] cardTags = { "black@1", "black@2", "black@3", "black@4",
			"black@5", "black@6", "black@7", "black@8", "black@9", "black@10",
			"black@j", "black@k", "black@q", "black@1", "black@2", "black@3",
			"black@4", "black@5", "black@6", "black@7", "black@8", "black@9",
			"black@10", "black@j", "black@k", "black@q", "red@1", "red@2",
			"red@3", "red@4", "red@5", "red@6", "red@7", "red@8", "red@9",
			"red@10", "red@j", "red@k", "red@q", "red@1", "red@2", "red@3",
			"red@4", "red@5", "red@6", "red@7", "red@8", "red@9", "red@10",
			"red@j", "red@k", "red@q" };

	int[] cardDrawables = { R.drawable.black_flower_1,
			R.drawable.black_flower_2, R.drawable.black_flower_3,
			R.drawable.black_flower_4, R.drawable.black_flower_5,
			R.drawable.black_flower_6, R.drawable.black_flower_7,
			R.drawable.black_flower_8, R.drawable.black_flower_9,
			R.drawable.black_flower_10, R.drawable.black_flower_j,
			R.drawable.black_flower_k, R.drawable.black_flower_q,
			R.drawable.black_heart_1, R.drawable.black_heart_2,
			R.drawable.black_heart_3, R.drawable.black_heart_4,
			R.drawable.black_heart_5, R.drawable.black_heart_6,
			R.drawable.black_heart_7, R.drawable.black_heart_8,
			R.drawable.black_heart_9, R.drawable.black_heart_10,
			R.drawable.black_heart_j, R.drawable.black_heart_k,
			R.drawable.black_heart_q, R.drawable.red_dimond_1,
			R.drawable.red_dimond_2, R.drawable.red_dimond_3,
			R.drawable.red_dimond_4, R.drawable.red_dimond_5,
			R.drawable.red_dimond_6, R.drawable.red_dimond_7,
			R.drawable.red_dimond_8, R.drawable.red_dimond_9,
			R.drawable.red_dimond_10, R.drawable.red_dimond_j,
			R.drawable.red_dimond_k, R.drawable.red_dimond_q,
			R.drawable.red_heart_1, R.drawable.red_heart_2,
			R.drawable.red_heart_3, R.drawable.red_heart_4,
			R.drawable.red_heart_5, R.drawable.red_heart_6,
			R.drawable.red_heart_7, R.drawable.red_heart_8,
			R.drawable.red_heart_9, R.drawable.red_heart_10,
			R.drawable.red_heart_j, R.drawable.red_heart_k,
			R.drawable.red_heart_q };

	/**
	 * Layout ids of the 52 card views in board position order; position i gets card
	 * shuffledOrder[i].
	 */
	int[] cardIds = { R.id.iv_card1, R.id.iv_card2, R.id.iv_card3,
			R.id.iv_card4, R.id.iv_card5, R.id.iv_card6, R.id.iv_card7,
			R.id.iv_card8, R.id.iv_card9, R.id.iv_card10, R.id.iv_card11,
			R.id.iv_card12, R.id.iv_card13, R.id.iv_card14, R.id.iv_card15,
			R.id.iv_card16, R.id.iv_card17, R.id.iv_card18, R.id.iv_card19,
			R.id.iv_card20, R.id.iv_card21, R.id.iv_card22, R.id.iv_card23,
			R.id.iv_card24, R.id.iv_card25, R.id.iv_card26, R.id.iv_card27,
			R.id.iv_card28, R.id.iv_card29, R.id.iv_card30, R.id.iv_card31,
			R.id.iv_card32, R.id.iv_card33, R.id.iv_card34, R.id.iv_card35,
			R.id.iv_card36, R.id.iv_card37, R.id.iv_card38, R.id.iv_card39,
			R.id.iv_card40, R.id.iv_card41, R.id.iv_card42, R.id.iv_card43,
			R.id.iv_card44, R.id.iv_card45, R.id.iv_card46, R.id.iv_card47,
			R.id.iv_card48, R.id.iv_card49, R.id.iv_card50, R.id.iv_card51,
			R.id.iv_card52 };

	/**
	 * Permutation of card indexes 0..51 that onCreate passes to GameHelper.shuffle; indexing both
	 * cardTags and cardDrawables through it keeps each tag with its own face image.
	 */
	int[] shuffledOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
			15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
			31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46,
			47, 48, 49, 50, 51 };

	/**
	 * Toggle Player 1 and Player 2
	 */
	private void togglePlayer() {
		// Moves the pressed icon to the other player and stops the previous player's blink; the
		// new player blinks only in two-player mode. Any value other than 1 or 2 changes nothing.
		if (currentPlayer == 1) {
			currentPlayer = 2;
			player2Image.setImageResource(R.drawable.ic_player2_press);
			player1Image.setImageResource(R.drawable.ic_player1_normal);
			player1Image.clearAnimation();
			if (twoPlayers)
				blinkPlayer2();
		} else if (currentPlayer == 2) {
			currentPlayer = 1;
			player1Image.setImageResource(R.drawable.ic_player1_press);
			player2Image.setImageResource(R.drawable.ic_player2_normal);
			player2Image.clearAnimation();
			if (twoPlayers)
				blinkPlayer1();
		}
	}

	private void blinkPlayer1() {
		player1Image.startAnimation(blinkAnim);
	}

	private void blinkPlayer2() {
		player2Image.startAnimation(blinkAnim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// First half of a flip. At the midpoint the face is swapped: to the back if the card was
		// face up, otherwise to the drawable id stored after '#' in its tag. Then the second half
		// starts.
		if (animation == toMiddleAnim) {
			if (selectedCard.faceUp) {
				showCardBack(selectedCard);
			} else {
				String tag = selectedCard.getTag().toString();
				// For a tag of black@1, '#' and a resource id, this keeps only the id text, which
				// is parsed back to the int that resetGame stored.
				String imageId = tag.substring(tag.indexOf("#") + 1,
						tag.length());
				selectedCard.setImageResource(Integer.valueOf(imageId));
			}
			playFlipSound();
			flipCard(selectedCard, fromMiddleAnim);
		} else if (animation == fromMiddleAnim) {
			// faceUp changes only once the whole flip is over, so while the card turns it still
			// describes the old side.
			selectedCard.faceUp = !selectedCard.faceUp;
			selectedCard.clearAnimation();
			busy = false;
			// Finding a pair keeps the turn with the same player; togglePlayer runs only when no
			// partner is face up.
			if (!findMatch()) {
				togglePlayer();
			}

		} else if (animation == bounceAnim) {
			player1Image.clearAnimation();
			player2Image.clearAnimation();
		} else if (animation == blinkAnim) {
			// When a blink ends, each matched card in cardList is dimmed to alpha 60 of 255 and
			// stops animating; unmatched cards are left alone.
			for (int i = 0; i < cardList.size(); i++) {
				CustImageView cardView = (CustImageView) findViewById(cardList
						.get(i));
				if (cardView.matched) {
					cardView.setImageAlpha(60);
					cardView.clearAnimation();
				}
			}
		}
	}

	final void setupCards() {
		cardViews = new CustImageView[cardCount];
		for (int i = 0; i < cardCount; i++) {
			cardViews[i] = new CustImageView(this);
			// The view comes from the layout through cardIds[i], so cardViews[i] is the card at
			// board position i; each card gets its own click listener and starts on its back.
			cardViews[i] = (CustImageView) findViewById(cardIds[i]);
			cardViews[i].setOnClickListener(new DragCardClickListener(this));
			showCardBack(cardViews[i]);
		}
		// resetGame needs cardViews filled, so it runs only after the loop.
		resetGame();
	}

	private void setupResultDialog() {
		resultDialog = new Dialog(this, R.style.CustomDialogDrawer);
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither a touch outside nor the back key closes the dialog; the way out is the replay
		// button wired in showResult.
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.setCancelable(false);
		resultDialog.setContentView(R.layout.level_finish);
		// Setup dialog size
		Window window = resultDialog.getWindow();
		// Both sides are taken from screenHeight: a 1920 px tall screen gives a 1824 by 1824 px
		// window.
		double width = screenHeight * 0.95;
		double height = screenHeight * 0.95;
		window.setLayout((int) width, (int) height);
		messageImage = (ImageView) resultDialog.findViewById(R.id.iv_message);

	}

	final void loadSounds() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Playback follows the current media volume as a fraction: a volume of 9 out of 15 gives
		// 0.6 on both channels in every play call.
		volumeRatio = currentVolume / maxVolume;
		// At most 10 streams play at once; the three ids returned by load are the ones the play
		// methods pass later.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		flipSoundId = soundPool.load(this, R.raw.flip, 1);
		matchSoundId = soundPool.load(this, R.raw.matchsound, 1);
		starSoundId = soundPool.load(this, R.raw.star_sound, 1);
		// SoundPool loads asynchronously, so completion is reported to DragSoundLoadListener
		// instead of being waited for here.
		soundPool
				.setOnLoadCompleteListener(new DragSoundLoadListener(this));
	}

	private void showResult() {
		// Single-player games always get the congratulation image; otherwise the higher score wins
		// and equal scores show a tie.
		if (!twoPlayers) {
			messageImage.setImageResource(R.drawable.ic_player_congrats);
		} else if (player1Points > player2Points) {
			messageImage.setImageResource(R.drawable.ic_player1_winner);
		} else if (player2Points > player1Points) {
			messageImage.setImageResource(R.drawable.ic_player2_winner);
		} else if (player2Points == player1Points) {
			messageImage.setImageResource(R.drawable.ic_players_tie);
		}
		// Restart Game
		ImageView replayImage = (ImageView) resultDialog
				.findViewById(R.id.iv_replay);
		// The replay listener is attached each time the result is shown, replacing any earlier
		// listener on the same view.
		replayImage
				.setOnClickListener(new DragMatchingRestartListener(this));
		playStarSound();
		resultDialog.show();
	}

	/**
	 * Update scores for players
	 */
	private void updateScores() {
		// Update points
		player1Score.setImageBitmap(textHelper.textToBitmap(
				String.valueOf(player1Points), Color.BLACK, 25));
		// Player 2's score is drawn the same way as player 1's: a black text bitmap of size 25
		// from textHelper, so the score views show images, not text.
		player2Score.setImageBitmap(textHelper.textToBitmap(
				String.valueOf(player2Points), Color.BLACK, 25));
	}

	/**
	 * Animate the current pair
	 * 
	 * @param id1
	 * @param id2
	 */
	private void animatePair(int id1, int id2) {
		// Both cards of the new pair blink. onMatch has already marked them matched, so the
		// blinkAnim end handler dims them.
		CustImageView card1 = (CustImageView) findViewById(id1);
		CustImageView card2 = (CustImageView) findViewById(id2);
		card1.startAnimation(blinkAnim);
		card2.startAnimation(blinkAnim);

	}

	/**
	 * Set card back image
	 * 
	 * @param card
	 *            instance of the card
	 * */
	private void showCardBack(CustImageView card) {
		card.setImageResource(cardBackRes);
	}

	/**
	 * Flip the card
	 * 
	 * @param card
	 *            instance of the card
	 * @param animation
	 *            animation
	 * */
	void flipCard(CustImageView card, Animation animation) {
		// Starts either half of a flip: marks the board busy and records the card as selectedCard
		// so onAnimationEnd knows which view to update.
		busy = true;
		selectedCard = card;
		// Clearing first stops any blink still running on the card, so the flip animation replaces
		// it.
		card.clearAnimation();
		card.setAnimation(animation);
		card.startAnimation(animation);
	}

	private boolean findMatch() {
		// Scans cardList for another unmatched face-up card whose tag before '#' equals the
		// selected card's, skipping the selected card by id. Only the first partner found is
		// paired; false means no pair was formed.
		for (int i = 0; i < cardList.size(); i++) {
			CustImageView card = (CustImageView) findViewById(cardList.get(i));
			if ((card.matched == false) && card.faceUp) {
				if (card.getId() != selectedCard.getId()) {
					String selectedCardTag = selectedCard.getTag().toString();
					String cardTag = card.getTag().toString();
					if (selectedCardTag.substring(0,
							selectedCardTag.indexOf("#")).equals(
							cardTag.substring(0, cardTag.indexOf("#")))) {
						onMatch(card, selectedCard);
						animatePair(card.getId(), selectedCard.getId());
						return true;
					}
				}
			}
		}
		return false;
	}

	private void onMatch(CustImageView card1, CustImageView card2) {
		playMatchSound();
		card1.matched = true;
		card2.matched = true;
		// Two cards per pair: after 26 pairs matchedCount reaches cardCount of 52 and the game
		// ends.
		matchedCount += 2;
		if (currentPlayer == 1) {
			player1Points += 2;
		} else if (currentPlayer == 2) {
			player2Points += 2;
		}
		updateScores();
		if (matchedCount == cardCount) {
			// Game Over
			inputEnabled = false;
			showResult();
		}
	}

	/**
	 * Reset the table to start new game
	 */
	final void resetGame() {
		// Clear the existing list
		cardList.clear();
		// Clears turn, score and selection state; inputEnabled stays false until the board is
		// fully rebuilt at the end.
		matchedCount = 0;
		selectedCard = null;
		busy = false;
		inputEnabled = false;
		player1Points = 0;
		player2Points = 0;
		currentPlayer = 1;
		player1Image.setImageResource(R.drawable.ic_player1_press);
		player2Image.setImageResource(R.drawable.ic_player2_normal);

		for (int i = 0; i < cardCount; i++) {
			// Every card starts face down, unmatched and fully opaque, undoing the alpha 60 given
			// to matched cards.
			cardViews[i].matched = false;
			cardViews[i].faceUp = false;
			cardViews[i].setImageAlpha(255);
			// The tag joins the card's color@rank and its drawable id with '#'. findMatch compares
			// the part before '#', and onAnimationEnd reads the part after it. The current
			// shuffledOrder is reused, so the deal changes only if that array has been shuffled
			// again.
			cardViews[i].setTag(cardTags[shuffledOrder[i]] + "#"
					+ String.valueOf(cardDrawables[shuffledOrder[i]]));
			// Goto card back
			showCardBack(cardViews[i]);
		}
		// Show Scores
		updateScores();
		// Blink Player 1
		if (twoPlayers)
			blinkPlayer1();
		// Set Flag to ready
		inputEnabled = true;
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Confirm Exit Dialog
	 * */
	private void confirmExit() {
		AlertDialog.Builder confirmBox = new AlertDialog.Builder(this);
		confirmBox
				.setMessage(getResources().getString(R.string.app_confirm_close));
		// The back key cannot dismiss this dialog, so the user has to pick one of the two buttons.
		confirmBox.setCancelable(false);
		confirmBox.setPositiveButton(getResources().getString(R.string.app_confirm_close_yes),
				new DragExitDialogListener(this));

		confirmBox.setNegativeButton(getResources().getString(R.string.app_confirm_close_no),
				new DragDialogNoOpListener(this));
		confirmBox.create().show();
	}

	@Override
	public void onClick(View v) {
		// Ids other than iv_back fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			confirmExit();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_dragmatching);
		// Set application
		app = (MainTTSApplication) this.getApplicationContext();
		textHelper = new GameHelper(this);
		// The mode comes from the launching intent's TWO_PLAYERS extra and defaults to two players
		// when the extra is missing.
		twoPlayers = getIntent().getBooleanExtra(TWO_PLAYERS, true);

		resources = this.getResources();
		// Get device screen properties
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		density = resources.getDisplayMetrics().density;

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		player1Image = (ImageView) findViewById(R.id.iv_player1);
		player1Score = (ImageView) findViewById(R.id.iv_player1Score);
		player2Image = (ImageView) findViewById(R.id.iv_player2);
		player2Score = (ImageView) findViewById(R.id.iv_player2Score);

		// INVISIBLE rather than GONE is used, so the hidden player icons and scores keep their
		// layout space.
		if (!twoPlayers) {
			// Hide the player details
			player1Image.setVisibility(View.INVISIBLE);
			player1Score.setVisibility(View.INVISIBLE);
			player2Image.setVisibility(View.INVISIBLE);
			player2Score.setVisibility(View.INVISIBLE);
		}

		// Animation for the select cards to middle
		toMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		// This activity listens to every animation it loads. onAnimationEnd tells them apart by
		// identity, so each must stay a separate instance.
		toMiddleAnim.setAnimationListener(this);
		fromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		fromMiddleAnim.setAnimationListener(this);

		bounceAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);
		bounceAnim.setAnimationListener(this);

		blinkAnim = AnimationUtils.loadAnimation(this, R.anim.blink);
		blinkAnim.setAnimationListener(this);

		slideInLeftAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_left);
		slideInLeftAnim.setAnimationListener(this);

		slideInRightAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		slideInRightAnim.setAnimationListener(this);

		app.showAdEverySecondCall();

		// Shuffle the card order
		GameHelper.shuffle(shuffledOrder);
		// Prepare the result dialog
		setupResultDialog();
		// The game start is posted to run 500 ms later through a handler on the thread running
		// onCreate, instead of running inside onCreate.
		new Handler().postDelayed(new DragMatchingStarter(this), 500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pool exists once the posted game start has run.
		if (soundPool != null) {
			soundPool.release();
		}
	}

	/**
	 * Sound on Match
	 * */
	public void playMatchSound() {
		// A sound plays only when both the app-wide soundOn flag and soundsEnabled are true, at
		// volumeRatio on both channels, priority 1, no loop and normal rate; the flip and star
		// sounds follow the same rule.
		if (app.soundOn == true && soundsEnabled == true) {
			soundPool.play(matchSoundId, volumeRatio, volumeRatio, 1, 0, 1f);
		}
	}

	/**
	 * Sound on moving card
	 * */
	public void playFlipSound() {
		if (app.soundOn == true && soundsEnabled == true)
			soundPool.play(flipSoundId, volumeRatio, volumeRatio, 1, 0, 1f);
	}

	/**
	 * Sound on game over
	 * */
	public void playStarSound() {
		if (app.soundOn == true && soundsEnabled == true) {
			soundPool.play(starSoundId, volumeRatio, volumeRatio, 1, 0, 1f);
		}
	}
}
