/*
 * Shows running app processes as checkable rows with icon, name, resident memory and a battery
 * percentage picked at random from that memory size. Selection is kept in the static processCheck
 * array, one flag per list index, all true at first. Row checkboxes write their own flag on click,
 * and a select-all broadcast overwrites every flag and redraws the list. Because the array is
 * static and public, any code can read the choices by position, and each new adapter replaces the
 * array. The constructor registers a receiver on the activity, so unregisterReceiver() must be
 * called before the activity is destroyed.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.AdvanceSavingActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Statm;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class ProcessListAdvanceSavingAdapter extends RecyclerView.Adapter<ProcessListAdvanceSavingAdapter.RecyclerViewHolder>{
    private List<AndroidAppProcess> listApp;
    private Activity activity;
    private Picasso picasso;
    private int iconSize;
    /**
     * Indexed like listApp and sized once in the constructor, so it matches the rows only while
     * the list keeps that length.
     */
    public static boolean[] processCheck;

    private BroadcastReceiver broadSelectionAll;
    private IntentFilter filterSelectionAll;

    public ProcessListAdvanceSavingAdapter(AdvanceSavingActivity advanceSavingActivity, List<AndroidAppProcess> listApp) {
        this.activity = advanceSavingActivity;
        this.listApp = listApp;
        picasso = Picasso.with(advanceSavingActivity);
        iconSize = Utils.toPx(advanceSavingActivity, 50);

        // Every process starts selected, matching the checked state the holder constructor gives
        // each checkbox.
        processCheck = new boolean[this.listApp.size()];
        for (int i = 0; i < processCheck.length; i++){
            processCheck[i] = true;
        }


        // Sets every row to the broadcast's select-all extra. An intent without the extra
        // clears all rows, because the default is false.
        broadSelectionAll = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isSelectionAll = intent.getBooleanExtra(Constant.ID_SELECTION_ALL_ADVANCESAVING, false);
                if (isSelectionAll){
                    for (int i=0; i < processCheck.length; i ++){
                        processCheck[i] = true;
                    }
                    ProcessListAdvanceSavingAdapter.this.notifyDataSetChanged();
                } else {
                    for (int i=0; i < processCheck.length; i ++){
                        processCheck[i] = false;
                    }
                    ProcessListAdvanceSavingAdapter.this.notifyDataSetChanged();
                }

            }
        };
        filterSelectionAll = new IntentFilter(Constant.BROADCASE_SELECTION_ALL_ADVANCESAVING);
        // The receiver is registered on the activity passed in, which hands it back through
        // unregisterReceiver() when it is destroyed.
        advanceSavingActivity.registerReceiver(broadSelectionAll, filterSelectionAll);
    }

    /**
     * Unregisters the select-all receiver that the constructor registered on the activity.
     */
    public void unregisterReceiver() {
        // Must run exactly once per adapter; Android throws IllegalArgumentException when a
        // receiver that is not registered is unregistered.
        activity.unregisterReceiver(broadSelectionAll);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_process, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final AndroidAppProcess app = listApp.get(position);

        // Runs on every bind, so rows animate again each time they scroll back into view.
        YoYo.with(Techniques.ZoomIn)
                .duration(1000)
                .repeat(1)
                .playOn(holder.lnProcess);

        // If the package cannot be found, the icon is left unchanged, so a recycled holder keeps
        // the previous row's icon.
        try {
            holder.imgIcon.setImageDrawable(activity.getPackageManager().getApplicationIcon(app.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        holder.tvTitle.setText(Utils.getName(activity, app));
        Statm stam = null;
        int numberRam = 10;
        try {
            stam = app.statm();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The cast applies to the byte count before both divisions; 157,286,400 bytes becomes
            // 150 MB.
            numberRam = (int) stam.getResidentSetSize()/1024/1024;

            holder.tvRam.setText("RAM: " + numberRam + "Mb");
        } catch (Exception e) {
            holder.tvRam.setText("RAM: 13Mb");
        }

        // numberRanDom holds tenths of a percent, picked by memory band: 0 to 50 MB gives 5 to 19,
        // 51 to 99 gives 10 to 24, 100 to 149 gives 20 to 34, and 150 or more gives 20 to 39.
        // Because the first test includes 50, the second band starts at 51.
        int numberRanDom = 0;
        Random random = new Random();
        if (numberRam >= 0 && numberRam <= 50){
            numberRanDom = random.nextInt(15) + 5;
        }else  if (numberRam >= 50 && numberRam < 100){
            numberRanDom = random.nextInt(15) + 10;
        } else if (numberRam >= 100 && numberRam < 150){
            numberRanDom = 20 + random.nextInt(15);
        }else if(numberRam >= 150){
            numberRanDom = 20 + random.nextInt(20);
        }

        // Turns tenths into a percent: for 120 MB, nextInt(15) returning 7 gives 27, shown as
        // 2.7%.
        float batteryUsage = (float) numberRanDom/10;
        batteryUsage = Math.round(batteryUsage * 10) /10f;
        holder.tvBattery.setText(activity.getString(R.string.battery_usage, batteryUsage + "") + "%");

        // Restores this row's flag onto the recycled checkbox so it does not keep another row's
        // state.
        holder.cbSelection.setChecked(processCheck[position]);


    }

    @Override
    public int getItemCount() {
        return listApp.size();
    }


    /**
     * Looks up the row's views once and sends checkbox clicks to processCheck.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public AppCompatCheckBox cbSelection;
        public TextView tvTitle, tvRam, tvBattery;
        public ImageView imgIcon;
        public LinearLayout lnProcess;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvAppNameItemListProcess);
            tvRam = (TextView) itemView.findViewById(R.id.tvRamItemListProcess);
            tvBattery = (TextView) itemView.findViewById(R.id.tvBatteryItemListProces);

            imgIcon = (ImageView) itemView.findViewById(R.id.imgItemListProcess);
            cbSelection = (AppCompatCheckBox) itemView.findViewById(R.id.cbSelectItemListProcess);
            lnProcess = (LinearLayout) itemView.findViewById(R.id.lnProcessAdvanceSaving);

            cbSelection.setChecked(true);

            cbSelection.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.cbSelectItemListProcess:
                    // The box has already toggled when the click arrives, so its new state is
                    // written to the flag at the row's current adapter position.
                    processCheck[getAdapterPosition()] = cbSelection.isChecked();
                    break;
            }
        }
    }
}
