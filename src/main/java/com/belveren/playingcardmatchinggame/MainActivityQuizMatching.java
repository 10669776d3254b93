/*
 * Runs a 52-card memory matching game for one or two players on a fixed grid of card views.
 * onCreate finds the views, loads the animations and shuffles the deal order, then posts a delayed
 * starter. setupCards must run after onCreate, because resetGame uses the player views found
 * there; resetGame tags each card as "<name>#<front drawable id>" and shows its back. Each flip is
 * two chained animations whose end callback, onAnimationEnd, swaps the face halfway and then
 * either records a pick (calling checkMatch at two) or continues turning a mismatched pair face
 * down and passes the turn. The fields selectedCount, flipBack and currentCard carry this state
 * between callbacks; a match keeps the turn and scores two, and matching all cards opens the
 * result dialog.
 */
package com.belveren.playingcardmatchinggame;

import android.app.Dialog;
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

public class MainActivityQuizMatching extends AppCompatActivity implements Animation.AnimationListener {
	
	/**
	 * True from the start of a flip until its second half ends; flipCard sets it, and
	 * onAnimationEnd and resetGame clear it.
	 */
	boolean animating = false;
	/**
	 * True while a mismatched pair is being turned face down; it sends fromMiddleAnim's end into
	 * the turn-back sequence instead of recording a pick, and it silences the halfway flip sound.
	 */
	boolean flipBack = false;

	/**
	 * Only ever 1 or 2; a mismatch toggles it, a match keeps it.
	 */
	int currentPlayer = 1;
	
	/**
	 * The card the running flip belongs to; onAnimationEnd acts on this single reference, so only
	 * one card is tracked mid-flip at a time.
	 */
	CustImageView currentCard = null;
	/**
	 * Holds the two face-up picks; selectedCount indexes the next free slot and, during a
	 * flip-back, which of the two is being turned down.
	 */
	CustImageView[] selectedCards = new CustImageView[2];
	CustImageView[] cardViews;

	/**
	 * Must equal the length of cardNames, cardDrawables, cardIds and cardOrder (52 each), and the
	 * game ends when matchedCount reaches it.
	 */
	int cardCount = 52;
	int selectedCount = 0;
	int matchedCount = 0;

	Animation toMiddleAnim;
	private Animation fromMiddleAnim;
	Animation blinkAnim;
	Animation bounceAnim;
	private Animation slideInLeftAnim;
	private Animation slideInRightAnim;
    
    private SoundPool soundPool;
	int flipSoundId;
	int matchSoundId;
	int starSoundId;
	float currentVolume;
	float maxVolume;
	float volumeRatio;
	AudioManager audioManager;
	
	ImageView backButton;
	ImageView messageView;
	ImageView player1View;
	ImageView player1ScoreView;
	ImageView player2View;
	ImageView player2ScoreView;
	
	int player1Score;
	int player2Score;

	GameHelper helper;
	
	int screenWidth;
	int screenHeight;
	DisplayMetrics metrics;
	Resources resources;
	
	Dialog finishDialog;
	
	float density;
	
	MainTTSApplication app;
	
	/**
	 * Parallel to cardDrawables by index. Each name appears twice, and cards match on equal names,
	 * e.g. index 0 and index 13 are both "black@1" though their drawables differ. The names
	 * contain no "#", so the first "#" in a tag separates the name from the drawable id.
	 */
	String[] cardNames = {"black@1","black@2","black@3","black@4","black@5","black@6","black@7","black@8","black@9","black@10","black@j","black@k","black@q"
							,"black@1","black@2","black@3","black@4","black@5","black@6","black@7","black@8","black@9","black@10","black@j","black@k","black@q"
							,"red@1","red@2","red@3","red@4","red@5","red@6","red@7","red@8","red@9","red@10","red@j","red@k","red@q"
							,"red@1","red@2","red@3","red@4","red@5","red@6","red@7","red@8","red@9","red@10","red@j","red@k","red@q"};
	
