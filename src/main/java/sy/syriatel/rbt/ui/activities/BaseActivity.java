package sy.syriatel.rbt.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import sy.syriatel.rbt.R;

/**
 * Base of the app's screens. Once the content view is set, the layout's Toolbar (id toolbar)
 * becomes the support action bar, so subclasses can use getSupportActionBar() from onPostCreate.
 */
public class BaseActivity extends AppCompatActivity {

    /** The layout's toolbar; null when the layout has none. */
    protected Toolbar toolbar;
    /** The app bar, the view holding the toolbar; null when the layout has no toolbar. */
    protected View appBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            appBar = (View) toolbar.getParent();
            setSupportActionBar(toolbar);
        }
    }
}
