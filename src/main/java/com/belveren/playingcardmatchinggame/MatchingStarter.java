/*
 * Runnable that prepares the matching screen by setting up sound first and then the cards on the
 * activity it holds.
 */
package com.belveren.playingcardmatchinggame;

class MatchingStarter implements Runnable {

    final MainActivityQuizMatching activity;

    MatchingStarter(MainActivityQuizMatching activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupSound();
        activity.setupCards();
    }
}
