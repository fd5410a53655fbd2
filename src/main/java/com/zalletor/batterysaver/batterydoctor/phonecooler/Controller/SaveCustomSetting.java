/*
 * Stores five settings, four booleans and one int, each in its own private SharedPreferences file
 * whose name is also its only key. The constructor opens just the file named by the settings
 * argument, so an instance serves only the getter and saver for that name; the others throw
 * NullPointerException because their fields stay null. Each save clears the file, writes the one
 * value and commits it synchronously.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveCustomSetting {
    private SharedPreferences saveTempUnit;
    private SharedPreferences.Editor editorTempUnit;

    private SharedPreferences saveWifi;
    private SharedPreferences.Editor editorWifi;

    private SharedPreferences saveIndicator;
    private SharedPreferences.Editor editorIndicator;

    private SharedPreferences saveSmartCharge;
    private SharedPreferences.Editor editorSmartCharge;

    private SharedPreferences saveCapacity;
    private SharedPreferences.Editor editorCapacity;


    public static final String SAVE_TEMP_UNIT = "save temperature unit";
    public static final String SAVE_WIFI_SCREEN = "save wifi screen";
    public static final String SAVE_POWER_INDICATOR = "save power indicator";
    public static final String SAVE_SMART_CHARGE = "save smart charge";
    public static final String SAVE_CAPACITY_BATTERY = "save battery capacity";
    private Context context;

    /**
     * A string that matches no constant opens no file, and a null string throws at equals().
     */
    public SaveCustomSetting(Context context, String settings) {
        this.context = context;
        if (settings.equals(SAVE_TEMP_UNIT)){
            saveTempUnit = context.getSharedPreferences(SAVE_TEMP_UNIT, Context.MODE_PRIVATE);
            editorTempUnit = saveTempUnit.edit();
        } else if (settings.equals(SAVE_WIFI_SCREEN)){
            saveWifi = context.getSharedPreferences(SAVE_WIFI_SCREEN, Context.MODE_PRIVATE);
            editorWifi = saveWifi.edit();
        } else if (settings.equals(SAVE_POWER_INDICATOR)){
            saveIndicator = context.getSharedPreferences(SAVE_POWER_INDICATOR, Context.MODE_PRIVATE);
            editorIndicator = saveIndicator.edit();
        } else if (settings.equals(SAVE_SMART_CHARGE)){
            saveSmartCharge = context.getSharedPreferences(SAVE_SMART_CHARGE, Context.MODE_PRIVATE);
            editorSmartCharge = saveSmartCharge.edit();
        } else if (settings.equals(SAVE_CAPACITY_BATTERY)){
            saveCapacity = context.getSharedPreferences(SAVE_CAPACITY_BATTERY, Context.MODE_PRIVATE);
            editorCapacity = saveCapacity.edit();
        }
    }


    //lưu temp_unit
    public boolean getTempUnit(){
        return saveTempUnit.getBoolean(SAVE_TEMP_UNIT, true);//mặc định đơn vị đo temp là C
    }

    public void saveTempUnit(boolean isC){
        // Removes every key in the file; since each file has only one key, nothing else is lost.
        editorTempUnit.clear();
        editorTempUnit.putBoolean(SAVE_TEMP_UNIT, isC);
        // commit() writes to disk on the calling thread and returns whether it succeeded; that
        // result is ignored.
        editorTempUnit.commit();
    }

    //lưu wifi khi tắt màn hình
    public boolean isWifiScreen(){
        return saveWifi.getBoolean(SAVE_WIFI_SCREEN, false);//mặc định lần đầu tiên ko lấy ra thì là tắt
    }

    /**
     * true keeps the Wi-Fi-follows-screen behavior on.
     */
    public void saveWifiScreen(boolean isWifiScreen){
        editorWifi.clear();
        editorWifi.putBoolean(SAVE_WIFI_SCREEN, isWifiScreen);
        editorWifi.commit();
    }

    //lưu hiển thị power indicator
    public boolean isPowerIndicator(){
        return saveIndicator.getBoolean(SAVE_POWER_INDICATOR, false);//mặc định lần đầu tiên là không hiển thị
    }

    public void savePowerIndicator(boolean isPowerIndicator){
        editorIndicator.clear();
        editorIndicator.putBoolean(SAVE_POWER_INDICATOR, isPowerIndicator);
        editorIndicator.commit();
    }

    //lưu smart charge
    public boolean isSmartCharge(){
        return saveSmartCharge.getBoolean(SAVE_SMART_CHARGE, true);//mặc định lần đầu tiên là bật
    }

    public void saveSmartCharge(boolean isSmartCharge){
        editorSmartCharge.clear();
        editorSmartCharge.putBoolean(SAVE_SMART_CHARGE, isSmartCharge);
        editorSmartCharge.commit();
    }

    //lưu capacity battery
    public int getCapacityBattery(){
        return saveCapacity.getInt(SAVE_CAPACITY_BATTERY, 3000);//mặc định lần đầu tiên là 3000
    }

    /**
     * Stores any int without checking its range.
     */
    public void saveCapacityBattery(int capacity){
        editorCapacity.clear();
        editorCapacity.putInt(SAVE_CAPACITY_BATTERY, capacity);
        editorCapacity.commit();
    }
}
