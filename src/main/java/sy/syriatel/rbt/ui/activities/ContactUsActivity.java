/*
 * Offers three call buttons, each opening the dialer with a fixed number chosen by the tapped
 * view's id. All three views share this activity as their click listener, so onClick tells them
 * apart only by id.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import sy.syriatel.rbt.R;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    private void bindClickListeners() {
        findViewById(R.id.call_postpaid).setOnClickListener(this);
        findViewById(R.id.call_prepaid).setOnClickListener(this);
        findViewById(R.id.call_dj_service).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String number = null;

        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
        // placing the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        switch (v.getId()) {

            case R.id.call_postpaid:
                number = "111";
                break;

            case R.id.call_prepaid:
                number = "222";
                break;

            case R.id.call_dj_service:
                number = "1666";
                break;
        }

        // Example: tapping call_dj_service builds "tel:1666".
        intent.setData(Uri.parse("tel:" + number));

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);

        bindClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
