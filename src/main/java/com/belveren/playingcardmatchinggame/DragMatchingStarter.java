/*
 * Runnable that prepares the drag-matching screen by loading sounds first and then setting up the
 * cards on the activity it holds.
 */
package com.belveren.playingcardmatchinggame;

class DragMatchingStarter implements Runnable {

    final MainActivityQuizDragMatching activity;

    DragMatchingStarter(MainActivityQuizDragMatching activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadSounds();
        activity.setupCards();
    }
}
