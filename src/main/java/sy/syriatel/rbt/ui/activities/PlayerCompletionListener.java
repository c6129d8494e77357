/*
 * Completion handler that PlayerPreparedListener installs on the shared application player; when
 * the track ends, it calls stopPlayback on that listener's details activity.
 */
package sy.syriatel.rbt.ui.activities;

import android.media.MediaPlayer;

class PlayerCompletionListener implements android.media.MediaPlayer.OnCompletionListener{

    final PlayerPreparedListener preparedListener;

    PlayerCompletionListener(PlayerPreparedListener playerpreparedlistener)
    {
        preparedListener = playerpreparedlistener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        preparedListener.activity.stopPlayback();
    }
}
