package sy.syriatel.rbt.ui.adapters;

import android.media.MediaPlayer;

import sy.syriatel.rbt.RbtApplication;

/**
 * Resets the shared player and the current row after a preview ends.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MyRbtAdapter adapter;

    PlaybackCompletionListener(MyRbtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Swaps in a fresh player so the next play can set a data source, then clears the row's
        // progress.
        RbtApplication.getInstance().player.release();
        RbtApplication.getInstance().player = new MediaPlayer();
        adapter.currentHolder.resetProgress();
        // No row plays any more, so a rebind must not read the new, idle player.
        adapter.playingPosition = -1;
    }
}
