package com.telbetor.gtis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.os.StrictMode;
import android.os.strictmode.SqliteObjectLeakedViolation;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import db.DBHelper;
import db.Location;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void twoRecordedPlacesListNewestFirstAndOpenTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity attendance = Robolectric.setupActivity(MainActivity.class);
        deviceAt(attendance, 12.97, 77.59, "MG Road, Bengaluru");
        attendance.btnrecord.performClick();
        deviceAt(attendance, 13.08, 80.27, "Anna Salai, Chennai");
        attendance.btnrecord.performClick();
        attendance.rv.measure(0, 0);
        attendance.rv.layout(0, 0, 480, 800);

        assertEquals(2, attendance.rv.getChildCount());
        View newest = attendance.rv.getChildAt(0);
        assertEquals("Anna Salai, Chennai", ((TextView) newest.findViewById(R.id.latlong)).getText().toString());
        assertTrue(((TextView) newest.findViewById(R.id.date)).getText().toString().startsWith("13.08-80.27     "));
        assertEquals("MG Road, Bengaluru", ((TextView) attendance.rv.getChildAt(1).findViewById(R.id.latlong)).getText().toString());

        newest.performClick();
        assertEquals("View On Map0", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(attendance).getNextStartedActivity();
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class, intent).create();
        MapsActivity maps = controller.get();
        maps.map.setUseDataConnection(false);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13.08, maps.map.getMapCenter().getLatitude(), 1e-4);
        assertEquals(80.27, maps.map.getMapCenter().getLongitude(), 1e-4);
        assertEquals(1, maps.map.getOverlays().size());
    }

    @Test
    public void permissionIsAskedAndNoKnownLocationRecordsNothing() {
        MainActivity attendance = Robolectric.setupActivity(MainActivity.class);
        attendance.btnrecord.performClick();
        String[] asked = shadowOf(attendance).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        assertEquals(0, new DBHelper(app).numberOfRows());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        attendance.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Location not known yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DBHelper(app).numberOfRows());
    }

    @Test
    public void locationsFilterByDayNewestFirstAndUpdatePlaceByCoordinates() {
        DBHelper db = new DBHelper(app);
        db.insertLocation(location("1", "2", "15/12/2026"));
        db.insertLocation(location("1", "2", "14/12/2026"));
        db.insertLocation(location("3", "4", "15/12/2026"));
        Location renamed = location("1", "2", "15/12/2026");
        renamed.setAdress("Depot");
        db.updatePlace(renamed);

        List<Location> day = db.getAllLocations("15/12/2026");
        assertEquals(2, day.size());
        assertEquals("3", day.get(0).getLatitude());
        assertEquals("", day.get(0).getAdress());
        assertEquals("Depot", day.get(1).getAdress());
        assertEquals("", db.getAllLocations("14/12/2026").get(0).getAdress());
    }

    @Test
    public void listsCloseTheirCursors() {
        List<Object> cursorLeaks = new ArrayList<>();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyListener(Runnable::run, v -> {
            if (v instanceof SqliteObjectLeakedViolation) cursorLeaks.add(v);
        }).build());
        DBHelper db = new DBHelper(app);
        db.getAllLocations();
        db.getAllLocations("15/12/2026");
        db.getAllExpenses("15/12/2026");
        System.gc();
        System.runFinalization();
        assertEquals(0, cursorLeaks.size());
    }

    private void deviceAt(MainActivity attendance, double latitude, double longitude, String addressLine) {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, addressLine);
        shadowOf(attendance.geocoder).setFromLocation(Collections.singletonList(address));
    }

    private static Location location(String latitude, String longitude, String day) {
        Location loc = new Location();
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        loc.setAdress("");
        loc.setDatetime(day + " 09:00:00");
        loc.setDate(day);
        return loc;
    }
}
