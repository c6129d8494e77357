/*
 * Lets the user choose a start and an end for a schedule of the kind named by the TIME_TYPE extra,
 * and returns them to the caller. onCreate reads the extras, and initViews parses the start and
 * end date-time strings into two calendars. It then shows only the date row that matches the type
 * (weekday, day of month, month-day or full date), fills both time rows, and routes clicks on all
 * ten views to onClick. Each onClick branch opens a picker seeded from that view's current text
 * and writes the choice back to the view; only the weekday choice is also kept in a field. On
 * save, onOptionsItemSelected parses those texts again, rejects an end earlier than the start, and
 * otherwise sets RESULT_OK with the type and the from/to strings and finishes.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.CommonUtils;
import sy.syriatel.rbt.util.RbtFormats;

public class SelectTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type code from the launching intent. Both switches in the save path branch on "2" to "6",
     * and initViews on "3" to "6"; type "2" has no date row and uses only the two times.
     */
    private String timeType;
    /**
     * Start date-time string, parsed with RbtFormats.dateTimeFormat in initViews to seed
     * fromCalendar; toDate is the matching end value.
     */
    private String fromDate;
    private String toDate;
    /**
     * Two-digit day number such as "01", not a display name. It is parsed as an int for the
     * weekday label and the save check, and sent unchanged as the weekly prefix. Unlike the other
     * date choices, it is kept here rather than read back from a view.
     */
    String fromDayName;

    /**
     * Built once in initViews. It supplies the first text of the start views and the year that the
     * start month-day picker is bounded to.
     */
    private Calendar fromCalendar;

    /**
     * Start-side views. Save reads its values back from their text, except for the weekday, which
     * it takes from fromDayName.
     */
    TextView fromDayNameView, fromDayView, fromMonthDayView, fromDateView, fromTimeView;

    /**
     * End counterpart of fromDayName, with the same two-digit format.
     */
    String toDayName;
    TextView toDayNameView, toDayView, toMonthDayView, toDateView, toTimeView;

    /**
     * End counterpart of fromCalendar, used for the end views and the end month-day picker's year.
     */
    private Calendar toCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);

        // SelectTimeTypeActivity sets these five extras for every type except "1", which it
        // returns without opening this screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            timeType = bundle.getString("sy.syriatel.rbt.TIME_TYPE");
            fromDate = bundle.getString("sy.syriatel.rbt.FROM_DATE");
            fromDayName = bundle.getString("sy.syriatel.rbt.FROM_DAY_NAME");
            toDate = bundle.getString("sy.syriatel.rbt.TO_DATE");
            toDayName = bundle.getString("sy.syriatel.rbt.TO_DAY_NAME");
        }

        initViews();
    }

    private void initViews() {
        fromDayNameView = (TextView) findViewById(R.id.tv_from_day_name);
        fromDayView = (TextView) findViewById(R.id.tv_from_day);
        fromMonthDayView = (TextView) findViewById(R.id.tv_from_month_day);
        fromDateView = (TextView) findViewById(R.id.tv_from_date);
        fromTimeView = (TextView) findViewById(R.id.tv_from_time);

        toDayNameView = (TextView) findViewById(R.id.tv_to_day_name);
        toDayView = (TextView) findViewById(R.id.tv_to_day);
        toMonthDayView = (TextView) findViewById(R.id.tv_to_month_day);
        toDateView = (TextView) findViewById(R.id.tv_to_date);
        toTimeView = (TextView) findViewById(R.id.tv_to_time);


        // If parsing throws, the exception is ignored and the calendar keeps the current date and
        // time from getInstance, so the views below still get a value.
        fromCalendar = Calendar.getInstance();
        try {
            fromCalendar.setTime(RbtFormats.dateTimeFormat.parse(fromDate));
        } catch (ParseException e) {
        }

        toCalendar = Calendar.getInstance();
        try {
            toCalendar.setTime(RbtFormats.dateTimeFormat.parse(toDate));
        } catch (ParseException e) {
        }

        // Only the date row for the current type is made visible here. Both time rows are filled
        // after the switch for every type.
        switch (timeType) {
            case "3":
                fromDayNameView.setVisibility(View.VISIBLE);
                DateFormatSymbols symbols = new DateFormatSymbols();
                String weekDays[] = symbols.getWeekdays();
                // Day numbers start on Monday (01..07); weekday symbols start on Sunday at index 1
                int fromDayNameI = Integer.parseInt(fromDayName);
                // Example: "07" parses to 7 and maps to index 1 (Sunday); "01" maps to index 2
                // (Monday). This matches the numbering that SelectTimeTypeActivity sends.
                fromDayNameView.setText(weekDays[fromDayNameI == 7 ? 1 : fromDayNameI + 1]);

                toDayNameView.setVisibility(View.VISIBLE);
                int toDayNameI = Integer.parseInt(toDayName);
                toDayNameView.setText(weekDays[toDayNameI == 7 ? 1 : toDayNameI + 1]);
                break;
            case "4":
                fromDayView.setVisibility(View.VISIBLE);
                // The day of month from dayFormat is wrapped in the txt_selected_day string. The
                // save check removes a "Day: " prefix from this text before parsing the number.
                fromDayView.setText(getString(R.string.txt_selected_day, RbtFormats.dayFormat.format(fromCalendar.getTime())));

                toDayView.setVisibility(View.VISIBLE);
                toDayView.setText(getString(R.string.txt_selected_day, RbtFormats.dayFormat.format(toCalendar.getTime())));
                break;
            case "5":
                fromMonthDayView.setVisibility(View.VISIBLE);
                // This text is later split on '-' as month then day, both on save and when the
                // picker opens.
                fromMonthDayView.setText(RbtFormats.monthDayFormat.format(fromCalendar.getTime()));

                toMonthDayView.setVisibility(View.VISIBLE);
                toMonthDayView.setText(RbtFormats.monthDayFormat.format(toCalendar.getTime()));
                break;
            case "6":
                fromDateView.setVisibility(View.VISIBLE);
                // This text is later split on '-' as year, month and day. The same dateFormat
                // parses the year-01-01 and year-12-31 strings built for the month-day picker
                // bounds.
                fromDateView.setText(RbtFormats.dateFormat.format(fromCalendar.getTime()));

                toDateView.setVisibility(View.VISIBLE);
                toDateView.setText(RbtFormats.dateFormat.format(toCalendar.getTime()));
                break;
        }
        // The time text is later split on ':' into hour and minute, on save and when the time
        // pickers open.
        fromTimeView.setText(RbtFormats.timeFormat.format(fromCalendar.getTime()));
        toTimeView.setText(RbtFormats.timeFormat.format(toCalendar.getTime()));

        // onClick tells these apart by view id, so every start and end view shares this one
        // listener.
        fromDayNameView.setOnClickListener(this);
        fromDayView.setOnClickListener(this);
        fromMonthDayView.setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        fromTimeView.setOnClickListener(this);

        toDayNameView.setOnClickListener(this);
        toDayView.setOnClickListener(this);
        toMonthDayView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        toTimeView.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        // Up closes the screen without setResult, so the caller receives a canceled result.
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            // Save path: validate the range, then either return it and finish, or show an error
            // and stay open.
            if (id == R.id.action_save) {
                Intent intent = new Intent();
                String toPrefix = "";
                String fromPrefix = "";

                // The time text holds two-digit hour, colon, two-digit minute, as the time pickers
                // write it; e.g. "09:05" gives hour 9 and minute 5.
                int startHour = Integer.parseInt(fromTimeView.getText().toString().split(":")[0]);
                int startMinute = Integer.parseInt(fromTimeView.getText().toString().split(":")[1]);
                int endHour = Integer.parseInt(toTimeView.getText().toString().split(":")[0]);
                int endMinute = Integer.parseInt(toTimeView.getText().toString().split(":")[1]);

                // Stays null unless a type check below finds the end earlier than the start; null
                // means the range is accepted.
                String errorMessage = null;

                // Each branch compares the date parts first and checks the times only when the
                // dates are equal. Every test uses >, so a start equal to the end is accepted.
                switch (timeType) {
                    case "2":
                        // Example: 22:00 to 06:00 is rejected since 22 > 6, while 10:30 to 10:30
                        // passes.
                        if ((startHour > endHour) || (startHour == endHour && startMinute > endMinute)) {
                            errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                        }
                        break;
                    case "3":
                        // Day numbers compare as ints: from "05" to "02" is rejected, while "02"
                        // to "05" passes with no time check.
                        if (Integer.parseInt(fromDayName) > Integer.parseInt(toDayName)) {
                            errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                        } else if (Integer.parseInt(fromDayName) == Integer.parseInt(toDayName)) {
                            if ((startHour > endHour) || (startHour == endHour && startMinute > endMinute)) {
                                errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                            }
                        }
                        break;
                    case "4":
                        // Text such as "Day: 15" becomes 15 once the prefix is removed. Equal days
                        // fall through to the time check, as in the other branches.
                        if (Integer.parseInt(fromDayView.getText().toString().replace("Day: ", "")) > Integer.parseInt(toDayView.getText().toString().replace("Day: ", ""))) {
                            errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                        } else if (Integer.parseInt(fromDayView.getText().toString().replace("Day: ", "")) == Integer.parseInt(toDayView.getText().toString().replace("Day: ", ""))) {
                            if ((startHour > endHour) || (startHour == endHour && startMinute > endMinute)) {
                                errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                            }
                        }
                        break;
                    case "5":
                        // Month-day text splits into month then day; e.g. "03-15" to "02-20" is
                        // rejected because 3 > 2.
                        int startMonth = Integer.parseInt(fromMonthDayView.getText().toString().split("-")[0]);
                        int startDay = Integer.parseInt(fromMonthDayView.getText().toString().split("-")[1]);
                        int endMonth = Integer.parseInt(toMonthDayView.getText().toString().split("-")[0]);
                        int endDay = Integer.parseInt(toMonthDayView.getText().toString().split("-")[1]);
                        if ((startMonth > endMonth) || (startMonth == endMonth && startDay > endDay)) {
                            errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                        } else if ((startMonth == endMonth && startDay == endDay)) {
                            if ((startHour > endHour) || (startHour == endHour && startMinute > endMinute)) {
                                errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                            }
                        }
                        break;
                    case "6":
                        // Full dates compare by year, then month, then day. For example, start
                        // month 12 and end month 1 in the same year fail the month test.
                        int _startYear = Integer.parseInt(fromDateView.getText().toString().split("-")[0]);
                        int _startMonth = Integer.parseInt(fromDateView.getText().toString().split("-")[1]);
                        int _startDay = Integer.parseInt(fromDateView.getText().toString().split("-")[2]);
                        int _endYear = Integer.parseInt(toDateView.getText().toString().split("-")[0]);
                        int _endMonth = Integer.parseInt(toDateView.getText().toString().split("-")[1]);
                        int _endDay = Integer.parseInt(toDateView.getText().toString().split("-")[2]);
                        if ((_startYear > _endYear) || (_startYear == _endYear && _startMonth > _endMonth) || (_startYear == _endYear && _startMonth == _endMonth && _startDay > _endDay)) {
                            errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                        } else if ((_startYear == _endYear && _startMonth == _endMonth && _startDay == _endDay)) {
                            if ((startHour > endHour) || (startHour == endHour && startMinute > endMinute)) {
                                errorMessage = getResources().getString(R.string.error_end_earlier_than_start);
                            }
                        }
                        break;
                }

                // The prefixes stay empty for type "2", so its results are the bare times.
                if (errorMessage == null) {
                    switch (timeType) {
                        case "3":
                            // Weekly results carry the day number, not the displayed name; e.g.
                            // "02 10:30".
                            fromPrefix = fromDayName + " ";
                            toPrefix = toDayName + " ";
                            break;
                        case "4":
                            // Monthly results carry the day view's whole text, including its
                            // label.
                            fromPrefix = fromDayView.getText() + " ";
                            toPrefix = toDayView.getText() + " ";
                            break;
                        case "5":
                            fromPrefix = fromMonthDayView.getText() + " ";
                            toPrefix = toMonthDayView.getText() + " ";
                            break;
                        case "6":
                            fromPrefix = fromDateView.getText() + " ";
                            toPrefix = toDateView.getText() + " ";
                            break;
                    }
                    // The type and the two strings form the whole result. For example, yearly from
                    // "03-15" at 10:30 gives SELECTED_FROM "03-15 10:30".
                    intent.putExtra("sy.syriatel.rbt.SELECTED_TIME_TYPE", timeType);
                    intent.putExtra("sy.syriatel.rbt.SELECTED_FROM", fromPrefix + fromTimeView.getText());
                    intent.putExtra("sy.syriatel.rbt.SELECTED_TO", toPrefix + toTimeView.getText());
                    setResult(RESULT_OK, intent);
                    finish();
                    // Returns at once, so the super call below runs only for the error path and
                    // for other menu items.
                    return true;
                }

                // On error the activity stays open and keeps the user's current choices.
                CommonUtils.showErrorDialog(this, errorMessage);
            }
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
        // Each branch reads the current value from the view's text, so a picker opens on the last
        // value shown.
        switch (view.getId()) {
            case R.id.tv_from_day_name:
                // The chosen list position plus one becomes the stored number, so position 0
                // stores "01".
                final String[] dayNames = getResources().getStringArray(R.array.day_names);
                AlertDialog.Builder daysDialog = new AlertDialog.Builder(this);
                daysDialog.setTitle(getString(R.string.dialog_select_day_title));
                daysDialog.setItems(dayNames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        fromDayNameView.setText(dayNames[which]);
                        fromDayName = String.format("%02d", which + 1);
                    }
                });
                daysDialog.show();
                break;
            case R.id.tv_from_day:
                // Thirty-one fixed entries, "01" to "31", are offered whatever the month.
                final CharSequence[] days = new CharSequence[31];
                for (int i = 0; i < days.length; i++) {
                    days[i] = String.format("%02d", i + 1);
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(getString(R.string.dialog_select_day_title));
                dialogBuilder.setItems(days, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the view text changes; save reads the day back from this text.
                        fromDayView.setText(getString(R.string.txt_selected_day, days[which]));
                    }
                });
                dialogBuilder.show();
                break;
            case R.id.tv_from_month_day:
                String dayValue = String.valueOf(fromMonthDayView.getText());
                String dayParts[] = dayValue.split("-");
                // The year comes from fromCalendar rather than the text, because month-day text
                // holds no year.
                int fromMonthYear = fromCalendar.get(Calendar.YEAR);
                // DatePicker months are zero-based, so "03" becomes 2 here and onDateSet adds 1
                // back.
                int fromMonthValue = Integer.parseInt(dayParts[0]) - 1;
                int fromDayValue = Integer.parseInt(dayParts[1]);
                DatePickerDialog monthPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        fromMonthDayView.setText(String.format("%02d-%02d", month + 1, day));
                    }
                }, fromMonthYear, fromMonthValue, fromDayValue);
                // setMinDate and setMaxDate exist from API 11 onward; on older versions the picker
                // shows no bounds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // The bounds keep the choice within one calendar year, so only month and
                        // day really change. If a parse fails, that bound is left unset.
                        Date minDate = RbtFormats.dateFormat.parse(fromMonthYear + "-01-01");
                        monthPickerDialog.getDatePicker().setMinDate(minDate.getTime());
                    } catch (ParseException e) {
                    }
                    try {
                        Date maxDate = RbtFormats.dateFormat.parse(fromMonthYear + "-12-31");
                        monthPickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
                    } catch (ParseException e) {
                    }
                }
                monthPickerDialog.show();
                break;
            case R.id.tv_from_date:
                String dateValue = String.valueOf(fromDateView.getText());
                String dateParts[] = dateValue.split("-");
                // The month is made zero-based for the picker. The full-date picker has no bounds,
                // and its choice is written back as four-digit year, month and day.
                int fromYearValue = Integer.parseInt(dateParts[0]);
                int fromDateMonthValue = Integer.parseInt(dateParts[1]) - 1;
                int fromDateDayValue = Integer.parseInt(dateParts[2]);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        fromDateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                    }
                }, fromYearValue, fromDateMonthValue, fromDateDayValue);
                datePickerDialog.show();
                break;
            case R.id.tv_from_time:
                String timeValue = String.valueOf(fromTimeView.getText());
                String timeParts[] = timeValue.split(":");
                int hourValue = Integer.parseInt(timeParts[0]);
                int minuteValue = Integer.parseInt(timeParts[1]);
                // The last argument, true, gives a 24-hour picker, so hours run 0 to 23, the range
                // the save check compares.
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        fromTimeView.setText(String.format("%02d:%02d", hour, minute));
                    }
                }, hourValue, minuteValue, true);
                timePickerDialog.show();
                break;

            // The end-side branches mirror the start-side ones, writing to the end views and
            // toDayName and taking the year from toCalendar.
            case R.id.tv_to_day_name:
                final String[] dayToNames = getResources().getStringArray(R.array.day_names);
                AlertDialog.Builder daysToDialog = new AlertDialog.Builder(this);
                daysToDialog.setTitle(getString(R.string.dialog_select_day_title));
                daysToDialog.setItems(dayToNames, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        toDayNameView.setText(dayToNames[which]);
                        toDayName = String.format("%02d", which + 1);
                    }
                });
                daysToDialog.show();
                break;
            case R.id.tv_to_day:
                final CharSequence[] toDays = new CharSequence[31];
                for (int i = 0; i < toDays.length; i++) {
                    toDays[i] = String.format("%02d", i + 1);
                }
                AlertDialog.Builder dialogToBuilder = new AlertDialog.Builder(this);
                dialogToBuilder.setTitle(getString(R.string.dialog_select_day_title));
                dialogToBuilder.setItems(toDays, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        toDayView.setText(getString(R.string.txt_selected_day, toDays[which]));
                    }
                });
                dialogToBuilder.show();
                break;
            case R.id.tv_to_month_day:
                String toMonthDayValue = String.valueOf(this.toMonthDayView.getText());
                String toDayParts[] = toMonthDayValue.split("-");
                int toMonthYear = toCalendar.get(Calendar.YEAR);
                // Zero-based month for the picker, as on the start side; the year comes from
                // toCalendar.
                int toMonthValue = Integer.parseInt(toDayParts[0]) - 1;
                int toDayValue = Integer.parseInt(toDayParts[1]);
                DatePickerDialog monthToPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        toMonthDayView.setText(String.format("%02d-%02d", month + 1, day));
                    }
                }, toMonthYear, toMonthValue, toDayValue);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Date minDate = RbtFormats.dateFormat.parse(toMonthYear + "-01-01");
                        monthToPickerDialog.getDatePicker().setMinDate(minDate.getTime());
                    } catch (ParseException e) {
                    }
                    try {
                        Date maxDate = RbtFormats.dateFormat.parse(toMonthYear + "-12-31");
                        monthToPickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
                    } catch (ParseException e) {
                    }
                }
                monthToPickerDialog.show();
                break;
            case R.id.tv_to_date:
                String toDateValue = String.valueOf(toDateView.getText());
                String toDateParts[] = toDateValue.split("-");
                int toYearValue = Integer.parseInt(toDateParts[0]);
                int toDateMonthValue = Integer.parseInt(toDateParts[1]) - 1;
                int toDateDayValue = Integer.parseInt(toDateParts[2]);
                DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        toDateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                    }
                }, toYearValue, toDateMonthValue, toDateDayValue);
                toDatePickerDialog.show();
                break;
            case R.id.tv_to_time:
                String timeToValue = String.valueOf(toTimeView.getText());
                String toTimeParts[] = timeToValue.split(":");
                int toHourValue = Integer.parseInt(toTimeParts[0]);
                int toMinuteValue = Integer.parseInt(toTimeParts[1]);
                TimePickerDialog toTimePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        toTimeView.setText(String.format("%02d:%02d", hour, minute));
                    }
                }, toHourValue, toMinuteValue, true);
                toTimePickerDialog.show();
                break;
        }
    }
}
