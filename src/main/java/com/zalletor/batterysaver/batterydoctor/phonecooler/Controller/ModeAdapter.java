/*
 * Shows a list of power-saving modes in a RecyclerView, where tapping a row opens a summary dialog
 * and tapping the edit icon of a user mode opens the edit screen. The summary dialog is built from
 * the ModeObject at that row. Its Apply button marks that mode as the only selected one through
 * Realm transactions. It then writes the mode's brightness, screen timeout, ringer, Wi-Fi and sync
 * values to the system and sends a broadcast. Each holder both routes row clicks and keeps its
 * open dialog, so the dialog's Apply and Close clicks come back through the same onClick.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.EditModeActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Model.ModeObject;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.RecyclerViewHolder> {
    /**
     * Held as given, not copied; adapter positions index straight into it, and applyChange changes
     * the selection flag of its elements.
     */
    private ArrayList<ModeObject> listMode;
    private Activity activity;
    /**
     * Opened once in the constructor on the mode database and used only to wrap setSelection calls
     * in transactions.
     */
    private Realm myRealm;

    @Override
    public int getItemCount() {
        return listMode.size();
    }

    /**
     * One listener serves the row, the edit icon and the dialog buttons, and the dialog views are
     * fields here, so each holder remembers the last dialog it opened.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitle, tvDetail;
        public ImageView imgImage, imgEdit, imgSelection;
        public LinearLayout lnMode;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTittleMode);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetailMode);
            imgImage = (ImageView) itemView.findViewById(R.id.imgMode);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEditMode);
            imgSelection = (ImageView) itemView.findViewById(R.id.imgSelectMode);

            lnMode = (LinearLayout) itemView.findViewById(R.id.lnItemMode);
            lnMode.setOnClickListener(this);
            imgEdit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dialog buttons are given this holder as listener, so getAdapterPosition here still
            // names the row that opened the dialog.
            switch (view.getId()) {
                case R.id.lnItemMode:
                    showDialogMode(getAdapterPosition());
                    break;
                case R.id.imgEditMode:
                    editMode(getAdapterPosition());
                    break;
                case R.id.btApplyModeDialog:
                    applyChange(getAdapterPosition());
                    break;
                case R.id.tvCloseModeDialog:
                    // builder is only set by showDialogMode, which runs before this close button
                    // exists.
                    builder.dismiss();
            }
        }

        private AlertDialog builder;
        TextView tvTittleDialod, tvCloseDialog;
        TextView tvBrightnessDialog;
        TextView tvTimeOutDialog;
        TextView tvVibrateDialog;
        TextView tvWifiDialog;
        TextView tvSyncDialog;
        Button btApplyDialog;

        private void showDialogMode(int position) {
            ModeObject modeObject = listMode.get(position);
            // create() builds the dialog without showing it; the custom view is attached just
            // before show().
            builder = new AlertDialog.Builder(activity).create();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the dialog supplies its own window.
            View view = inflater.inflate(R.layout.dialog_mode, null);

            tvTittleDialod = (TextView) view.findViewById(R.id.tvTittleModeDialog);
            tvCloseDialog = (TextView) view.findViewById(R.id.tvCloseModeDialog);
            tvBrightnessDialog = (TextView) view.findViewById(R.id.tvBrightnessModeDialog);
            tvTimeOutDialog = (TextView) view.findViewById(R.id.tvTimeOutModeDialog);
            tvVibrateDialog = (TextView) view.findViewById(R.id.tvVibrateModeDialog);
            tvWifiDialog = (TextView) view.findViewById(R.id.tvWifiModeDialog);
            tvSyncDialog = (TextView) view.findViewById(R.id.tvSyncModeDialog);
            btApplyDialog = (Button) view.findViewById(R.id.btApplyModeDialog);

            btApplyDialog.setOnClickListener(this);
            tvCloseDialog.setOnClickListener(this);

            tvTittleDialod.setText(modeObject.getTittle());
            // Brightness is kept as a percentage, so it is shown with a % sign and not converted
            // here.
            tvBrightnessDialog.setText(modeObject.getBrightness() + "%");
            // Timeouts shorter than a minute are shown in seconds
            if ((modeObject.getTimeOut() / 60000) == 0) {
                // Timeout is in milliseconds, so 30000 ms gives 30000/60000 = 0 and is shown as 30
                // seconds.
                tvTimeOutDialog.setText(activity.getString(R.string.timeout_sec, modeObject.getTimeOut() / 1000));
            } else {
                // Integer division truncates, so 90000 ms is shown as 1 minute, not 1.5.
                tvTimeOutDialog.setText(activity.getString(R.string.timeout_min, modeObject.getTimeOut() / 60000));
            }
            if (modeObject.isVibrate()) {

                tvVibrateDialog.setText(R.string.on);
            } else {

                tvVibrateDialog.setText(R.string.off);
            }
            if (modeObject.isWifi()) {

                tvWifiDialog.setText(R.string.on);
            } else {


                tvWifiDialog.setText(R.string.off);
            }
            if (modeObject.isSync()) {

                tvSyncDialog.setText(R.string.on);
            } else {
                tvSyncDialog.setText(R.string.off);
            }

            builder.setView(view);
            builder.show();
        }

        private void applyChange(int position) {
            try {
                // Clears the flag on every mode, one transaction per item, before setting the
                // chosen one, so a completed call leaves exactly one mode selected.
                for (int i = 0; i < listMode.size(); i++) {
                    myRealm.beginTransaction();
                    listMode.get(i).setSelection(false);
                    myRealm.commitTransaction();
                }
                myRealm.beginTransaction();
                listMode.get(position).setSelection(true);
                myRealm.commitTransaction();
                ModeObject modeObject = listMode.get(position);

                // Brightness is stored as a percentage; the system setting expects 0-255
                int brightness = modeObject.getBrightness();
                // Integer math truncates, so 50% gives 50 * 255 / 100 = 127, and 100% gives 255.
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness * 255 / 100);

                int timeout = modeObject.getTimeOut();
                // Written unchanged, in the same milliseconds the dialog divides by 1000 or 60000.
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);

                boolean isVabrate = modeObject.isVibrate();
                AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // Vibrate mode is produced by muting the ring stream; turning it off raises the
                // ring volume to its maximum rather than restoring an earlier level.
                if (isVabrate) {
                    audio.setStreamVolume(AudioManager.STREAM_RING, 0, AudioManager.FLAG_VIBRATE);
                } else {
                    audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), AudioManager.FLAG_VIBRATE);
                }

                boolean isWifi = modeObject.isWifi();
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Wi-Fi is switched on or off to match the mode, whatever its current state.
                wifiManager.setWifiEnabled(isWifi);

                boolean isSync = modeObject.isSync();
                // Sets the device-wide automatic sync switch, not sync for a single account.
                ContentResolver.setMasterSyncAutomatically(isSync);

                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_CHANGE_MODE);
                // The broadcast carries only the action, so receivers have to read the new state
                // themselves.
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.dismiss();
        }

        private void editMode(int position) {
            Intent intent = new Intent(activity, EditModeActivity.class);
            // The list position, not a field of the mode, identifies which mode to edit, so the
            // edit screen works from the same ordering.
            intent.putExtra(Constant.ID_EDIT_MODE, position);
            intent.putExtra(Constant.EDIT_MODE, true);
            activity.startActivity(intent);
        }
    }

    public ModeAdapter(ArrayList<ModeObject> list, Activity activity) {
        this.activity = activity;
        this.listMode = list;
        // Realm opens a named file for modes through this configuration, and the instance is kept
        // for the adapter's lifetime.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(activity).name(Constant.DATABASE_NAME_MODE).build();
        myRealm = Realm.getInstance(realmConfiguration);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_mode, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        ModeObject modeObject = listMode.get(position);

        // The first three modes are built in and cannot be edited
        if (position == 0) {
            holder.imgImage.setImageResource(R.drawable.ic_mode_prolong);
            holder.imgEdit.setVisibility(View.INVISIBLE);
            holder.imgEdit.setEnabled(false);
        } else if (position == 1) {
            holder.imgImage.setImageResource(R.drawable.ic_mode_general);
            holder.imgEdit.setVisibility(View.INVISIBLE);
            holder.imgEdit.setEnabled(false);
        } else if (position == 2) {
            holder.imgImage.setImageResource(R.drawable.ic_mode_sleep);
            holder.imgEdit.setVisibility(View.INVISIBLE);
            holder.imgEdit.setEnabled(false);
        } else {
            holder.imgImage.setImageResource(R.drawable.ic_mode_mymode);
        }
        // Holders are recycled, so a holder last bound to rows 0–2 would keep a hidden edit icon;
        // this restores it for positions 3 and up.
        if (position >= 3) {
            holder.imgEdit.setVisibility(View.VISIBLE);
            holder.imgEdit.setEnabled(true);
        }
        holder.tvTitle.setText(modeObject.getTittle());
        holder.tvDetail.setText(modeObject.getDetail());
        // The check icon follows the stored selection flag, which applyChange sets on exactly one
        // mode.
        if(modeObject.isSelection()){
            holder.imgSelection.setImageResource(R.drawable.ic_mode_enable);
        }else{
            holder.imgSelection.setImageResource(R.drawable.ic_mode_disable);
        }
    }

}
