package com.telbetor.gtis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.telbetor.gtis.bestlay.adapters.MenuAdapter;
import com.telbetor.gtis.bestlay.model.GtisOption;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        List<GtisOption> options = new ArrayList<GtisOption>();
        options.add(new GtisOption(getString(R.string.remote_attendance), "RemoteAttendance", R.drawable.ic_attendance));
        options.add(new GtisOption(getString(R.string.photo_upload), "PhotoUpload", R.drawable.ic_photo));
        options.add(new GtisOption(getString(R.string.expense), "Expence", R.drawable.ic_expense));
        options.add(new GtisOption(getString(R.string.over_time), "OverTime", R.drawable.ic_overtime));
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new MenuAdapter(options, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