    int[] cardDrawables = {
            R.drawable.black_flower_1, R.drawable.black_flower_2, R.drawable.black_flower_3,
            R.drawable.black_flower_4, R.drawable.black_flower_5, R.drawable.black_flower_6,
            R.drawable.black_flower_7, R.drawable.black_flower_8, R.drawable.black_flower_9,
            R.drawable.black_flower_10, R.drawable.black_flower_j, R.drawable.black_flower_k,
            R.drawable.black_flower_q, R.drawable.black_heart_1, R.drawable.black_heart_2,
            R.drawable.black_heart_3, R.drawable.black_heart_4, R.drawable.black_heart_5,
            R.drawable.black_heart_6, R.drawable.black_heart_7, R.drawable.black_heart_8,
            R.drawable.black_heart_9, R.drawable.black_heart_10, R.drawable.black_heart_j,
            R.drawable.black_heart_k, R.drawable.black_heart_q, R.drawable.red_dimond_1,
            R.drawable.red_dimond_2, R.drawable.red_dimond_3, R.drawable.red_dimond_4,
            R.drawable.red_dimond_5, R.drawable.red_dimond_6, R.drawable.red_dimond_7,
            R.drawable.red_dimond_8, R.drawable.red_dimond_9, R.drawable.red_dimond_10,
            R.drawable.red_dimond_j, R.drawable.red_dimond_k, R.drawable.red_dimond_q,
            R.drawable.red_heart_1, R.drawable.red_heart_2, R.drawable.red_heart_3,
            R.drawable.red_heart_4, R.drawable.red_heart_5, R.drawable.red_heart_6,
            R.drawable.red_heart_7, R.drawable.red_heart_8, R.drawable.red_heart_9,
            R.drawable.red_heart_10, R.drawable.red_heart_j, R.drawable.red_heart_k,
            R.drawable.red_heart_q};
	
	/**
	 * Layout ids of the grid positions; position i receives the card at index cardOrder[i].
	 */
	int[] cardIds = {
            R.id.iv_card1, R.id.iv_card2, R.id.iv_card3, R.id.iv_card4,
            R.id.iv_card5, R.id.iv_card6, R.id.iv_card7, R.id.iv_card8,
            R.id.iv_card9, R.id.iv_card10, R.id.iv_card11, R.id.iv_card12,
            R.id.iv_card13, R.id.iv_card14, R.id.iv_card15, R.id.iv_card16,
            R.id.iv_card17, R.id.iv_card18, R.id.iv_card19, R.id.iv_card20,
            R.id.iv_card21, R.id.iv_card22, R.id.iv_card23, R.id.iv_card24,
            R.id.iv_card25, R.id.iv_card26, R.id.iv_card27, R.id.iv_card28,
            R.id.iv_card29, R.id.iv_card30, R.id.iv_card31, R.id.iv_card32,
            R.id.iv_card33, R.id.iv_card34, R.id.iv_card35, R.id.iv_card36,
            R.id.iv_card37, R.id.iv_card38, R.id.iv_card39, R.id.iv_card40,
            R.id.iv_card41, R.id.iv_card42, R.id.iv_card43, R.id.iv_card44,
            R.id.iv_card45, R.id.iv_card46, R.id.iv_card47, R.id.iv_card48,
            R.id.iv_card49, R.id.iv_card50, R.id.iv_card51, R.id.iv_card52};
	
	/**
	 * Permutation of 0..51 mapping grid position to card index; it is shuffled in onCreate.
	 */
	int[] cardOrder = {0,1,2,3,4,5,6,7,8,9,
				10,11,12,13,14,15,16,17,18,19,
				20,21,22,23,24,25,26,27,28,29,
				30,31,32,33,34,35,36,37,38,39,
				40,41,42,43,44,45,46,47,48,49,
				50,51};
	
	boolean locked = false;
    boolean soundEnabled = false;
	boolean inputEnabled = false;
	
	int cardBackRes = R.drawable.card_back_black;

	boolean twoPlayers = true;
	
