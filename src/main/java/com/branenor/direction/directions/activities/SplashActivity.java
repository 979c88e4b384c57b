/*
 * Entry screen that shows a version label and an underlined policy link, stores fixed ad settings,
 * and moves on to MainActivity once fine location is granted. On API 30 and up it also needs the
 * GPS provider to be on. If it is off, a location settings check starts whose outcome goes to an
 * AppServiceHelper listener. Permission answers return through onRequestPermissionsResult and
 * settings answers through onActivityResult, and both rejoin the same path to the main screen.
 */
package com.branenor.direction.directions.activities;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.CompletionListenerEntry;
import com.google.android.gms.tasks.MainThreadExecutor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.dialogs.ActionClickListener;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Process;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.map.ui.AppServiceHelper;
import app.listeners.SplashClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.MainActivity;
import com.branenor.direction.directions.R;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import fusedlocation.LocationServices;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;

public class SplashActivity extends AppCompatActivity {

	public Button startButton;
	/**
	 * Used for the permission request in checkLocationPermission and matched in
	 * onRequestPermissionsResult.
	 */
	private final static int REQUEST_LOCATION = 99;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		final TextView versionText = findViewById(R.id.txt_version);

		final TextView policyText = findViewById(R.id.text_policy);

		versionText.setText(getString(R.string.version) + "1.3.8");

		String policy = getString(R.string.policy);
		SpannableString content = new SpannableString(policy);
		// The underline spans the whole string, from index 0 to its length, with no flags.
		content.setSpan(new UnderlineSpan(), 0, policy.length(), 0);
		policyText.setText(content);
		policyText.setOnClickListener(new SplashClickListener(this, 0));

		startButton = findViewById(R.id.proceed);

		// Each apply on this single editor writes every value put so far, so after the last call
		// all five keys are stored. They are rewritten on every launch of this screen.
		SharedPreferences.Editor inappSharedPref = getSharedPreferences("DIRECTIONADS", MODE_PRIVATE).edit();
		inappSharedPref.putBoolean("IS_ON_IN_STORE",true).apply();
		inappSharedPref.putInt("AD_PRIORITY",2).apply();
		inappSharedPref.putInt("TIME_SHOW_BETTWEN_IN_APP", 60).apply();
		inappSharedPref.putInt("TIME_SHOW_BETTWEN_IN_APP2", 60).apply();
		inappSharedPref.putString("PACKAGE_NAME_RAPLACE","com.branenor.direction.directions").apply();

		startButton.setOnClickListener(new SplashClickListener(this, 1));

		int androidVersion = android.os.Build.VERSION.SDK_INT;

		// If permission is missing, checkLocationPermission prompts and returns false. The user
		// then stays here until onRequestPermissionsResult continues the flow.
		if (checkLocationPermission()) {

			if (androidVersion >= 30) {

				checkGpsEnabled();

			} else {

				openMainActivity();

			}
		}



	}

	/**
	 * Returns true only if fine location is already granted, checked through the application
	 * context. Otherwise it shows an explanation dialog whose OK button hands the permission list
	 * to ActionClickListener, or requests the permission with REQUEST_LOCATION. Either way it
	 * returns false before the user answers.
	 */
	public final boolean checkLocationPermission() {

		if(getApplicationContext().checkPermission(permission.ACCESS_FINE_LOCATION,Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED){

			return true;
		} else {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION)) {

				String title = getResources().getString(2131689641);
				String[] permissions = {permission.ACCESS_FINE_LOCATION};
				String msg = getResources().getString(2131689642);
				AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(this);
				mAlertDialogBuilder.setMessage(msg);
				mAlertDialogBuilder.setTitle(title);
				mAlertDialogBuilder.setNegativeButton(getResources()
						.getString(R.string.cancel), null);

				mAlertDialogBuilder.setPositiveButton(
						getResources().getString(R.string.ok),
						new ActionClickListener(this, permissions, 5));

				mAlertDialogBuilder.create().show();

			} else {

				ActivityCompat.requestPermissions(this,
						new String[]{permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
			}

			return false;
		}
	}

	/**
	 * Calling finish() after startActivity removes this screen from the back stack, so Back from
	 * the main screen does not return here.
	 */
	public final void openMainActivity(){

		Intent intent = new Intent(this,
				MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * If the GPS provider is already on, it goes straight to the main screen. Otherwise a
	 * high-accuracy request (priority 100) is checked against the device settings, and the result
	 * reaches the AppServiceHelper listener.
	 */
	public final void checkGpsEnabled(){

		final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE );

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{

			openMainActivity();

		} else {

			LocationRequest locationRequest = new LocationRequest();
			locationRequest.priority = 100;

			ArrayList<LocationRequest> mLocationRequests = new ArrayList<LocationRequest>();
			mLocationRequests.add(locationRequest);

			Task settingsTask = LocationServices.createSettingsClient(this)
					.checkLocationSettings(new LocationSettingsRequest(mLocationRequests, true, false, null));
			AppServiceHelper completionListener = new AppServiceHelper(6, this);
			MainThreadExecutor mainExecutor = TaskExecutors.MAIN_THREAD;
			// queue the completion listener on the main executor and notify if already done
			CompletionListenerEntry listenerEntry = new CompletionListenerEntry(mainExecutor,
					completionListener);
			settingsTask.listenerQueue.add(listenerEntry);
			settingsTask.flushListeners();


		}
	}

	/**
	 * Request code 111 is the only one handled. RESULT_OK continues to MainActivity,
	 * RESULT_CANCELED leaves the user here with a toast, and any other result does nothing.
	 */
	@Override public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case 111:
				switch (resultCode)
				{
					case Activity.RESULT_OK:
						{
						openMainActivity();
						break;
					}
					case Activity.RESULT_CANCELED:
						// The user was asked to change settings, but chose not to
						Toast.makeText(getApplicationContext(),"You has clicked on NO, THANKS - So GPS is still off.",Toast.LENGTH_SHORT).show(); break;
					default:
						break;
				}
				break;
		}
	}


	/**
	 * Repeats the onCreate path once REQUEST_LOCATION is granted: API 30 and up checks GPS, and
	 * older versions go straight to MainActivity. An empty grantResults counts as denied.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if(requestCode == REQUEST_LOCATION) {

			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				if (checkPermission(permission.ACCESS_FINE_LOCATION,Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {

					if (android.os.Build.VERSION.SDK_INT >= 30) {

						checkGpsEnabled();

					} else {

						openMainActivity();

					}
				}
			} else {
				Toast.makeText(this, "Permission Deneid", Toast.LENGTH_LONG).show();
			}
		}
	}

}
