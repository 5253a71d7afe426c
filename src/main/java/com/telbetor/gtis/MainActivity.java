package com.telbetor.gtis;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import db.DBHelper;
import db.Location;
import db.RVAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Remote attendance: records where the device is now into Gtis.db and lists today's places.
 */
public class MainActivity extends AppCompatActivity {
    RecyclerView rv;
    Button btnrecord;
    DBHelper mydb;
    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mydb = new DBHelper(this);
        geocoder = new Geocoder(this);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        btnrecord = findViewById(R.id.btnRecord);
        btnrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    recordLocation();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            }
        });
        showLocations();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recordLocation();
        }
    }

    @SuppressLint("MissingPermission")
    void recordLocation() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        android.location.Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last == null) {
            Toast.makeText(this, "Location not known yet", Toast.LENGTH_SHORT).show();
            return;
        }
        Date now = new Date();
        Location loc = new Location();
        loc.setLatitude(String.valueOf(last.getLatitude()));
        loc.setLongitude(String.valueOf(last.getLongitude()));
        loc.setAdress("");
        loc.setDatetime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now));
        loc.setDate(new SimpleDateFormat("dd/MM/yyyy").format(now));
        mydb.insertLocation(loc);
        try {
            List<Address> found = geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                loc.setAdress(found.get(0).getAddressLine(0));
                mydb.updatePlace(loc);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        showLocations();
    }

    void showLocations() {
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        rv.setAdapter(new RVAdapter(mydb.getAllLocations(today), this));
    }
}
