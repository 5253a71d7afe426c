/*
 * Shows the signed-in employee's stored user name and employee id, both read from Preferences when
 * the screen is created.
 */
package com.telbetor.gtis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {
    TextView name;
    TextView id;
    String empId;
    String user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        name = findViewById(R.id.txtname);
        id = findViewById(R.id.txtempid);
        // Both reads pass "" as the default, so a key that is missing shows as "Employee Id:" with
        // nothing after it, and as a blank name.
        empId = Preferences.readString(getApplicationContext(),"pref_emp_id", "");
        user  = Preferences.readString(getApplicationContext(), "pref_user_id", "");
        id.setText("Employee Id:" + empId);
        name.setText(user);
    }
}
