/*
 * Lists the expense rows that DBHelper holds for today's date and shows how many there are. A
 * floating button opens ExpenseAddActivity. When that screen returns RESULT_OK, the list is read
 * again from the database, so a newly saved expense appears.
 */
package com.telbetor.gtis;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import db.DBHelper;
import db.Expense;
import db.ExpenseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpenseActivity extends AppCompatActivity {
    RecyclerView rv ;
    TextView records;
    DBHelper mydb;
    ExpenseAdapter adapter;
    TextView date;
    String currentDate;
    String empId;
    EditText siteid;
    EditText amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense);
        records = findViewById(R.id.records);
        date = findViewById(R.id.date);
        mydb = new DBHelper(this);
        // The dd/MM/yyyy string is the value passed to getAllExpenses. ExpenseAddActivity stores
        // rows with the same pattern, so the two formats must stay identical or new rows will not
        // be listed.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        currentDate= sdf.format(new Date());
        empId = Preferences.readString(getApplicationContext(),"pref_emp_id","");
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the value onActivityResult checks before it reloads the list.
                startActivityForResult(new Intent(ExpenseActivity.this, ExpenseAddActivity.class),1);
            }
        });
        rv = findViewById(R.id.rve);
        rv.setHasFixedSize(true);
        //layout manager
        rv.setLayoutManager(new LinearLayoutManager(this));
        List<Expense> expenses = mydb.getAllExpenses(currentDate);
        //adapter
        adapter = new ExpenseAdapter(expenses,this);
        rv.setAdapter(adapter);

        // The count comes from the list just loaded, so it matches the rows the adapter shows.
        records.setText("Total Expense Records : " + expenses.size());
        date.setText("Date : " + currentDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK (for example pressing back),
        // leaves the list and count unchanged.
        if (requestCode == 1 ) {
            if (resultCode == RESULT_OK) {
                List<Expense> expenses = mydb.getAllExpenses(currentDate);
                // A fresh adapter is built over the newly queried list instead of updating the old
                // one. The total text is refreshed with it.
                adapter = new ExpenseAdapter(expenses,this);
                rv.setAdapter(adapter);
                records.setText("Total Expense Records : " + expenses.size());
            }
        }

    }
}
