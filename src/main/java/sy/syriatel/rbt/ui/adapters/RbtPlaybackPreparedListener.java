/*
 * Second step of playing a tone, run when the shared player has finished preparing. It links the
 * player, the adapter's completion listener and the adapter's current row.
 */
package sy.syriatel.rbt.ui.adapters;

import android.media.MediaPlayer;

import sy.syriatel.rbt.RbtApplication;

/**
 * The completion listener is registered only once the player is prepared. Then audio starts and
 * the row's bar runs from 0 over the full duration.
 */
class RbtPlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final RbtAdapter adapter;

    RbtPlaybackPreparedListener(RbtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        RbtApplication.getInstance().player.setOnCompletionListener(adapter.completionListener);
        RbtApplication.getInstance().player.start();
        // getDuration is in milliseconds, so a 30-second tone passes 30000.
        adapter.currentHolder.startProgress(0, mp.getDuration());
    }
}
