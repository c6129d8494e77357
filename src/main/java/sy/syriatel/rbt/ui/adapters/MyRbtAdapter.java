/*
 * Lists the user's own tones with inline preview playback, and shows a progress footer for any
 * entry that is not an RbtDetails. Playback uses the single MediaPlayer held by RbtApplication.
 * This adapter keeps the shared state around it: currentHolder is the row showing progress, and
 * playingPosition is the row playing, or -1 for none. MyRbtClickListener, PlaybackPreparedListener
 * and PlaybackCompletionListener all read and change that state through this adapter.
 */
package sy.syriatel.rbt.ui.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.model.RbtDetails;

public class MyRbtAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList items;
    private LayoutInflater inflater;
    ValueAnimator animator;
    MyRbtListener listener;
    PlaybackItemHolder currentHolder;
    MediaPlayer player;
    int playingPosition;

    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnCompletionListener completionListener;
    private View.OnClickListener clickListener;

    public MyRbtAdapter(Context co, ArrayList itms, MyRbtListener listener) {
        this.context = co;
        // Both playback listeners are made once here and handed to the shared player for each new
        // preview.
        completionListener = new PlaybackCompletionListener(this);
        preparedListener = new PlaybackPreparedListener(this);
        // The list is shared, not copied: the delete callbacks remove the tone from the
        // fragment's list and then notify this adapter.
        items = itms;
        this.listener = listener;
        // A value of -1 means no row is playing; onBindViewHolder compares each position against
        // this value.
        this.playingPosition = -1;
        this.clickListener = new MyRbtClickListener(this);
    }

    /**
     * Stops and releases the shared player only while it is playing, then puts a fresh MediaPlayer
     * in its place, since a released player cannot be used again. playingPosition is cleared in
     * every case.
     */
    public void stopPlayback() {
        if (RbtApplication.getInstance().player != null && RbtApplication.getInstance().player.isPlaying()) {
            RbtApplication.getInstance().player.stop();
            RbtApplication.getInstance().player.release();
            RbtApplication.getInstance().player = new MediaPlayer();
            currentHolder.resetProgress();
        }

        playingPosition = -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof RbtDetails ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind tells the holder whether its row is the one playing, so a row scrolled back
        // into view gets the current state.
        if (holder instanceof PlaybackItemHolder) {

            ((PlaybackItemHolder) holder).bind((RbtDetails) items.get(position), playingPosition == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.item_my_rbt, parent, false);
            holder = new PlaybackItemHolder(this, itemView, clickListener);
        } else {
            itemView = inflater.inflate(R.layout.item_progress_footer, parent, false);
            holder = new ProgressViewHolder(itemView);
        }

        return holder;
    }
}
