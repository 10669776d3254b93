/*
 * Card image view with three public flags that the game reads and writes directly: faceUp, matched
 * and isCardSet, all false when a view is created.
 */
package com.belveren.playingcardmatchinggame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustImageView extends
		androidx.appcompat.widget.AppCompatImageView {

	boolean faceUp = false;
	boolean matched = false;
	boolean isCardSet = false;

	public CustImageView(Context context) {
		super(context);
	}

	public CustImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setIsCardSet(boolean cardSet) {
		isCardSet = cardSet;
	}

	/**
	 * true maps to VISIBLE and false to INVISIBLE, so a hidden card keeps its place in the layout.
	 */
	public void setVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

}
