/*
 * Edits an existing mode record stored in Realm, or creates a new one seeded from an existing
 * record. init loads every ModeObject into listMode, picks the one at the intent's position and
 * builds a separate copy with the constructor. The row clicks and dialogs change only that copy,
 * except that the brightness dialog also writes the system brightness while the slider moves.
 * saveStateChange then writes the copy back, either replacing the record in edit mode or inserting
 * it under a new id. The options menu can instead delete the record, and the Realm opened in init
 * stays open until onDestroy.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ModeFunction;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Model.ModeObject;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Handles clicks itself; onClick dispatches on the id of the row or button that was tapped.
 */
public class EditModeActivity extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.toolbarEditMode)
    Toolbar toolbar;
    @Bind(R.id.edtTittleEditMode)
    EditText edtTittle;
    @Bind(R.id.imgClearTittleEditMode)
    ImageView imgClearTittle;
    @Bind(R.id.lnBrightnessEditMode)
    LinearLayout lnBrightness;
    @Bind(R.id.tvBrightnessEditMode)
    TextView tvBrightness;
    @Bind(R.id.lnTimeOutEditMode)
    LinearLayout lnTimeOut;
    @Bind(R.id.tvTimeOutEditMode)
    TextView tvTimeOut;
    @Bind(R.id.lnVibrateEditMode)
    LinearLayout lnVibrate;
    @Bind(R.id.cbVibrateEditMode)
    AppCompatCheckBox cbVibrate;
    @Bind(R.id.lnWifiEditMode)
    LinearLayout lnWifi;
    @Bind(R.id.cbWifiEditMode)
    AppCompatCheckBox cbWifi;
    @Bind(R.id.lnSyncEditMode)
    LinearLayout lnSync;
    @Bind(R.id.cbSyncEditMode)
    AppCompatCheckBox cbSync;
    @Bind(R.id.btSaveEditMode)
    Button btSave;

    /**
     * Built in init and not read again anywhere in this class.
     */
    private ModeFunction modeFunction;
    /**
     * Holds the brightness dialog so its inner listeners can dismiss it.
     */
    private AlertDialog builder;
    private boolean isEditMode;

    private Realm myRealm;
    /**
     * Index into listMode, not a record id; it defaults to 3 when the intent has no such extra.
     */
    private int position;
    /**
     * Plain list copied from the query results, so entries can be replaced by index in
     * saveStateChange.
     */
    private ArrayList<ModeObject> listMode = new ArrayList<>();
    /**
     * The stored record at position; it is read only for the initial display and for its id when
     * deleting.
     */
    private ModeObject modeObject;
    /**
     * Working copy that every edit changes; it reaches the database only through saveStateChange.
     */
    private ModeObject modeObjectCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Disable screen oritentation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_edit_mode);
        // Must run after setContentView, because the bound views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);

        // The toolbar has to be set as the action bar first, or getSupportActionBar below returns
        // null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
    }

    /**
     * Registers the click targets, reads the intent, loads the records and fills the views from
     * the chosen record. The order matters, since the view text is taken from modeObject, which
     * exists only after the query.
     */
    private void init() {
        modeFunction = new ModeFunction(this);

        lnBrightness.setOnClickListener(this);
        imgClearTittle.setOnClickListener(this);
        lnTimeOut.setOnClickListener(this);
        lnVibrate.setOnClickListener(this);
        lnWifi.setOnClickListener(this);
        lnSync.setOnClickListener(this);
        btSave.setOnClickListener(this);

        Intent intent = getIntent();
        isEditMode = intent.getBooleanExtra(Constant.EDIT_MODE, false);
        // In add mode, position still selects which existing record supplies the starting
        // brightness, timeout and flags.
        position = intent.getIntExtra(Constant.ID_EDIT_MODE, 3);

        if (isEditMode) {
            getSupportActionBar().setTitle(R.string.edit_mode);
        } else {
            getSupportActionBar().setTitle(R.string.add_mode);
        }

        // Opens the Realm named by the mode database constant; onDestroy closes this same
        // instance.
        myRealm = Realm.getInstance(new RealmConfiguration.Builder(this)
                .name(Constant.DATABASE_NAME_MODE)
                .build());

        RealmResults<ModeObject> listObject = myRealm.where(ModeObject.class).findAll();

        for (ModeObject modeObject : listObject) {
            listMode.add(modeObject);
        }

        // Throws if position is not below the number of stored records, for example position 3
        // with only three records.
        modeObject = listMode.get(position);
        // Copies every field, including the id, so edits stay off the stored record until saving.
        modeObjectCopy = new ModeObject(modeObject.getId(), modeObject.getTittle(), modeObject.getDetail(),
                modeObject.getBrightness(), modeObject.getTimeOut(), modeObject.isVibrate(), modeObject.isWifi(), modeObject.isSync(), modeObject.isSelection());

        if (!isEditMode) {
            edtTittle.setText(R.string.custom);
        } else {
            edtTittle.setText(modeObject.getTittle());
        }

        tvBrightness.setText(modeObject.getBrightness() + "%");
        // The timeout is in milliseconds. For example, 30000/60000 is 0, so it shows "30" seconds,
        // while 120000 shows "2" minutes. 90000 would show "1" minute, because the division
        // truncates.
        if (modeObject.getTimeOut()/60000==0) {
            tvTimeOut.setText(getString(R.string.timeout_sec, modeObject.getTimeOut()/1000));
        } else {
            tvTimeOut.setText(getString(R.string.timeout_min, modeObject.getTimeOut()/60000));
        }
        cbVibrate.setChecked(modeObject.isVibrate());
        cbWifi.setChecked(modeObject.isWifi());
        cbSync.setChecked(modeObject.isSync());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delete appears only in edit mode at position 4 or higher, so the records at indexes 0 to
        // 3 can't be deleted from this screen.
        if(isEditMode && position>=4) {
            getMenuInflater().inflate(R.menu.menu_delete_mode, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean used=false;
        if(item.getItemId()==R.id.action_delete_mode) {
            used=true;

            Toast.makeText(this,"success",Toast.LENGTH_SHORT).show();

            myRealm.beginTransaction();
            // Deletes every record whose id matches the one being edited. clear() on the results
            // removes them from Realm, so it must run inside the open transaction.
            RealmResults<ModeObject> realmResults = myRealm.where(ModeObject.class).equalTo("id",modeObject.getId()).findAll();
            realmResults.clear();
            myRealm.commitTransaction();

            finish();
        }
        // Items such as the home/up arrow are left to the superclass.
        if(!used) {
            used=super.onOptionsItemSelected(item);
        }

        return used;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClearTittleEditMode:
                // Clears only the field; an empty title is then refused when saving.
                edtTittle.setText("");
                break;
            case R.id.lnBrightnessEditMode:
                modeBrightness();
                break;
            case R.id.lnTimeOutEditMode:
                modeWaitingTime();
                break;
            case R.id.lnVibrateEditMode:
                modeVibrate();
                break;
            case R.id.lnWifiEditMode:
                modeWifi();
                break;
            case R.id.lnSyncEditMode:
                modeSync();
                break;
            case R.id.btSaveEditMode:
                saveStateChange();
                break;
        }
    }

    /**
     * Stores the edited copy and closes the screen. An empty or blank title only shows a toast and
     * keeps the screen open.
     */
    public void saveStateChange() {
        if(edtTittle.getText().toString().trim().equals("")) {
            Toast.makeText(this, R.string.tittle_not_empty,Toast.LENGTH_SHORT).show();
        } else {
            modeObjectCopy.setTittle(edtTittle.getText().toString().trim());

            if(!isEditMode) {
                modeObjectCopy.setDetail(getString(R.string.user_create));
                modeObjectCopy.setSelection(false);
                // The new id is the last list entry's id plus one, so a last id of 5 gives 6. It
                // stays unique only if the last entry holds the largest id.
                modeObjectCopy.setId(listMode.get(listMode.size() - 1).getId() + 1);
            }

            // The saved flags are read from the checkboxes, which the row toggles below keep in
            // step with the copy.
            if (cbVibrate.isChecked()) {
                modeObjectCopy.setVibrate(true);
            } else {
                modeObjectCopy.setVibrate(false);
            }

            if (cbWifi.isChecked()) {
                modeObjectCopy.setWifi(true);
            } else {
                modeObjectCopy.setWifi(false);
            }

            if(cbSync.isChecked()) {
                modeObjectCopy.setSync(true);
            } else {
                modeObjectCopy.setSync(false);
            }

            if(isEditMode) {
                // Edit mode puts the copy into listMode and writes the whole list with
                // copyToRealmOrUpdate. Records are matched by primary key, so the copy's unchanged
                // id overwrites the original record.
                myRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        listMode.set(position, modeObjectCopy);
                        myRealm.copyToRealmOrUpdate(listMode);
                    }
                });
            } else {
                // Add mode inserts the copy as a new record under the id set above.
                myRealm.beginTransaction();
                myRealm.copyToRealm(modeObjectCopy);
                myRealm.commitTransaction();
            }

            // Reached only on the non-blank branch, so a refused title keeps the screen open.
            finish();
        }
    }

    /**
     * Toggles the copy's sync flag and mirrors it onto the checkbox. The same pattern is used for
     * wifi and vibrate below.
     */
    public void modeSync() {
        modeObjectCopy.setSync(!modeObjectCopy.isSync());

        if (modeObjectCopy.isSync()) {
            cbSync.setChecked(true);
        } else {
            cbSync.setChecked(false);
        }
    }

    public void modeWifi() {
        modeObjectCopy.setWifi(!modeObjectCopy.isWifi());

        if (modeObjectCopy.isWifi()) {
            cbWifi.setChecked(true);
        } else {
            cbWifi.setChecked(false);
        }
    }

    public void modeVibrate() {
        modeObjectCopy.setVibrate(!modeObjectCopy.isVibrate());

        if (modeObjectCopy.isVibrate()) {
            cbVibrate.setChecked(true);
        } else {
            cbVibrate.setChecked(false);
        }
    }

    /**
     * Shows a single-choice dialog of fixed timeouts. Picking one updates both the label and the
     * copy, then closes the dialog.
     */
    public void modeWaitingTime() {
        String[] listTime = {"15 giây", "30 giây", "1 phút", "2 phút", "5 phút", "10 phút", "30 phút"};
        // Runs parallel to listTime, so the label at each index matches the millisecond value at
        // the same index.
        final int[] listTimeToNumber = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};
        // A one-element array so the anonymous listener can write to it while it stays final.
        final int pos[] = {0};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.timeout_screen);
        builder.setIcon(R.drawable.ic_mode_timeout);

        int currentTimeOut = modeObjectCopy.getTimeOut();
        // Preselects the entry equal to the current timeout. A value not in the table leaves index
        // 0, so the first item is highlighted.
        if (currentTimeOut==listTimeToNumber[0]) {
            pos[0] = 0;
        } else if (currentTimeOut==listTimeToNumber[1]) {
            pos[0] = 1;
        } else if (currentTimeOut==listTimeToNumber[2]) {
            pos[0] = 2;
        } else if (currentTimeOut==listTimeToNumber[3]) {
            pos[0] = 3;
        } else if (currentTimeOut==listTimeToNumber[4]) {
            pos[0] = 4;
        } else if (currentTimeOut==listTimeToNumber[5]) {
            pos[0] = 5;
        } else if (currentTimeOut==listTimeToNumber[6]) {
            pos[0] = 6;
        }

        builder.setSingleChoiceItems(listTime, pos[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pos[0] = i;
                // For example, 15000 ms divides to 0 minutes and shows "15" seconds, while 300000
                // shows "5" minutes.
                if (listTimeToNumber[pos[0]]/60000==0) {
                    tvTimeOut.setText(getString(R.string.timeout_sec, listTimeToNumber[pos[0]] / 1000));
                    modeObjectCopy.setTimeOut(listTimeToNumber[pos[0]]);
                } else {
                    tvTimeOut.setText(getString(R.string.timeout_min, listTimeToNumber[pos[0]] / 60000));
                    modeObjectCopy.setTimeOut(listTimeToNumber[pos[0]]);
                }

                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Shows a slider from 0 to 100 percent. Each percent is scaled to the system range by
     * *255/100, so 50 gives 127, and the value is applied to the screen live. Apply keeps the
     * chosen value in the copy, and Close restores the starting one.
     */
    public void modeBrightness() {
        builder = new AlertDialog.Builder(this).create();
        // The dialog can't be cancelled, so it closes only through Apply or Close, each of which
        // sets the system brightness back to a definite value.
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.diglog_adjust_brightness,null,false);
        TextView tvCloseDialogBrightness = (TextView) view.findViewById(R.id.tvCloseDialogBrightness);
        TextView tvPercentDialogBrightness = (TextView) view.findViewById(R.id.tvPercentDialogBrightness);
        tvPercentDialogBrightness.setTypeface(MainActivity.typefaceBattery);
        DiscreteSeekBar sbBrightDialogBrightness = (DiscreteSeekBar) view.findViewById(R.id.sbAdjustDialogBrightness);
        Button btApplyDialogBrightness = (Button) view.findViewById(R.id.btApplyDialogBrightness);

        // -1 means the slider has not reported a change, which Apply treats as keeping the
        // starting brightness.
        final int adjustBrightness[] = {-1};
        int currentBrightness = modeObjectCopy.getBrightness();
        String currentBrightness_tr = currentBrightness + "%";
        final SpannableString spannable = new SpannableString(currentBrightness_tr);

        // The 30dp size covers only the "%" suffix, since the span runs from the index of "%" to
        // the end of the string.
        AbsoluteSizeSpan word_size = new AbsoluteSizeSpan(30, true);
        int pos = currentBrightness_tr.indexOf("%");
        spannable.setSpan(word_size, pos, currentBrightness_tr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPercentDialogBrightness.setText(spannable);

        sbBrightDialogBrightness.setMax(100);
        sbBrightDialogBrightness.setProgress(currentBrightness);

        sbBrightDialogBrightness.setOnProgressChangeListener((new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                adjustBrightness[0] = value;
                String currentBrightness_tr = adjustBrightness[0] + "%";
                SpannableString spannable = new SpannableString(currentBrightness_tr);

                AbsoluteSizeSpan word_size = new AbsoluteSizeSpan(30, true);
                int pos = currentBrightness_tr.indexOf("%");
                spannable.setSpan(word_size, pos, currentBrightness_tr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPercentDialogBrightness.setText(spannable);

                // Writes the system brightness as the slider moves; for example, 40 becomes
                // 40*255/100 = 102.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, adjustBrightness[0]*255/100);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        }));

        btApplyDialogBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the slider's last value, or the starting brightness if it never moved. The
                // system setting, the label and the copy all end up with the same value.
                if (adjustBrightness[0] !=-1) {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, adjustBrightness[0]*255/100);
                    tvBrightness.setText(adjustBrightness[0] + "%");
                    modeObjectCopy.setBrightness(adjustBrightness[0]);
                } else {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, currentBrightness*255/100);
                    tvBrightness.setText(currentBrightness + "%");
                    modeObjectCopy.setBrightness(currentBrightness);
                }
                builder.dismiss();
            }
        });

        tvCloseDialogBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close undoes any live change by restoring the brightness the copy held when the
                // dialog opened.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, currentBrightness*255/100);
                tvBrightness.setText(currentBrightness + "%");
                modeObjectCopy.setBrightness(currentBrightness);
                builder.dismiss();
            }
        });

        builder.setView(view);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the Realm.getInstance call in init.
        myRealm.close();
    }
}
