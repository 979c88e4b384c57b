/*
 * About screen. It underlines the privacy-policy label, wires five views to AboutusClickListener
 * with action codes 0 to 4, and shows the version text. It then installs the toolbar as the action
 * bar with an Up button, and the home item finishes the activity.
 */
package com.branenor.direction.directions.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.branenor.direction.directions.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AboutusClickListener;

public class AboutusActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG;

    public TextView privacyPolicyText;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427356);

        privacyPolicyText = findViewById(R.id.privacy_policy);

        SpannableString content = new SpannableString("Privacy Policy");
        // The underline spans the whole label, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        privacyPolicyText.setText(content);
        privacyPolicyText.setOnClickListener(new AboutusClickListener(this,0));

        findViewById(R.id.policy).setOnClickListener(new AboutusClickListener(this,1));
        findViewById(2131231052).setOnClickListener(new AboutusClickListener(this,2));
        findViewById(R.id.rate_app).setOnClickListener(new AboutusClickListener(this,3));
        findViewById(R.id.exit).setOnClickListener(new AboutusClickListener(this,4));

        ((TextView)findViewById(R.id.version)).setText(getString(2131689682)+ "1.3.8");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the action bar first; getSupportActionBar below depends on it
        // being set.
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so any item other than home is consumed with no action.
        return true;
    }
}
