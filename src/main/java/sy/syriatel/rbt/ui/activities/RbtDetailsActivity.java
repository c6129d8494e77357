package sy.syriatel.rbt.ui.activities;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;

import java.io.IOException;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.screens.GiftingInfoDialog;
import sy.syriatel.rbt.ui.widgets.ObservableScrollView;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Details screen for one RbtDetails passed as "sy.syriatel.rbt.RBT_INFO". It shows cover and text,
 * previews audio on the application's shared MediaPlayer, and offers rating, install, customize
 * and gift actions.
 */
public class RbtDetailsActivity extends NavDrawerActivity
		implements View.OnClickListener {

	private ObservableScrollView      scrollView;
	private ActionBar                 actionBar;
	private NetworkImageView          coverImage;
	private TextView                  titleText;
	private TextView                  priceText;
	private TextView                  artistText;
	TextView       currentTimeText;
	SeekBar        progressBar;
	TextView       totalTimeText;
	Button         downloadButton;
	Button         customizeButton;
	private Button                    giftButton;
	RatingBar      ratingBar;
	private TextView                  durationText;
	private TextView                  codeText;
	private TextView                  downloadsText;
	View           playButton;
	View           stopButton;
	ValueAnimator           progressAnimator;
	RbtDetails     rbtInfo;
	private final int defaultStatus = 3;
	/**
	 * Player position in ms, captured just before the player is released on pause.
	 */
	int playbackPosition = 0;
	/**
	 * Seek bar progress captured on pause.
	 */
	private int     savedProgress = 0;
	/**
	 * True between a pause and the next play. It decides whether play starts from the beginning or
	 * resumes.
	 */
	private boolean paused        = false;

	/**
	 * A zero rating is refused with an error dialog. Without a stored user id, sign-in opens with
	 * a callback holding the rating. Otherwise the rating is sent under the tag that onDestroy
	 * cancels.
	 */
	void submitRating (float rating) {
		// zero rating
		if (rating == 0) {
			CommonUtils.showErrorDialog (RbtDetailsActivity.this, getString (R.string.error_rbt_rating_zero));
			return;
		}
		// if not signed in, ask for a login
		String userId = Preferences.loadPreference (getApplicationContext (), "sy.syriatel.rbt.KEY_USER_ID", null);
		if (userId == null) {
			RbtApplication.getInstance ().showSignInDialog (this, new RatingLoginCallback (RbtDetailsActivity.this, rating));
		} else {  // user is signed in: send request
			String ratingUrl = ApiUrls.getRateRbtUrl (userId, rbtInfo.getToneCode (), rating);
			RequestSender.sendWithDialog (RbtDetailsActivity.this, ratingUrl, new RatingResponseListener (RbtDetailsActivity.this)
					, new ProgressDialog (RbtDetailsActivity.this), Request.Priority.IMMEDIATE, "RbtDetailsActivity_TAG");
		}
	}

	/**
	 * Only binds views and listeners. The content is filled later by showRbtInfo, called from
	 * onPostCreate.
	 */
	private void bindViews () {
		scrollView = (ObservableScrollView) findViewById (R.id.sv_content);
		coverImage = (NetworkImageView) findViewById (R.id.iv_image);
		titleText = (TextView) findViewById (R.id.tv_title);
		priceText = (TextView) findViewById (R.id.tv_price);
		playButton = findViewById (R.id.btn_play);
		stopButton = findViewById (R.id.btn_stop);
		artistText = (TextView) findViewById (R.id.tv_artist);
		currentTimeText = (TextView) findViewById (R.id.tv_current_time);
		progressBar = (SeekBar) findViewById (R.id.sb_time);
		totalTimeText = (TextView) findViewById (R.id.tv_total_time);
		downloadButton = (Button) findViewById (R.id.btn_download);
		customizeButton = (Button) findViewById (R.id.btn_customize);
		giftButton = (Button) findViewById (R.id.btn_gift);
		ratingBar = (RatingBar) findViewById (R.id.rb_rating);
		// Assumes the progress drawable is a LayerDrawable with at least three layers. Any failure
		// leaves the default colours.
		try {
			LayerDrawable detailsRatingBarStars = (LayerDrawable) ratingBar.getProgressDrawable ();
			detailsRatingBarStars.getDrawable (2).setColorFilter (getResources ().getColor (R.color.h), PorterDuff.Mode.SRC_ATOP);
			detailsRatingBarStars.getDrawable (1).setColorFilter (getResources ().getColor (R.color.h), PorterDuff.Mode.SRC_ATOP);
			detailsRatingBarStars.getDrawable (0).setColorFilter (getResources ().getColor (R.color.accent_2), PorterDuff.Mode.SRC_ATOP);
		} catch (Exception e) {
			// keep the default rating colours
		}
		durationText = (TextView) findViewById (R.id.tv_duration);
		codeText = (TextView) findViewById (R.id.tv_code);
		downloadsText = (TextView) findViewById (R.id.tv_num_downloads);
		// Load a placeholder image into the NetworkImageViews
		coverImage.setDefaultImageResId (R.drawable.large_sign_in_logo);
		coverImage.setErrorImageResId (R.drawable.large_sign_in_logo);
		// set button listeners
		playButton.setOnClickListener (this);
		stopButton.setOnClickListener (this);
		downloadButton.setOnClickListener (this);
		customizeButton.setOnClickListener (this);
		giftButton.setOnClickListener (this);
		// set rating listener
		ratingBar.setOnTouchListener (new RateTouchListener (this));
		// set progressBar listener
		progressBar.setOnSeekBarChangeListener (new SeekChangeListener (this));
	}
	/**
	 * Formats milliseconds as mm:ss, truncated to whole seconds: 125500 gives "02:05". Minutes do
	 * not wrap at an hour: 3723000 gives "62:03".
	 */
	final String formatTime (int ms) {
		int min = (ms / 1000) / 60;
		int sec = (ms / 1000) % 60;
		return String.format ("%02d", min) + ":" + String.format ("%02d", sec);
	}
	private void showRbtInfo () {
		// The cover URL comes from the application's extras map, keyed by the tone's code and cast
		// to String.
		String imageUrl = MediaUrls.getLargePhotoUrl ((String) RbtApplication.getInstance ().getSingerPhotos ().get (rbtInfo.getSingerName ()));
		coverImage.setImageUrl (imageUrl, VolleyManager.getInstance ().getImageLoader ());
		titleText.setText (rbtInfo.getTitle ());
		// The price is truncated to int for the string resource: 150.9 shows as 150.
		priceText.setText (getString (R.string.txt_price, (int) rbtInfo.getPrice ()));
		artistText.setText (rbtInfo.getSingerName ());
		ratingBar.setRating (rbtInfo.getRating ());
		currentTimeText.setText (R.string.time_zero);
		totalTimeText.setText (R.string.time_zero);
		durationText.setText (getString (R.string.txt_duration, (rbtInfo.getPeriod ())));
		codeText.setText (rbtInfo.getToneCode ());
		downloadsText.setText ("" + (rbtInfo.getOrderTimes ()));
		// decide between buttons display
		// only one should be visible at a time
		if (RbtApplication.getInstance ().ownsRbt (rbtInfo.getToneCode ())) {  // owned
			customizeButton.setVisibility (View.VISIBLE);
		} else {  // doesn't have language
			downloadButton.setVisibility (View.VISIBLE);
		}
	}

	/**
	 * Starts a preview from the beginning: configures the shared player and prepares
	 * asynchronously, with PlayerPreparedListener attached. An IOException from setDataSource is
	 * swallowed, so play then has no visible effect.
	 */
	private void startPlayback () {
		try {
			// setDataSource needs a player in the idle state. Stop and pause always replace the
			// released player with a new one for this reason.
			RbtApplication.getInstance ().player.setAudioStreamType (AudioManager.STREAM_MUSIC);
			RbtApplication.getInstance ().player.setDataSource (RbtDetailsActivity.this, MediaUrls.getMp3Uri (rbtInfo.getToneCode ()));
			RbtApplication.getInstance ().player.setOnPreparedListener (new PlayerPreparedListener (RbtDetailsActivity.this));
			RbtApplication.getInstance ().player.prepareAsync ();
		} catch (IOException e) {
			// couldn't pick a data source.
		}
	}
	/**
	 * Full stop: swaps the buttons, releases and replaces the shared player, and resets the time
	 * text and progress bar. It clears paused, so the next play starts from the beginning.
	 */
	final void stopPlayback () {
		stopButton.setVisibility (View.GONE);
		playButton.setVisibility (View.VISIBLE);
		RbtApplication.getInstance ().player.release ();
		RbtApplication.getInstance ().player = new MediaPlayer ();
		currentTimeText.setText (R.string.time_zero);
		// ValueAnimator exists only from API 11 (HONEYCOMB).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (progressAnimator != null && progressAnimator.isRunning ()) {
				progressAnimator.cancel ();
			}
			progressBar.clearAnimation ();
			progressBar.setProgress (0);
		}
		paused = false;
	}

	private void pausePlayback () {
		paused = true;
		// Position and progress must be read before release, because a released player cannot
		// report its position.
		playbackPosition = RbtApplication.getInstance ()
				.player.getCurrentPosition ();
		savedProgress = progressBar.getProgress ();
		stopButton.setVisibility (View.GONE);
		playButton.setVisibility (View.VISIBLE);
		RbtApplication.getInstance ().player.release ();
		RbtApplication.getInstance ().player = new MediaPlayer ();
		// Animator pause and resume exist only from API 19 (KITKAT).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (progressAnimator != null && progressAnimator.isRunning ()) {
				progressAnimator.pause ();
			}
		}
	}
	/**
	 * Same setup as startPlayback but with ResumePreparedListener. paused is cleared first, so
	 * a failed data source still leaves the screen not paused.
	 */
	private void resumePlayback () {
		paused = false;
		try {
			RbtApplication.getInstance ().player.setAudioStreamType (AudioManager.STREAM_MUSIC);
			RbtApplication.getInstance ().player.setDataSource (RbtDetailsActivity.this, MediaUrls.getMp3Uri (rbtInfo.getToneCode ()));
			RbtApplication.getInstance ().player.setOnPreparedListener (new ResumePreparedListener (RbtDetailsActivity.this));
			RbtApplication.getInstance ().player.prepareAsync ();
		} catch (IOException e) {
			// couldn't pick a data source.
		}
	}
	@Override
	protected int getSelectedItemId () {
		// -1 means no drawer section is selected for this screen.
		return -1;
	}
	@Override
	public void onClick (View v) {
		switch (v.getId ()) {
			// play the audio stream
			case R.id.btn_play:
				// The shared player can be null on first use.
				if (RbtApplication.getInstance ().player == null) {
					RbtApplication.getInstance ().player = new MediaPlayer ();
				}
				// An IllegalStateException from the player, such as setDataSource outside the idle
				// state, is swallowed.
				if (!paused) {
					try {
						startPlayback ();
					} catch (IllegalStateException e) {
						// player in an illegal state.
					}
				} else {
					try {
						resumePlayback ();
					} catch (IllegalStateException e) {
						// player in an illegal state.
					}
				}
				break;
			// stop the audio stream
			case R.id.btn_stop:
				pausePlayback ();
				break;
			// install this rbt
			case R.id.btn_download:
				String userId = Preferences.loadPreference (getApplicationContext (), "sy.syriatel.rbt.KEY_USER_ID", null);
				if (userId == null) {  // not signed in
					RbtApplication.getInstance ().showSignInDialog (this, new DownloadLoginCallback (RbtDetailsActivity.this));
				} else {
					String downloadUrl = ApiUrls.getInstallRbtUrl (userId, rbtInfo.getToneCode ());
					RequestSender.sendWithDialog (RbtDetailsActivity.this, downloadUrl, new DownloadResponseListener (RbtDetailsActivity.this)
							, new ProgressDialog (RbtDetailsActivity.this), Request.Priority.IMMEDIATE, "RbtDetailsActivity_TAG");
				}
				break;
			// customize this rbt
			case R.id.btn_customize:
				Intent intent = new Intent (RbtDetailsActivity.this, EditSettingActivity.class);
				// Passed under the same key this activity reads in onCreate.
				intent.putExtra ("sy.syriatel.rbt.RBT_INFO", rbtInfo);
				startActivity (intent);
				break;
			// gift another subscriber
			case R.id.btn_gift:
				// check if user has signed in
				if (Preferences.loadPreference (getApplicationContext (), "sy.syriatel.rbt.KEY_USER_ID", null) == null) {
					// ask for a login
					RbtApplication.getInstance ().showSignInDialog (this, new GiftLoginCallback (RbtDetailsActivity.this));
				} else {
					// show the gifting dialog
					new GiftingInfoDialog ().setListener (new GiftingCallback (RbtDetailsActivity.this))
							.show (getSupportFragmentManager (), "GiftingInfoDialogFragment");
				}
				break;
		}
	}
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_rbt_details);
		// A fresh launch needs RBT_INFO in the intent, or rbtInfo stays null. A restore reads it
		// from saved state instead.
		if (savedInstanceState == null) {
			Bundle extras = getIntent ().getExtras ();
			if (extras != null) {
				rbtInfo = (RbtDetails) extras.getSerializable ("sy.syriatel.rbt.RBT_INFO");
			}
		} else {
			rbtInfo = (RbtDetails) savedInstanceState.getSerializable ("KEY_RBT_INFO");
		}
		bindViews ();

	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The player is released whether it plays or still prepares, so no preview starts
				// after the screen has closed. Finishing always follows.
				if (RbtApplication.getInstance ().player != null) {
					stopPlayback ();
				}
				finish ();
				return true;
			default:
				return super.onKeyDown (keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId ()) {
			case R.id.action_settings:
				return true;
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				if (RbtApplication.getInstance ().player != null) {
					stopPlayback ();
				}
				finish ();
				return true;
		}
		return super.onOptionsItemSelected (item);
	}

	@Override
	protected void onPostCreate (Bundle savedInstanceState) {
		super.onPostCreate (savedInstanceState);
		actionBar = getSupportActionBar ();
		actionBar.setDisplayHomeAsUpEnabled (true);
		actionBar.setBackgroundDrawable (new ColorDrawable (getResources ().getColor (android.R.color.transparent)));
		actionBar.setTitle (null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Shifts the app bar down by RbtApplication.statusBarHeight pixels.
		params.setMargins (0, RbtApplication.statusBarHeight, 0, 0);
		appBar.setLayoutParams (params);
		// Runs after onCreate, by which point bindViews has bound every view this fills.
		showRbtInfo ();
	}

	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState (outState);
		outState.putSerializable ("KEY_RBT_INFO", rbtInfo);
	}

	@Override
	protected void onDestroy () {
		super.onDestroy ();
		// Cancels any rating or install request still queued under this screen's tag; at stop it
		// would leave the progress dialog up for good.
		VolleyManager.getInstance ().cancelAll ("RbtDetailsActivity_TAG");
	}
}
