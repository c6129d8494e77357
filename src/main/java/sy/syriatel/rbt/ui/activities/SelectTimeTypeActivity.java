/*
 * Offers six kinds of schedule and, for every kind except all-day, opens SelectTimeActivity to
 * choose the start and end. The all-day view returns type "1" at once. The other five views pass
 * the current date-time and a Monday-based day number as both start and end, along with a type
 * code from "2" to "6". onActivityResult forwards a successful result unchanged to this screen's
 * own caller and finishes, so the caller receives SelectTimeActivity's extras directly.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.Calendar;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.RbtFormats;

public class SelectTimeTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time_type);

        setClickListeners();
    }

    private void setClickListeners() {
        findViewById(R.id.v_all_day).setOnClickListener(this);
        findViewById(R.id.v_daily).setOnClickListener(this);
        findViewById(R.id.v_weekly).setOnClickListener(this);
        findViewById(R.id.v_monthly).setOnClickListener(this);
        findViewById(R.id.v_yearly).setOnClickListener(this);
        findViewById(R.id.v_specific_day).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // All-day needs no range, so only the type "1" extra is returned.
        if (view.getId() == R.id.v_all_day) {
            Intent intent = new Intent(this, SelectTimeActivity.class);
            intent.putExtra("sy.syriatel.rbt.SELECTED_TIME_TYPE", "1");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, SelectTimeActivity.class);
            Calendar calendar = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, Sunday
            // gives "07" and Tuesday (3) gives "02".
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Monday-based day number: 01 = Monday ... 07 = Sunday
            String day = String.format("%02d", dayOfWeek != 1 ? dayOfWeek - 1 : 7);
            // Start and end both default to the current moment and the same day number. The next
            // screen therefore opens with equal bounds, which its checks accept.
            intent.putExtra("sy.syriatel.rbt.FROM_DATE", RbtFormats.dateTimeFormat.format(calendar.getTime()));
            intent.putExtra("sy.syriatel.rbt.FROM_DAY_NAME", day);
            intent.putExtra("sy.syriatel.rbt.TO_DATE", RbtFormats.dateTimeFormat.format(calendar.getTime()));
            intent.putExtra("sy.syriatel.rbt.TO_DAY_NAME", day);
            // Each remaining view sets its own type code and request code, 5001 to 5005.
            switch (view.getId()) {
                case R.id.v_daily:
                    intent.putExtra("sy.syriatel.rbt.TIME_TYPE", "2");
                    startActivityForResult(intent, 5001);
                    break;
                case R.id.v_weekly:
                    intent.putExtra("sy.syriatel.rbt.TIME_TYPE", "3");
                    startActivityForResult(intent, 5002);
                    break;
                case R.id.v_monthly:
                    intent.putExtra("sy.syriatel.rbt.TIME_TYPE", "4");
                    startActivityForResult(intent, 5003);
                    break;
                case R.id.v_yearly:
                    intent.putExtra("sy.syriatel.rbt.TIME_TYPE", "5");
                    startActivityForResult(intent, 5004);
                    break;
                case R.id.v_specific_day:
                    intent.putExtra("sy.syriatel.rbt.TIME_TYPE", "6");
                    startActivityForResult(intent, 5005);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a successful result from any type is forwarded; a
        // canceled result leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
