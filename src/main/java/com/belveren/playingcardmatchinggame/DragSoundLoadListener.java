/*
 * Sound pool callback that turns on the drag activity's soundsEnabled flag when any sample
 * finishes loading, whatever sampleId or status it reports.
 */
package com.belveren.playingcardmatchinggame;

import android.media.SoundPool;

class DragSoundLoadListener implements SoundPool.OnLoadCompleteListener
{
   final MainActivityQuizDragMatching activity;
   
   DragSoundLoadListener(MainActivityQuizDragMatching activity)
   {
      this.activity = activity;
   }

   /**
    * Once sound has loaded
    */
   @Override
   public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
   {
      activity.soundsEnabled = true;
   }
}
