/*
 * Handles clicks on the user's tone rows. A row tap opens the tone, the play button starts a
 * streamed preview of that tone, and the stop button ends playback. Playback goes through the
 * application's shared MediaPlayer and through the adapter's currentHolder and playingPosition,
 * which the prepared and completion listeners also use.
 */
package sy.syriatel.rbt.ui.adapters;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.model.RbtDetails;

class MyRbtClickListener implements View.OnClickListener {
    final MyRbtAdapter adapter;

    MyRbtClickListener(MyRbtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    RbtDetails rbtInfo = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                    adapter.listener.onMyRbtSelected(rbtInfo);
                    break;
                case R.id.btn_play:
                    try {
                        // Stop whatever is playing or still preparing before preparing the
                        // selected tone
                        if (RbtApplication.getInstance().player.isPlaying() || adapter.playingPosition != -1) {
                            RbtApplication.getInstance().player.stop();
                            RbtApplication.getInstance().player.release();
                            RbtApplication.getInstance().player = new MediaPlayer();
                            // The old holder is reset before currentHolder is replaced, so its row
                            // stops showing progress.
                            adapter.currentHolder.resetProgress();
                        }

                        RbtDetails details = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                        // The play button's untagged tag must hold its row's PlaybackItemHolder,
                        // which later receives progress from the prepared listener.
                        adapter.currentHolder = (PlaybackItemHolder) v.getTag();
                        RbtApplication.getInstance().player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        RbtApplication.getInstance().player.setDataSource(adapter.context, MediaUrls.getMp3Uri(details.getToneCode()));
                        RbtApplication.getInstance().player.setOnPreparedListener(adapter.preparedListener);
                        // The asynchronous prepare returns at once, and PlaybackPreparedListener
                        // starts the sound and the progress when the stream is ready.
                        RbtApplication.getInstance().player.prepareAsync();
                        // indexOf uses equals, so this is the position of the first matching
                        // entry, or -1 if the tone is not in the list.
                        adapter.playingPosition = adapter.items.indexOf(details);
                    } catch (Exception e) {
                    }
                    break;
                case R.id.btn_stop:
                    adapter.stopPlayback();
                    break;
            }

        }
    }
}
