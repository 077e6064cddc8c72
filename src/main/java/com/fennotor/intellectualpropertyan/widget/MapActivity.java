package com.fennotor.intellectualpropertyan.widget;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;

/**
 * Picks a building's location. No map service is at hand, so it shows the device's current
 * location (the last one GPS or the network found) and, on confirm, returns it as the double
 * extras "latitude" and "longitude" with RESULT_OK. Without a location both are 0, which the
 * caller warns about.
 */
public class MapActivity extends AppBaseActivity {

    private TextView locationTv;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        TextView titleTv = $(R.id.title_tv);
        titleTv.setText(R.string.map_title);
        locationTv = $(R.id.location_tv);
        $(R.id.back_ib).setOnClickListener(v -> finish());
        $(R.id.confirm_btn).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("latitude", latitude);
            data.putExtra("longitude", longitude);
            setResult(RESULT_OK, data);
            finish();
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        showLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        showLocation();
    }

    private void showLocation() {
        Location location = null;
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission: nothing to show
        }
        latitude = location == null ? 0 : location.getLatitude();
        longitude = location == null ? 0 : location.getLongitude();
        locationTv.setText(location == null ? getString(R.string.map_no_location)
                : getString(R.string.map_location, latitude, longitude));
    }
}
