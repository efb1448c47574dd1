/*
 * Entry screen that asks for storage permissions and records the music folder path in the static
 * folder field that ItemMusicOff reads. Tapping the start button moves on to MainActivity. A
 * granted permission result restarts this screen; a denial or a cancelled request shows a dialog
 * to relaunch the app or quit.
 */
package com.dorvito.rkellymp3offlinesongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dorvito.rkellymp3offlinesongs.utils.SharedPreference;

import java.io.File;

public class SplashActivity extends Activity {
    /**
     * Request code matched in onRequestPermissionsResult. Any other code ends up in the warning
     * dialog.
     */
    static int PERMISSIONCODE = 1214;
    private ProgressBar rotateLoading;
    SharedPreference dataSharedPreference;
    /**
     * Static. It is set in each onCreate and read when ItemMusicOff builds LoadSavedSong, and
     * stays null until this activity has run in the process.
     */
    public static String folder;
    Thread timer;
    private Button start_btn;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The permission request is made only on API 23 and above, and only while storage is not
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE"},PERMISSIONCODE);
            }
        }

        // Built from the external storage root whether or not permission was granted. For example,
        // root "/storage/emulated/0" gives "/storage/emulated/0/Music_Artist".
        folder = Environment.getExternalStorageDirectory() + File.separator + "Music_Artist";

        dataSharedPreference = new SharedPreference(this);

        rotateLoading = findViewById(R.id.progressBar);

        start_btn = findViewById(R.id.start_btn);
        // Shows the spinner, hides the button, starts MainActivity and finishes, so Back does not
        // return to this screen.
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                rotateLoading.setVisibility(View.VISIBLE);
                start_btn.setVisibility(View.GONE);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();

            }
        });

    }


    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission is checked. An empty result array from a cancelled request
        // falls into the warning branch.
        if (requestCode == PERMISSIONCODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // On grant, relaunches with the same intent and finishes this instance. onCreate then
            // runs again with the permission in place and skips the request.
            startActivity(getIntent());
            finish();
        } else {
            //permission denied
            warningpermission();
        }
    }

    public void warningpermission() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle("Permission Needed !");
        alertDialog.setMessage("Please allow all permission to make app working well.\nThank You.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Restart", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Restart starts the app's launcher intent with CLEAR_TOP and finishes this
                // instance.
                Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                finish();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Quit", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Quit ends the whole process with status 1.
                System.exit(1);
                finish();
            }
        });
        alertDialog.show();

    }
}
