/*
 * Sound pool callback that turns on the matching activity's soundEnabled flag when any sample
 * finishes loading, whatever sampleId or status it reports.
 */
package com.belveren.playingcardmatchinggame;

import android.media.SoundPool;

class MatchingSoundLoadListener implements SoundPool.OnLoadCompleteListener
{
   final MainActivityQuizMatching activity;
   
   MatchingSoundLoadListener(MainActivityQuizMatching activity)
   {
      this.activity = activity;
   }

   /**
    * Once sound has loaded
    */
   @Override
   public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
   {
      activity.soundEnabled = true;
   }
}
