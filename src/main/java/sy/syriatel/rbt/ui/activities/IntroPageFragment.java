/*
 * Shows one intro page as a text and an image, chosen by the page index that newInstance stores in
 * the fragment arguments. onCreateView inflates the intro layout and binds the two views, and
 * onStart fills them each time the fragment starts. onStop clears the image and onDestroy recycles
 * its bitmap, so the image is set again on every start.
 */
package sy.syriatel.rbt.ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sy.syriatel.rbt.R;

public class IntroPageFragment extends Fragment {

	private TextView textView;

	private ImageView imageView;

	/**
	 * Returns a new instance of the {@link sy.syriatel.rbt.ui.activities.IntroPageFragment} enclosing
	 * the selected intro page.
	 * @param position The intro pages start from 0
	 */
	public static IntroPageFragment newInstance(int position) {
		IntroPageFragment fragment = new IntroPageFragment();
		Bundle arguments = new Bundle();
		// onStart reads the index back under this same key.
		arguments.putInt("page_number", position);
		fragment.setArguments(arguments);
		return fragment;
	}

	private void bindViews(View view){
		// The text view uses the tv_help_text id, looked up inside the fragment_intro layout.
		textView = (TextView)view.findViewById(R.id.tv_help_text);
		imageView = (ImageView)view.findViewById(R.id.iv_intro_image);
	}

	private int getImageResource(int position){
		// Any index other than 0, 1 or 2 falls back to this logo.
		int resource = R.drawable.sign_in_logo;

		switch(position){
			case 0:
				resource = R.drawable.ic_intro1;
				break;
			case 1:
				resource = R.drawable.ic_intro2;
				break;
			case 2:
				resource = R.drawable.ic_intro3;
				break;
		}

		return resource;
	}

	private String getPageText(int position){
		String[] helpTexts = getResources().getStringArray(R.array.help_texts);
		// Text comes from the help_texts array. An index past its end yields an empty text.
		return position < helpTexts.length ? helpTexts[position] : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_intro, container, false);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only when the drawable is a BitmapDrawable holding a non-null
		// bitmap.
		if(imageView.getDrawable() instanceof BitmapDrawable){
			Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
			if(bitmap != null){
				bitmap.recycle();
			}
		}
		if(imageView != null){
			imageView.setImageBitmap(null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Relies on bindViews having run in onCreateView, since both views are used here.
		int position = getArguments().getInt("page_number");
		textView.setText(getPageText(position));
		imageView.setImageResource(getImageResource(position));
	}

	@Override
	public void onStop() {
		super.onStop();
		if(imageView != null){
			imageView.setImageBitmap(null);
		}
		// Asks the runtime to run garbage collection after the image reference is cleared.
		System.gc();
	}
}
