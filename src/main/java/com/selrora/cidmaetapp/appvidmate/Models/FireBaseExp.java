package com.selrora.cidmaetapp.appvidmate.Models;

import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Keeps the package name that the banners open, read from the realtime database, in the
 * preferences under "packageObject", and replaces it whenever the database value changes.
 */
public class FireBaseExp {
    SharedPreferences sharedPreferences;

    public FireBaseExp(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void realTimeListenner() {
        FirebaseDatabase.getInstance().getReference("packageObject").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                sharedPreferences.edit().putString("packageObject", snapshot.getValue(String.class)).apply();
            }
        });
    }
}
