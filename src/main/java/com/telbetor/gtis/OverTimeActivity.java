/*
 * Lets the employee pick an overtime start and end, each as a date and a time, through small
 * dialogs. Each chosen value is written back as the text of the button that opened the dialog.
 * updatedata then reads those four button labels, rejects the submission if any still reads "Set",
 * and sends them with the stored employee id in a Volley GET request. The button texts are the
 * only place the chosen values live, so the dialogs must run before the save button is pressed.
 */
package com.telbetor.gtis;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class OverTimeActivity extends AppCompatActivity {

    /**
     * Holds the activity itself. Dialogs, the progress overlay, the request queue and the Toasts
     * are all built on this context.
     */
    Context mContext;
    Button btnstartdate;
    Button btnstarttime;
    Button btnenddate ;
    Button btnendtime ;
    Button btnset ;
    String empId ;
    String stdate;
    String sttime;
    String entime;
    String endate;
    KProgressHUD hud ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_time);
        this.mContext = this;
        empId = Preferences.readString(getApplicationContext(),"pref_emp_id","");
        btnstartdate = findViewById(R.id.btnStartDate);
        btnstarttime = findViewById(R.id.btnStartTime);
        btnenddate = findViewById(R.id.btnEndDate);
        btnendtime = findViewById(R.id.btnEndTime);
        btnset = findViewById(R.id.btnSave);

        // Start and end share getdate and gettime. The button passed in decides which label
        // receives the result.
        btnstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdate(btnstartdate);
            }
        });
        btnstarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gettime(btnstarttime);
            }
        });
        btnenddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdate(btnenddate);
            }
        });
        btnendtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gettime(btnendtime);
            }
        });
        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedata();

            }
        });

    }


    /**
     * Builds a new dialog on every click, so picking again replaces the earlier text. Only the OK
     * button writes a value. Dismissing the dialog another way leaves the button text unchanged.
     */
    public void getdate(final Button d){
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.datedialog);
        dialog.setTitle("Set date");
        dialog.show();
        final DatePicker dp = dialog.findViewById(R.id.datePicker1);
        Button ok = dialog.findViewById(R.id.btnOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = dp.getDayOfMonth();
                // DatePicker months run from 0 to 11, so 1 is added to get 1 to 12.
                int month = dp.getMonth() + 1;
                int year = dp.getYear();
                // Produces year, month and day joined by colons, with month and day padded to two
                // digits. For example, month index 2 and day 7 give "...:03:07". This text is
                // later sent as start_date or end_date.
                String date = String.format("%02d:%02d:%02d", year , month , day);
                d.setText(date);
                dialog.cancel();
            }
        });
    }

    /**
     * Works like getdate but uses the time layout. The OK handler writes a time string onto the
     * given button.
     */
    public void gettime(final Button t){
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.timedialog);
        dialog.setTitle("Set time");
        dialog.show();
        Button ok = dialog.findViewById(R.id.btnOk);
        final TimePicker tp = dialog.findViewById(R.id.timePicker1);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentHour returns the hour on a 0–23 scale, so 2:05 PM becomes 14.
                int hour = tp.getCurrentHour();
                int minute = tp.getCurrentMinute();
                // Seconds are always written as 00. For example, 14 and 5 give "14:05:00".
                String time = String.format("%02d:%02d:%02d", hour , minute, 0);
                t.setText(time);
                dialog.cancel();
            }
        });
    }
    /**
     * Reads the four button labels and validates them. When all are set, it posts them and
     * finishes on a "success" reply.
     */
    public void updatedata(){
        // The overlay is shown before validation, so both the invalid branch and the two callbacks
        // dismiss it.
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Updating Overtime Details")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // trim guards the "Set" comparison against surrounding whitespace in the labels.
        stdate = btnstartdate.getText().toString().trim();
        sttime = btnstarttime.getText().toString().trim();
        endate = btnenddate.getText().toString().trim();
        entime =  btnendtime.getText().toString().trim();

        // Any label still equal to "Set" means that value was never picked, so the whole
        // submission is rejected.
        if(!stdate.equals("Set") && !sttime.equals("Set") && !endate.equals("Set") && !entime.equals("Set")){
            RequestQueue queue = Volley.newRequestQueue(mContext);
            // The values are appended without encoding. Text written by getdate and gettime
            // contains only digits and colons.
            String url = "http://portal.example/api/employee/overtime?" + BaseControls.getVersion(mContext) + "emp_id=" +  empId + "&start_date=" + stdate +"&start_time=" + sttime + "&end_date=" + endate +"&end_time=" + entime;
            Log.d("url",url);
            JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    hud.dismiss();
                    // The queue is created for this one request and stopped once the reply
                    // arrives.
                    queue.stop();
                    Log.d("data",response.toString());
                    try {
                        // A missing "status" or "message" key throws JSONException. The exception
                        // is only printed, so the screen stays open with no message.
                        String status = response.getString("status");
                        String message = response.getString("message");
                        if (status.equals("success")) {
                            Toast.makeText(mContext,"Success : " + message, Toast.LENGTH_SHORT).show();
                            // On success the activity finishes without calling setResult.
                            finish();

                        }
                        else {
                            Toast.makeText(mContext,"Failure : " + message, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hud.dismiss();
                    queue.stop();
                    Toast.makeText(mContext,"Network error", Toast.LENGTH_SHORT).show();
                }
            });
            queue.add(request);
        }
        else {
            // Shown when at least one of the four values is still unset. No request is made.
            Toast.makeText(mContext,"Invalid data",Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }



    }
}
