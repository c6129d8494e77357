/*
 * Starts a prepared preview and the row's progress display once the shared player has loaded the
 * stream.
 */
package sy.syriatel.rbt.ui.adapters;

import android.media.MediaPlayer;

import sy.syriatel.rbt.RbtApplication;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final MyRbtAdapter adapter;

    PlaybackPreparedListener(MyRbtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The completion listener is set before start, so the end of this playback is reported to
        // the adapter.
        RbtApplication.getInstance().player.setOnCompletionListener(adapter.completionListener);
        RbtApplication.getInstance().player.start();
        // Progress runs from 0 to the duration in milliseconds.
        adapter.currentHolder.startProgress(0, mp.getDuration());
    }
}
