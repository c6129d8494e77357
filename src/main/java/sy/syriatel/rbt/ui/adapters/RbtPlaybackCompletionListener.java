/*
 * Acts on state it does not own: the player is the one held on RbtApplication, and currentHolder
 * and playingPosition are the adapter's record of the playing row.
 */
package sy.syriatel.rbt.ui.adapters;

import android.media.MediaPlayer;

import sy.syriatel.rbt.RbtApplication;

/**
 * On completion, frees the finished player, installs a new one and resets the row that started
 * playback.
 */
class RbtPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final RbtAdapter adapter;

    RbtPlaybackCompletionListener(RbtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        RbtApplication.getInstance().player.release();
        // A fresh player is installed at once, so later code never finds a released one in the
        // field.
        RbtApplication.getInstance().player = new MediaPlayer();
        // currentHolder must still be set here; it is taken to be the row that started playback.
        adapter.currentHolder.resetProgress();
        // No row plays any more, so a rebind must not read the new, idle player.
        adapter.playingPosition = -1;
    }
}
