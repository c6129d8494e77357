/*
 * Shows the app version and lets the user check for an update or share a download link. Tapping
 * the check-update button sends a request, tagged with the class's simple name, that reports back
 * to this activity. When onSuccess parses a version item from the reply, it stores the item's link
 * in the static RbtApplication.downloadLink and shows the link in a dialog with tappable links.
 * shareApp later reads that same static field, so a link found by an update check is used instead
 * of the bundled string resource for the rest of the process.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.NamedItem;
import sy.syriatel.rbt.util.CommonUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    private TextView versionView;
    private Button checkUpdateButton;

    private void shareApp() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");

        // The bundled resource link is used only while no update check in this process has stored
        // a link.
        String link = RbtApplication.downloadLink;
        if (link == null) {
            link = getResources().getString(R.string.txt_app_download_link);
        }

        i.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.txt_app_descrption)
                + "\n"
                + getString(R.string.txt_app_download) + "\n"
                + link);

        // Wrapping the intent in a chooser makes the system list every app that accepts plain text
        // instead of picking a default one.
        startActivity(Intent.createChooser(i, getString(R.string.share)));
    }

    @Override
    public void onError(int errorCode) {
        // onError gets only a code, while onServerError also gets the server's message, which is
        // what the dialog shows; that code is not used.
        CommonUtils.showErrorDialogResource(this, errorCode);
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        CommonUtils.showErrorDialog(this, errorMessage);
    }

    @Override
    public void onSuccess(JSONObject data) {
        NamedItem item = ResponseParser.parseVersionInfo(data);

        // When parsing yields null, no dialog appears and the stored download link is left as it
        // was.
        if (item != null) {
            RbtApplication.downloadLink = item.getDownloadLink();

            SpannableString s = new SpannableString(
                    getString(R.string.txt_new_update) + "\n" + item.getDownloadLink());

            // Linkify only adds link spans; they respond to taps only after the movement method is
            // set on the message view further down.
            Linkify.addLinks(s, Linkify.ALL);

            AlertDialog alert = new AlertDialog.Builder(this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setMessage(s)
                    .create();

            // The message TextView is looked up after show because the dialog installs its content
            // views when it is shown; an earlier lookup would find no view.
            alert.show();

            ((TextView) alert.findViewById(android.R.id.message))
                    .setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches send the same request, except that the literal "0" goes into the URL when
        // no user id is stored.
        String userId = Preferences.loadPreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", null);

        if (userId == null) {
            RequestSender.send(this, ApiUrls.getCheckAppUpdateUrl("0"), this, Request.Priority.IMMEDIATE, getClass().getSimpleName());
        }else {
            RequestSender.send(this, ApiUrls.getCheckAppUpdateUrl(userId), this, Request.Priority.IMMEDIATE, getClass().getSimpleName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        versionView = (TextView) findViewById(R.id.tv_app_version);
        // The label text is joined with the version held on the application instance.
        versionView.setText(getResources().getText(R.string.txt_app_version)+ RbtApplication.getInstance().packageVersion);

        checkUpdateButton = (Button) findViewById(R.id.btn_check_update);
        checkUpdateButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share and home are handled here and report true; any other item goes to the superclass,
        // whose answer is returned.
        boolean retVal = true;

        switch (item.getItemId()) {
            case R.id.action_share:
                shareApp();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The up arrow makes the home button deliver android.R.id.home, which
        // onOptionsItemSelected answers by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
