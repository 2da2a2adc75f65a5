/*
 * Carries a data string from a plugin to the host, together with a host-side PlayerCallback that
 * waits for it. Only the string is parcelled, so a copy rebuilt on the other side of a Binder call
 * keeps the data but loses the callback. CREATOR and the Parcel constructor rebuild instances from
 * what writeToParcel wrote.
 */
package org.velreren.android.plugin.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.android.corejar.model.PlayerCallback;

/**
 * Data a plugin delivers to the host (data, usually JSON) and, on the host side, the callback
 * that waits for it. Only the data crosses processes.
 */
public class PluginDeliverData implements Parcelable {
    private String data;
    /**
     * Marked transient and never written to the Parcel, so every copy made by createFromParcel has
     * a null callback. The callback is only usable on the host object that set it.
     */
    private transient PlayerCallback playerCallback;

    public PluginDeliverData() {
    }

    public PluginDeliverData(String data, PlayerCallback playerCallback) {
        this.data = data;
        this.playerCallback = playerCallback;
    }

    /**
     * Reads exactly what writeToParcel writes, the single data string. The two methods must change
     * together.
     */
    protected PluginDeliverData(Parcel in) {
        data = in.readString();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PluginDeliverData> CREATOR = new Creator<PluginDeliverData>() {
        @Override
        public PluginDeliverData createFromParcel(Parcel in) {
            return new PluginDeliverData(in);
        }

        @Override
        public PluginDeliverData[] newArray(int size) {
            return new PluginDeliverData[size];
        }
    };
}
