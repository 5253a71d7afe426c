/*
 * Collects a site id, amount, remarks and reference number for one expense and sends them as query
 * parameters in a GET request through Volley. A progress overlay covers the screen while the
 * request runs. Only when the JSON reply has status "success" is the expense also written to the
 * local database through DBHelper. The activity then finishes with RESULT_OK so that
 * ExpenseActivity reloads its list. Any other reply, or a network error, keeps the user on this
 * screen with a Toast.
 */
package com.telbetor.gtis;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;

import db.DBHelper;
import db.Expense;
import db.ExpenseAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseAddActivity extends AppCompatActivity {
    RecyclerView rv ;
    Button btnsave;
    DBHelper mydb;
    ExpenseAdapter adapter;
    String currentDate;
    String empId;
    EditText siteid;
    EditText amount;
    String site;
    EditText remarks;
    EditText refno;
    String amnt;
    String remark;
    String refid;
    KProgressHUD hud ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_add);
        siteid = findViewById(R.id.siteid);
        amount = findViewById(R.id.amount);
        remarks = findViewById(R.id.remarks);
        refno = findViewById(R.id.refno);
        btnsave = findViewById(R.id.btnSave);
        mydb = new DBHelper(this);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        currentDate= sdf.format(new Date());
        empId = Preferences.readString(getApplicationContext(),"pref_emp_id","");
        // The four field values are captured at click time into fields. The response callback
        // reuses refid from this capture.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                site = siteid.getText().toString();
                amnt = amount.getText().toString();
                remark = remarks.getText().toString();
                refid = refno.getText().toString();
                // The overlay is shown before validation, so every branch below must dismiss it.
                hud = KProgressHUD.create(ExpenseAddActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Please wait")
                        .setDetailsLabel("Updating expense data")
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // Only site and amount must be non-empty. Remarks and refno may be empty and are
                // sent as empty parameters.
                if (site.length() > 0 && amnt.length() > 0 ) {
                    // A new queue is created on each valid click and stopped in both callbacks
                    // once its single request completes.
                    RequestQueue queue = Volley.newRequestQueue(ExpenseAddActivity.this);
                    // Site, amount, remarks and refno go through encodeParam, while empId is
                    // appended as read. Whatever BaseControls.getVersion returns is placed between
                    // "?" and "emp_id=".
                    String url = "http://portal.example/api/employee/expense/update?" + BaseControls.getVersion(ExpenseAddActivity.this) + "emp_id=" + empId + "&site_id=" + encodeParam(site) + "&amount=" + encodeParam(amnt) + "&remarks=" + encodeParam(remark) + "&refno=" + encodeParam(refid);
                    JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            hud.dismiss();
                            queue.stop();
                            Log.d("data",response.toString());
                            try {
                                // getString throws JSONException when a key is absent. The catch
                                // only prints it, so with the overlay already dismissed the user
                                // stays on the form with no message.
                                String status = response.getString("status");
                                String message = response.getString("message");
                                if (status.equals("success")) {
                                    Expense exp = new Expense();
                                    // Site id and amount are read again from the EditTexts at
                                    // response time, not from the values captured on click. The
                                    // row is dated with the dd/MM/yyyy currentDate that
                                    // ExpenseActivity filters on.
                                    exp.setSiteID(siteid.getText().toString());
                                    exp.setAmount(amount.getText().toString());
                                    exp.setDate(currentDate);
                                    exp.setRefno(refid);
                                    mydb.insertExpense(exp);

                                    Snackbar.make(v, "Your Expense data uploaded", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                    // ExpenseActivity checks this RESULT_OK, together with its
                                    // request code 1, before reloading its list.
                                    setResult(RESULT_OK, new Intent());
                                    finish();

                                }
                                else {
                                    Toast.makeText(ExpenseAddActivity.this,"Failure : " + message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley failure, such as a timeout or a non-2xx status, ends
                            // here. Nothing is stored locally.
                            hud.dismiss();
                            queue.stop();
                            Toast.makeText(ExpenseAddActivity.this,"Network error", Toast.LENGTH_SHORT).show();
                        }
                    });
                    queue.add(request);
                }
                else {
                    // When validation fails, nothing is sent and no message is shown. The overlay
                    // is simply removed.
                    hud.dismiss();
                }
            }
        });

    }

    // Percent-encodes a query parameter value
    private static String encodeParam(String value) {
        // URLEncoder uses form encoding. For example, "a b&c" becomes "a+b%26c". UTF-8 is always
        // available on Java, so the fallback that returns the raw value is not expected to run.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