	/**
	 * Compares the part of each tag before "#", so "red@5#<id a>" and "red@5#<id b>" match. On a
	 * match both cards are marked and dimmed to alpha 60 of 255, and the current player gains 2
	 * and keeps the turn. On a mismatch the first card starts turning back with flipBack set, and
	 * onAnimationEnd then chains the second card and passes the turn.
	 */
	private void checkMatch() {
		
		String card1 = selectedCards[0].getTag().toString();
		String card2 = selectedCards[1].getTag().toString();
		
		if (card1.substring(0, card1.indexOf("#")).equals(card2.substring(0, card2.indexOf("#")))) {
			playMatchSound();
			selectedCards[0].matched = true;
			selectedCards[1].matched = true;
			selectedCards[0].setImageAlpha(60);
			selectedCards[1].setImageAlpha(60);
			matchedCount += 2;
			// Clearing the selection lets the next two picks fill slots 0 and 1 again.
			selectedCount = 0;			
			if (currentPlayer == 1) {
				player1Score += 2;
			}else if (currentPlayer == 2) {
				player2Score += 2;			
			}
			updateScores();
			// Every match adds 2, so with 52 cards this is reached on the 26th pair.
			if (matchedCount == cardCount) {
				inputEnabled = false;
				showResult();
			}
		}else {
			// Zero tells onAnimationEnd that the first card of the pair is the one being turned
			// back.
			selectedCount = 0;
			flipBack = true;
            // One sound covers both cards turning back, since the halfway sound is skipped while
            // flipBack is set.
            playFlipSound();
			flipCard(selectedCards[0], toMiddleAnim);
		}
		
	}

