/*
 * Completion handler installed by ResumePreparedListener; when the resumed track ends, it calls
 * stopPlayback on the details activity that listener holds.
 */
package sy.syriatel.rbt.ui.activities;

import android.media.MediaPlayer;

class ResumeCompletionListener implements android.media.MediaPlayer.OnCompletionListener{

    final ResumePreparedListener preparedListener;

    ResumeCompletionListener(ResumePreparedListener resumepreparedlistener)
    {
        preparedListener = resumepreparedlistener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        preparedListener.activity.stopPlayback();
    }
}
