/*
 * Shows a login-style screen that asks for storage permissions, slides the logo up and fades in a
 * registration form after a delay. On the button click it checks that both fields are filled and
 * the privacy box is ticked, then opens Vidmate1. The typed email and password are only tested for
 * emptiness and are not kept. At the end it opens the private "SharObject" preferences, which the
 * other screens also open by name, and starts a FireBaseExp listener over them.
 */
package com.selrora.cidmaetapp.appvidmate;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selrora.cidmaetapp.appvidmate.Models.FireBaseExp;

public class MainActivity extends AppCompatActivity {
    TextView privacy_policy;
    EditText userPassword, emailAdress;
    LinearLayout register_form;
    CheckBox checkPrivacy;
    ImageView vidmate_logo;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every branch uses request code 1. If read access is missing, read and write are
        // requested together. The second branch asks for write alone only when read is granted but
        // write is not. With both granted, nothing is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        setContentView(R.layout.activity_main);

        //////////////////////////////  *initialusation object  *  ////////////////////////////////////////
        privacy_policy = findViewById(R.id.privacy_policy);
        register_form = findViewById(R.id.register_form);
        vidmate_logo = findViewById(R.id.vidmate_logo);
        checkPrivacy = findViewById(R.id.checkPrivacy);
        userPassword = findViewById(R.id.userPassword);
        emailAdress = findViewById(R.id.emailAdress);
        ////////////////////////////  * priviousparams   * /////////////////////////////////
        privacy_policy.setMovementMethod(LinkMovementMethod.getInstance()); // allow link cheked with layout
        // The form starts hidden and fully transparent so the delayed runnable below can fade it
        // from alpha 0 to 1. Without the alpha reset it would appear at full opacity at once.
        register_form.setVisibility(View.INVISIBLE);
        register_form.setAlpha(0); // setup alpaha to 0

        //////////////////////////////  * startAnimation  * ////////////////////////////////////
        vidmate_logo.animate().translationY(-450).setDuration(3000);

        //////////////////////////////////  @ show register form after delay  @ ////////////////////////////

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 2000 ms after onCreate. With the 1000 ms fade the form becomes fully
                // visible at 3000 ms, the same moment the logo's 3000 ms move of 450 pixels upward
                // ends.
                register_form.setVisibility(View.VISIBLE);
                register_form.animate().alpha(1).setDuration(1000);
            }
        }, 2000);

        //                     @ Event    @                                                  // /////
        ///////////////////         * navigation to next page    * ////////////////////////

        findViewById(R.id.registen_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: an empty email or password is reported first and the
                // privacy box only afterwards, so a user with both problems sees "Required Field".
                if (userPassword.getText().toString().isEmpty() || emailAdress.getText().toString().isEmpty()) {
                    Toast.makeText(MainActivity.this, "Required Field", Toast.LENGTH_SHORT).show();
                } else if (!checkPrivacy.isChecked()) {
                    Toast.makeText(MainActivity.this, "agree and continue", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(MainActivity.this, Vidmate1.class));
                }
            }
        });
        // Uses the same file name and mode as the other screens, so all of them share one
        // preferences store.
        sharedPreferences=getSharedPreferences("SharObject",MODE_PRIVATE);

        // A new FireBaseExp is built and its listener started each time this activity is created,
        // after the click listener is in place.
        new FireBaseExp(sharedPreferences).realTimeListenner();

    }
}