	/**
	 * The dialog is not cancelable, so the user must pick one of the two buttons.
	 */
	final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.app_confirm_close));
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.app_confirm_close_yes), new MatchingExitDialogListener(this));
		builder.setNegativeButton(getResources().getString(R.string.app_confirm_close_no), new MatchingDialogNoOpListener (this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Binds each grid view by cardIds, gives it a click listener and then deals via resetGame.
	 */
	final void setupCards (){
		
		cardViews = new CustImageView[cardCount];
		
		for (int i = 0; i < cardCount; i++) {
			cardViews[i] = new CustImageView(this);
			cardViews[i] = (CustImageView)findViewById(cardIds[i]);
			cardViews[i].setOnClickListener(new MatchingCardClickListener(this));
			showCardBack(cardViews[i]);
		}
		resetGame();
	}

	/**
	 * Uses screenHeight for both dimensions, so onCreate must read the metrics first; a height of
	 * 1080 pixels gives a 1026 by 1026 window.
	 */
	private void setupFinishDialog() {
		finishDialog = new Dialog(this, R.style.CustomDialogDrawer);
		finishDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finishDialog.setCanceledOnTouchOutside(false);
		finishDialog.setCancelable(false);
		finishDialog.setContentView(R.layout.level_finish);
		finishDialog.getWindow().setLayout ((int)(screenHeight * .95), (int)(screenHeight * .95));
		// showResult reuses messageView to set the outcome image.
		messageView = (ImageView)finishDialog.findViewById(R.id.iv_message);
	}

	/**
	 * volumeRatio scales every play to the current music stream level, e.g. 6 of 15 gives 0.4 on
	 * both channels; the pool allows up to 10 simultaneous streams.
	 */
	final void setupSound() {
        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeRatio = currentVolume / maxVolume;
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        flipSoundId = soundPool.load(this, R.raw.flip, 1);
        matchSoundId = soundPool.load(this, R.raw.matchsound, 1);
        starSoundId = soundPool.load(this, R.raw.star_sound, 1);
        soundPool.setOnLoadCompleteListener(new MatchingSoundLoadListener(this));
	}
	
	/**
	 * In two-player mode the higher score wins and equal scores tie; one-player mode shows the
	 * congratulation image whatever the scores.
	 */
	private void showResult() {
		if (!twoPlayers) {
			messageView.setImageResource(R.drawable.ic_player_congrats);
		}else{
			if (player1Score > player2Score) {
				messageView.setImageResource(R.drawable.ic_player1_winner);
			}else if (player2Score > player1Score) {
				messageView.setImageResource(R.drawable.ic_player2_winner);
			}else if (player2Score == player1Score) {
				messageView.setImageResource(R.drawable.ic_players_tie);
			}			
		}
		ImageView replay = (ImageView)finishDialog.findViewById(R.id.iv_replay);
		// A fresh replay listener is attached each time the dialog is shown.
		replay.setOnClickListener(new MatchingRestartDialogListener (this));
		playStarSound();
		finishDialog.show();
	}

	private void updateScores() {
		player1ScoreView.setImageBitmap(helper.textToBitmap(String.valueOf(player1Score), Color.BLACK, 25));
		player2ScoreView.setImageBitmap(helper.textToBitmap(String.valueOf(player2Score), Color.BLACK, 25));
	}
	
	private void showCardBack(CustImageView cardView) {
		cardView.setImageResource(cardBackRes);
	}
	
	/**
	 * Starts only one half of a flip; onAnimationEnd continues the chain only for toMiddleAnim or
	 * fromMiddleAnim.
	 */
	void flipCard(CustImageView cardView, Animation anim) {
	
		animating = true;

		currentCard = cardView;
		cardView.clearAnimation();
		cardView.setAnimation(anim);
		cardView.startAnimation(anim);
			
	}
	

	/**
	 * Clears all game state and re-tags every card from cardOrder. cardOrder is not reshuffled
	 * here, so a replay keeps the deal made in onCreate. inputEnabled stays false during the
	 * rebuild and turns true at the end.
	 */
	final void resetGame() {
		
		selectedCount = 0;
		matchedCount = 0;
		currentCard = null;
		animating = false;
		flipBack = false;
		inputEnabled = false;
		player1Score = 0;
		player2Score = 0;
		currentPlayer = 1;
		player1View.setImageResource(R.drawable.ic_player1_press);
		player2View.setImageResource(R.drawable.ic_player2_normal);
		String tag;
		for (int i=0; i<cardCount; i++) {
			cardViews[i].matched = false;			
			cardViews[i].faceUp = false;			
			cardViews[i].setTag("");
			// Restores full opacity on cards a previous match dimmed.
			cardViews[i].setImageAlpha(255);
			// tag format: "<card name>#<front drawable id>"
			tag = cardNames[cardOrder[i]]+"#"+String.valueOf(cardDrawables[cardOrder[i]]);				
			cardViews[i].setTag(tag);
			showCardBack(cardViews[i]);
		}
	
		updateScores();
		if (twoPlayers) {
			// Only the active player's badge blinks, and only when the badges are visible.
			blinkPlayer1();
		}
		inputEnabled = true;
	}

	private void blinkPlayer1() {
		player1View.startAnimation(blinkAnim);		
	}
	
	private void blinkPlayer2() {
		player2View.startAnimation(blinkAnim);
	}
	
	/**
	 * At the halfway point of a flip it swaps the image and starts the second half. When the
	 * second half ends it toggles faceUp and then either stores the pick or advances the flip-back
	 * sequence; the end of a blink clears both badges.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		
		if (animation == toMiddleAnim) {			

			// faceUp still holds the state before this flip, since it is toggled only when
			// fromMiddleAnim ends.
			if (currentCard.faceUp) {
				showCardBack(currentCard);
			}else{
				String tag = currentCard.getTag().toString();
				// The text after "#" is the front drawable id written by resetGame.
				String front = tag.substring(tag.indexOf("#")+1, tag.length());
				currentCard.setImageResource(Integer.valueOf(front));
			}
			if (!flipBack) {
                playFlipSound();
            }
			flipCard(currentCard, fromMiddleAnim);
			
		}else if (animation == fromMiddleAnim) {
			
			currentCard.faceUp = !currentCard.faceUp;
			currentCard.clearAnimation();
			animating = false;
			
			if (!flipBack) {
				
				// Reached only for picks, not flip-backs; selectedCount is 0 or 1 here because
				// checkMatch resets it once it reaches 2.
				selectedCards[selectedCount] = currentCard;
				selectedCount++;
				if (selectedCount >= 2) {
					checkMatch();
				}
				
			}else{
				
				// Mismatch trace: checkMatch sets the count to 0 and turns card 0; that flip ends
				// with 0, so the count goes to 1 and card 1 turns; that flip ends with 1, so the
				// pair is done and the turn passes.
				if (selectedCount != 0) {
					
					selectedCount = 0;				
					flipBack = false;
					if (currentPlayer == 1) {
						currentPlayer = 2;
						player2View.setImageResource(R.drawable.ic_player2_press);
						player1View.setImageResource(R.drawable.ic_player1_normal);
						// Stops the blink on the outgoing player's badge.
						player1View.clearAnimation();
						if (twoPlayers) {
							blinkPlayer2();
						}
					}else if (currentPlayer == 2) {
						currentPlayer = 1;
						player1View.setImageResource(R.drawable.ic_player1_press);
						player2View.setImageResource(R.drawable.ic_player2_normal);
						player2View.clearAnimation();
						if (twoPlayers) {
							blinkPlayer1();
						}
					}					
				}else{
					
					// first card turned back, now turn back the second one
					selectedCount++;
					flipCard(selectedCards[selectedCount], toMiddleAnim);
					
				}
			}
		}else if (animation == blinkAnim) {
			// The bounce and slide animations also report here but match no branch, so their end
			// does nothing.
			player1View.clearAnimation();
			player2View.clearAnimation();
		}		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onBackPressed() {
		// Back opens the confirmation instead of closing the screen at once.
		showExitDialog();
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView (R.layout.activity_main_matching);
		app =  (MainTTSApplication)getApplicationContext();
		helper = new GameHelper(this);
		// Defaults to two-player mode when the extra is absent.
		twoPlayers = getIntent().getBooleanExtra("TWO_PLAYERS", true);
		resources = getResources();	
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		density = resources.getDisplayMetrics().density;
		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setOnClickListener(new MatchingRestartClickListener (this));
		player1View = (ImageView)findViewById(R.id.iv_player1);
		player1ScoreView = (ImageView)findViewById(R.id.iv_player1Score);
		player2View = (ImageView)findViewById(R.id.iv_player2);
		player2ScoreView = (ImageView)findViewById(R.id.iv_player2Score);
		// In one-player mode the badges and scores are hidden, but scoring and turn switching
		// still run.
		if (!twoPlayers) {
			player1View.setVisibility(View.INVISIBLE);
			player1ScoreView.setVisibility(View.INVISIBLE);
			player2View.setVisibility(View.INVISIBLE);
			player2ScoreView.setVisibility(View.INVISIBLE);
		}
		toMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		toMiddleAnim.setAnimationListener(this);		
		fromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		fromMiddleAnim.setAnimationListener(this);
		blinkAnim = AnimationUtils.loadAnimation(this, R.anim.blink);
		blinkAnim.setAnimationListener(this);
		bounceAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		bounceAnim.setAnimationListener(this);
		slideInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideInLeftAnim.setAnimationListener(this);		
		slideInRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideInRightAnim.setAnimationListener(this);	
		app.showAdEverySecondCall();		
		// Shuffled before any card is tagged; resetGame reads the result.
		GameHelper.shuffle(cardOrder);
		setupFinishDialog();
		
		// Defers the game start by 500 ms on this thread's message queue.
		new Handler ().postDelayed (new MatchingStarter(this), 500);
		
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
     * Each play method requires both the app-wide soundOn flag and soundEnabled, and plays the
     * sound once (loop 0) at rate 1 with priority 1.
     */
    public void playMatchSound() {
        if (app.soundOn && soundEnabled) {
            soundPool.play(matchSoundId, volumeRatio, volumeRatio, 1, 0, 1f );
        }
    }

    public void playFlipSound() {
        if (app.soundOn && soundEnabled) {
            soundPool.play(flipSoundId, volumeRatio, volumeRatio, 1, 0, 1f );
        }
    }

    public void playStarSound() {
        if (app.soundOn && soundEnabled) {
            soundPool.play(starSoundId, volumeRatio, volumeRatio, 1, 0, 1f );
        }
    }
}
