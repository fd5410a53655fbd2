/*
 * Drives a panel of quick-setting tiles: each mode method reads one system state, acts on it only
 * when isPress is true, then sets the passed layout's alpha to normal (on) or alpha (dimmed, off).
 * Callers refresh a tile by passing false and handle a tap by passing true. Auto-sync, rotation,
 * ring volume, Bluetooth and Wi-Fi are switched in place, while airplane mode, location and mobile
 * data only open system settings screens. Screen timeout and brightness are set through dialogs.
 * All methods share the constructor's context, the brightness dialog also keeps itself in the
 * builder field, and checkInternet reports whether a mobile or Wi-Fi network is active.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.MainActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ModeFunction {

    /**
     * Source of every system service, content resolver, dialog and activity start in this class.
     */
    private Context context;
    /**
     * Alpha for a tile whose feature is on.
     */
    public static final float normal = 1.0f;
    /**
     * Alpha for a tile whose feature is off; 0.4 keeps the tile visible but dimmed.
     */
    public static final float alpha = 0.4f;
    /**
     * Holds the brightness dialog so its button listeners can dismiss it; each modeBrightness call
     * replaces it with a new dialog.
     */
    private AlertDialog builder;

    public ModeFunction(Context context) {
        this.context = context;
    }

    /**
     * Works on the global master auto-sync flag, which needs no context; on press the inverse is
     * written and the tile alpha follows the value just written, otherwise the value read.
     */
    public void modeAutoSync(LinearLayout lnModeAutoSync, boolean isPress) {
        boolean isAutoSync = ContentResolver.getMasterSyncAutomatically();
        if (isPress) {
            if (!isAutoSync) {
                isAutoSync = true;
            } else {
                isAutoSync = false;
            }
            ContentResolver.setMasterSyncAutomatically(isAutoSync);
        }
        if (isAutoSync) {
            lnModeAutoSync.setAlpha(normal);
        } else {
            lnModeAutoSync.setAlpha(alpha);
        }
    }

    /**
     * Reads ACCELEROMETER_ROTATION, treating a missing value as 0 (rotation locked), and on press
     * writes the inverse back as 1 or 0.
     */
    public void modeAutoRotate(LinearLayout lnModeAutoRotate, boolean isPress) {
        boolean isAutoRotate;
        if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0) {
            isAutoRotate = true;
        } else {
            isAutoRotate = false;
        }
        if (isPress) {
            if (!isAutoRotate) {
                isAutoRotate = true;
            } else {
                isAutoRotate = false;
            }
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, isAutoRotate ? 1 : 0);
        }
        if (isAutoRotate) {
            lnModeAutoRotate.setAlpha(normal);
        } else {
            lnModeAutoRotate.setAlpha(alpha);
        }

    }

    /**
     * Shows a single-choice dialog of seven screen-off timeouts; labels and millisecond values
     * pair by index, so listTime and listTimeToNumber must keep the same length and order.
     */
    public void modeWaitingTime(LinearLayout lnModeWaitingTime) {
        final String[] listTime = {"15 giây", "30 giây", "1 phút", "2 phút", "5 phút", "10 phút", "30 phút"};
        final int[] listTimeToNumber = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.timeout_screen);
        builder.setIcon(R.drawable.ic_mode_timeout);
        // A missing setting reads as 30000 ms, which preselects the second entry.
        int currentTimeOut = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, listTimeToNumber[1]);
        // A one-element array so the anonymous listener can update it; a stored timeout matching
        // none of the seven values leaves it at 0, preselecting the first entry.
        final int[] pos = {0};
        if (currentTimeOut == listTimeToNumber[0]) {
            pos[0] = 0;
        } else if (currentTimeOut == listTimeToNumber[1]) {
            pos[0] = 1;
        } else if (currentTimeOut == listTimeToNumber[2]) {
            pos[0] = 2;
        } else if (currentTimeOut == listTimeToNumber[3]) {
            pos[0] = 3;
        } else if (currentTimeOut == listTimeToNumber[4]) {
            pos[0] = 4;
        } else if (currentTimeOut == listTimeToNumber[5]) {
            pos[0] = 5;
        } else if (currentTimeOut == listTimeToNumber[6]) {
            pos[0] = 6;
        }
        // Tapping an entry writes its value at once and closes the dialog, with no confirm step;
        // for example index 3 stores 120000 ms.
        builder.setSingleChoiceItems(listTime, pos[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pos[0] = i;
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, listTimeToNumber[pos[0]]);
                Toast.makeText(context, "success", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reads airplane mode from Settings.System before JELLY_BEAN_MR1 and from Settings.Global from
     * then on, treating a missing value as off.
     */
    public void modeAirPlane(LinearLayout lnModePlane, boolean isPress) {
        boolean isTurnOnPlane;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                isTurnOnPlane = true;
            } else {
                isTurnOnPlane = false;
            }
        } else {
            if (android.provider.Settings.Global.getInt(context.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                isTurnOnPlane = true;
            } else {
                isTurnOnPlane = false;
            }
        }
        // A press cannot switch airplane mode here; it opens the system airplane settings screen,
        // and the alpha below shows the flipped value rather than a fresh reading, so it matches
        // the device only if the user makes that change.
        if (isPress) {
            if (!isTurnOnPlane) {
                isTurnOnPlane = true;
            } else {
                isTurnOnPlane = false;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Intent intentAirplaneMode = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                context.startActivity(intentAirplaneMode);
            } else {
                Intent intentAirplaneMode = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                context.startActivity(intentAirplaneMode);
            }

        }
        if (isTurnOnPlane) {
            lnModePlane.setAlpha(normal);
        } else {
            lnModePlane.setAlpha(alpha);
        }
    }

    /**
     * Uses the default Bluetooth adapter, calling enable or disable on press and showing a toast
     * only when turning it on.
     */
    public void modeBlueTooth(LinearLayout lnModeBluetooth, boolean isPress) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isTurnOnBluetooth = bluetoothAdapter.isEnabled();
        if (isPress) {
            if (!isTurnOnBluetooth) {
                isTurnOnBluetooth = true;
            } else {
                isTurnOnBluetooth = false;
            }
            if (isTurnOnBluetooth) {
                bluetoothAdapter.enable();
                Toast.makeText(context, R.string.turn_on_bluetooth, Toast.LENGTH_SHORT).show();
            } else {
                bluetoothAdapter.disable();
            }
        }
        // enable and disable return before the radio has changed state, so the alpha shows the
        // requested state rather than a confirmed one.
        if (isTurnOnBluetooth) {
            lnModeBluetooth.setAlpha(normal);
        } else {
            lnModeBluetooth.setAlpha(alpha);
        }
    }

    /**
     * Reports the GPS provider state; a press only opens location settings, so the alpha still
     * shows the state read before that screen opened, and a later call with false is needed to
     * refresh it.
     */
    public void modeGPS(LinearLayout lnModeGPS, boolean isPress) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isTurnOnGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isPress) {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
        }
        if (isTurnOnGPS) {
            lnModeGPS.setAlpha(normal);
        } else {
            lnModeGPS.setAlpha(alpha);
        }
    }

    /**
     * Treats a non-zero ring volume as sound mode and zero as vibrate mode, lighting one of the
     * two tiles and dimming the other.
     */
    public void modeSoundAndVibrate(LinearLayout lnModeSound, LinearLayout lnModeVibrate, boolean isPressSound, boolean isPressVibrate) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        Log.d("volumering", "" + currentVolume);
        // With neither tile pressed only the alphas are refreshed; with both pressed no branch
        // matches and nothing changes, not even the alphas.
        if (!isPressSound && !isPressVibrate) {
            if (currentVolume != 0) {
                lnModeSound.setAlpha(normal);
                lnModeVibrate.setAlpha(alpha);
            } else {
                lnModeSound.setAlpha(alpha);
                lnModeVibrate.setAlpha(normal);
            }
        } else if (isPressSound && !isPressVibrate) {
            // A press on the sound tile and a press on the vibrate tile run the same swap: a
            // ringing phone is set to volume 0, and a silent one is raised to the stream maximum,
            // not to its earlier level.
            if (currentVolume != 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, AudioManager.FLAG_VIBRATE);
                lnModeSound.setAlpha(alpha);
                lnModeVibrate.setAlpha(normal);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_VIBRATE);
                lnModeSound.setAlpha(normal);
                lnModeVibrate.setAlpha(alpha);
            }
        } else if (!isPressSound && isPressVibrate) {
            if (currentVolume != 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, AudioManager.FLAG_VIBRATE);
                lnModeSound.setAlpha(alpha);
                lnModeVibrate.setAlpha(normal);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_VIBRATE);
                lnModeSound.setAlpha(normal);
                lnModeVibrate.setAlpha(alpha);
            }
        }
    }

    /**
     * Opens a non-cancelable dialog with a 0–100 seek bar; moving the bar writes brightness live,
     * Apply keeps the chosen value, and Close restores the value read when the dialog opened.
     */
    public void modeBrightness() {
        builder = new AlertDialog.Builder(context).create();
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.diglog_adjust_brightness, null);
        TextView tvCloseDialogBrightness = (TextView) view.findViewById(R.id.tvCloseDialogBrightness);
        TextView tvPercentDialogBrightness = (TextView) view.findViewById(R.id.tvPercentDialogBrightness);
        tvPercentDialogBrightness.setTypeface(MainActivity.typefaceBattery);
        DiscreteSeekBar sbBrightDialogBrightness = (DiscreteSeekBar) view.findViewById(R.id.sbAdjustDialogBrightness);
        Button btApplyDialogBrightness = (Button) view.findViewById(R.id.btApplyDialogBrightness);
        // currentBrightness becomes the percentage shown, while currentBrightnessCopy keeps the
        // raw 0–255 setting for restoring.
        int currentBrightness = 0;
        int currentBrightnessCopy = 0;

        // -1 means the user has not moved the seek bar yet
        final int[] adjustBrightness = {-1};
        try {
            currentBrightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            currentBrightnessCopy = currentBrightness;
            // Converts 0–255 to a percentage with integer division: a stored 200 becomes 20000 /
            // 255 = 78.
            currentBrightness = currentBrightness * 100 / 255;

        } catch (android.provider.Settings.SettingNotFoundException e) {
            // If the setting is missing both values stay 0, so the dialog shows 0% and Close
            // writes 0.
            e.printStackTrace();
        }
        String currentBrightness_tr = currentBrightness + "%";
        SpannableString spannable = new SpannableString(currentBrightness_tr);
        // Enlarges only the '%' sign to 30 dip; for "78%" indexOf returns 2 and the span covers
        // [2, 3).
        AbsoluteSizeSpan word_size = new AbsoluteSizeSpan(30, true);
        int pos = currentBrightness_tr.indexOf("%");
        spannable.setSpan(word_size, pos, currentBrightness_tr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPercentDialogBrightness.setText(spannable);
        sbBrightDialogBrightness.setMax(100);
        // The listener is attached only after this call, so seeding the bar neither writes the
        // setting nor sets adjustBrightness.
        sbBrightDialogBrightness.setProgress(currentBrightness);
        sbBrightDialogBrightness.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                adjustBrightness[0] = value;
                String currentBrightness_tr = adjustBrightness[0] + "%";
                SpannableString spannable = new SpannableString(currentBrightness_tr);
                AbsoluteSizeSpan word_size = new AbsoluteSizeSpan(30, true);
                int pos = currentBrightness_tr.indexOf("%");
                spannable.setSpan(word_size, pos, currentBrightness_tr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPercentDialogBrightness.setText(spannable);
                // Maps back with integer division, so a round trip can drift: 78% writes 78 * 255
                // / 100 = 198, not the original 200.
                android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, adjustBrightness[0] * 255 / 100);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        // Effectively final copy of the raw value so both click listeners can capture it.
        final int finalCurrentBrightnessCopy = currentBrightnessCopy;
        btApplyDialogBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the bar was never moved, Apply writes the raw value read on opening, leaving
                // brightness exactly as it was with no rounding.
                if (adjustBrightness[0] != -1) {
                    android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, adjustBrightness[0] * 255 / 100);
                } else {
                    android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, finalCurrentBrightnessCopy);
                }
                builder.dismiss();
            }
        });
        tvCloseDialogBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the raw value read on opening, undoing every live write the bar made.
                android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, finalCurrentBrightnessCopy);
                builder.dismiss();
            }
        });
        builder.setView(view);
        builder.show();
    }

    /**
     * Lights the tile only when the active network is mobile and connected or connecting; with no
     * active network the call chain throws, the catch sets false, and the tile dims.
     */
    public void modeData(LinearLayout lnModeData, boolean isPress) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean is3G;
        try {
            if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    is3G = true;
                } else {
                    is3G = false;
                }
            } else {
                is3G = false;
            }
        } catch (Exception e) {
            is3G = false;
        }
        if (isPress) {
            // A press only opens the system data-usage screen, addressed by explicit package and
            // class name; mobile data itself is not changed here.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            context.startActivity(intent);
        }
        if (is3G) {
            lnModeData.setAlpha(normal);
        } else {
            lnModeData.setAlpha(alpha);
        }
    }

    /**
     * Flips the Wi-Fi state on press, then calls setWifiEnabled with the resulting state on every
     * call, so a plain refresh with isPress false also re-applies the current state.
     */
    public void modeWifi(LinearLayout lnModeWifi, boolean isPress) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isEnabled = manager.isWifiEnabled();
        if (isPress) {
            if (isEnabled) {
                isEnabled = false;
            } else {
                isEnabled = true;
            }
        }
        if (isEnabled) {
            lnModeWifi.setAlpha(normal);
            manager.setWifiEnabled(true);
        } else {
            lnModeWifi.setAlpha(alpha);
            manager.setWifiEnabled(false);
        }
    }

    /**
     * Returns true when the active network is mobile or Wi-Fi and is connected or connecting; any
     * other network type, or no active network, gives false.
     */
    public boolean checkInternet() {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean is3g = false;
        boolean iswifi = false;
        // The two checks sit in separate try blocks so a failure in one is logged and leaves only
        // its own flag false while the other still runs.
        try {
            if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    is3g = true;
                } else {
                    is3g = false;
                }
                Log.d("modeinternet", "3g : " + is3g);
            } else {
                is3g = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    iswifi = true;
                } else {
                    iswifi = false;
                }
                Log.d("modeinternet", "wifi : " + iswifi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is3g || iswifi) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }


}
