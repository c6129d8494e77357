/*
 * Lists ringback tones, followed by an optional loading footer, in one RecyclerView, and lets one
 * row preview its tone through the application's shared MediaPlayer. Items form a mixed list:
 * RbtDetails become tone rows (view type 0), and anything else, here the string "PROGRESS",
 * becomes the footer (type 1). playingPosition marks which row bind treats as playing. The static
 * playing flag and selectedHolder are shared by all adapter instances, so a preview started in one
 * list can be stopped from another.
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

public class RbtAdapter extends RecyclerView.Adapter {
    ArrayList items;
    RbtSelectListener listener;
    private LayoutInflater inflater;
    Context context;
    private View.OnClickListener clickListener;
    /**
     * Both playback listeners are built once per adapter and set on the player when a preview
     * starts.
     */
    MediaPlayer.OnCompletionListener completionListener = new RbtPlaybackCompletionListener(this);
    MediaPlayer.OnPreparedListener preparedListener = new RbtPlaybackPreparedListener(this);
    RbtItemHolder currentHolder;
    ValueAnimator progressAnimator;
    /**
     * -1 means no row is previewing.
     */
    int playingPosition;
    static boolean playing = false;
    static RbtItemHolder selectedHolder;

    public RbtAdapter(Context context, ArrayList items, RbtSelectListener listener)
    {
        this.context = context;
        // The caller's list is copied into a new one, so adding to or removing from either list
        // leaves the other as it was.
        this.items = new ArrayList();
        this.items.addAll(items);

        this.listener = listener;
        playingPosition = -1;
        clickListener = new RbtClickListener(this);
    }

    /**
     * Stops and releases the shared player when it is playing or still flagged playing, as while
     * it prepares. A fresh MediaPlayer then takes its place, because a released player can't be
     * reused.
     */
    public void stopPlayback()
    {
        if (RbtApplication.getInstance().player != null)
        {
            if (RbtApplication.getInstance().player.isPlaying() || playing) {
                RbtApplication.getInstance().player.stop();
                RbtApplication.getInstance().player.release();
                playing = false;
                RbtApplication.getInstance().player = new MediaPlayer();
                try
                {
                    selectedHolder.resetProgress();
                }
                catch (Exception e)
                {
                    // the selected holder may not be set
                }
            }
        }

        // Cleared even when nothing was playing, so no row binds as playing afterwards.
        playingPosition = -1;
    }

    public void addItems(ArrayList list)
    {
        // The footer is removed first, so new tones follow the last one; for example, with 10
        // tones and a footer, the footer goes and 5 new items are announced at positions 10 to 14.
        hideFooter();
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void showFooter()
    {
        // The contains check keeps at most one footer in the list.
        if (!items.contains("PROGRESS"))
        {
            items.add("PROGRESS");
            notifyItemInserted(items.size() - 1);
        }
    }

    public void hideFooter()
    {
        if (items.contains("PROGRESS"))
        {
            items.remove("PROGRESS");
            // After removal the size equals the footer's former index: with 11 items the footer
            // sat at 10, and size is now 10.
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only RbtDetails become tone rows; any other item, such as the footer string, gets type
        // 1.
        return items.get(position) instanceof RbtDetails ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RbtItemHolder)
        {
            RbtItemHolder h = (RbtItemHolder) holder;
            // A row binds as playing only when its position equals playingPosition.
            h.bind((RbtDetails) items.get(position), playingPosition == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
        {
            // The inflater is created lazily from the parent's context on first use and reused
            // afterwards.
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0)
        {
            View v = inflater.inflate(R.layout.item_rbt, parent, false);
            holder = new RbtItemHolder(this, v, clickListener);
        }
        else
        {
            View v = inflater.inflate(R.layout.item_progress_footer, parent, false);
            holder = new FooterHolder(v);
        }

        return holder;
    }
}
