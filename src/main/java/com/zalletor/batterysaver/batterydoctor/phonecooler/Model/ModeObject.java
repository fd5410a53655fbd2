/*
 * Holds one stored mode as a Realm record: a title and detail text, brightness and timeout values,
 * vibrate, Wi-Fi and sync flags, and a selection flag. Realm persists the private fields, and the
 * id is the primary key, so records are told apart by id. Each accessor reads or writes one field
 * with no checks.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ModeObject extends RealmObject{
    /**
     * As the primary key, each record in the Realm must have its own id.
     */
    @PrimaryKey
    private int id;
    private String tittle;
    private String detail;
    private int brightness;
    private int timeOut;
    private boolean isVibrate;
    private boolean isWifi;
    private boolean isSync;
    private boolean isSelection;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads records, so
     * this stays even though it sets nothing.
     */
    public ModeObject() {
    }

    /**
     * Fills every field at once; brightness and timeOut are stored as given, with no range check.
     */
    public ModeObject(int id, String tittle, String detail, int brightness, int timeOut, boolean isVibrate, boolean isWifi, boolean isSync, boolean isSelection) {
        this.id = id;
        this.tittle = tittle;
        this.detail = detail;
        this.brightness = brightness;
        this.timeOut = timeOut;
        this.isVibrate = isVibrate;
        this.isWifi = isWifi;
        this.isSync = isSync;
        this.isSelection = isSelection;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
