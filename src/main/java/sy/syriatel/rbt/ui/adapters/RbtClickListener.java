/*
 * Handles taps on tone rows in RbtAdapter. A row tap reports the tone to the select listener, play
 * streams a preview of the tapped tone on the application's shared MediaPlayer, and stop hands
 * over to RbtAdapter.stopPlayback. The play path stops any running preview, swaps in a fresh
 * player, records this row as currentHolder and selectedHolder, and prepares asynchronously,
 * leaving adapter.preparedListener to act once the stream is ready. Every tap is ignored while the
 * adapter has no listener.
 */
package sy.syriatel.rbt.ui.adapters;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.model.RbtDetails;

class RbtClickListener implements View.OnClickListener {
    final RbtAdapter adapter;

    RbtClickListener(RbtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    // The tone comes from the tag RbtItemHolder.bind put on the root view.
                    RbtDetails rbt = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                    adapter.listener.onRbtSelected(rbt);
                    break;
                case R.id.btn_play:
                    try {

                        // Any current playback is stopped and released, and the previously
                        // selected row, which may be in another list, is reset before a new clip
                        // starts.
                        if (RbtApplication.getInstance().player.isPlaying() || RbtAdapter.playing) {
                            RbtApplication.getInstance().player.stop();
                            RbtApplication.getInstance().player.release();
                            RbtAdapter.playing = false;
                            RbtApplication.getInstance().player = new MediaPlayer();
                            RbtAdapter.selectedHolder.resetProgress();
                        }

                        // The player being replaced is released first, so none is left behind.
                        RbtApplication.getInstance().player.release();
                        RbtApplication.getInstance().player = new MediaPlayer();
                        rbt = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                        // The untagged slot holds the RbtItemHolder that bind stored on the play
                        // button.
                        adapter.currentHolder = (RbtItemHolder) v.getTag();
                        RbtAdapter.selectedHolder = adapter.currentHolder;
                        RbtApplication.getInstance().player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // The stream URI is built from getToneCode, not from the singer.
                        RbtApplication.getInstance().player.setDataSource(adapter.context, MediaUrls.getMp3Uri(rbt.getToneCode()));
                        RbtApplication.getInstance().player.setOnPreparedListener(adapter.preparedListener);
                        // prepareAsync returns at once. The playing flag is set just after, while
                        // the player is not yet playing, which is why stopPlayback checks the flag
                        // as well.
                        RbtApplication.getInstance().player.prepareAsync();
                        RbtAdapter.playing = true;
                        // The position comes from indexOf on the adapter's items, so it is -1 when
                        // the tone isn't found there.
                        adapter.playingPosition = adapter.items.indexOf(rbt);
                    } catch (Exception e) {
                    }
                    break;
                case R.id.btn_stop:
                    adapter.stopPlayback();
                    break;
                default:
                    break;
            }
        }
    }
}
