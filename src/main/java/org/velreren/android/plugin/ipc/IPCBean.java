/*
 * Parcelable command passed between the host and plugin processes. The int command holds a
 * PluginCommand ordinal, and getType maps it back. The other fields carry whatever that command
 * needs: the target plugin, an intent, login state, location, a game, share data, and user or
 * appstore data. writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package org.velreren.android.plugin.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.plugin.ipc.IPCDataCenter.IPCData4Appstore;
import org.velreren.android.plugin.ipc.IPCDataCenter.IPCDataUser;

/**
 * A command between the host and a plugin (command is a PluginCommand ordinal) with what the
 * command needs: the plugin, the intent to start, the user, a game, share data.
 */
public class IPCBean implements Parcelable {
    /**
     * Static counter behind the ids of locally created beans. Each process has its own counter, so
     * ids are distinct only among beans made in that process.
     */
    private static int nextId = 1;

    public int id;
    public int command;
    public String pluginId;
    public String packageName;
    public Intent intent;
    public String authCookie;
    public boolean loggedIn;
    public boolean isLogin;
    public String gpsInfo;
    public String locationInfo;
    public Game game;
    public ShareBean shareBean;
    public Bundle shareQQBundle;
    public Intent shareRespIntent;
    public IPCDataUser userInfo;
    public IPCData4Appstore appstoreData;

    public IPCBean() {
        synchronized (IPCBean.class) {
            // Locking on the class lets beans built on different threads take distinct ids.
            id = nextId++;
        }
    }

    /**
     * The command as a PluginCommand; DEFAULT for an unknown number.
     */
    public PluginCommand getType() {
        PluginCommand[] all = PluginCommand.values();
        // The bounds check turns an out-of-range number into DEFAULT. For example, command 99 or
        // -1 gives DEFAULT, while 0 gives the first constant.
        return command >= 0 && command < all.length ? all[command] : PluginCommand.DEFAULT;
    }

    /**
     * Does not call the no-arg constructor, so the sender's id is kept and the local counter is
     * not advanced.
     */
    protected IPCBean(Parcel in) {
        id = in.readInt();
        command = in.readInt();
        pluginId = in.readString();
        packageName = in.readString();
        // Intent objects are rebuilt with the framework class loader. The Serializable fields
        // below are cast back to the types written, and a null that was written comes back as
        // null.
        intent = in.readParcelable(Intent.class.getClassLoader());
        authCookie = in.readString();
        loggedIn = in.readInt() != 0;
        isLogin = in.readInt() != 0;
        gpsInfo = in.readString();
        locationInfo = in.readString();
        game = (Game) in.readSerializable();
        shareBean = (ShareBean) in.readSerializable();
        shareQQBundle = in.readBundle(getClass().getClassLoader());
        shareRespIntent = in.readParcelable(Intent.class.getClassLoader());
        userInfo = (IPCDataUser) in.readSerializable();
        appstoreData = (IPCData4Appstore) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format. Adding, removing or reordering a field in only one of
        // the two methods shifts every field read after it.
        dest.writeInt(id);
        dest.writeInt(command);
        dest.writeString(pluginId);
        dest.writeString(packageName);
        dest.writeParcelable(intent, flags);
        dest.writeString(authCookie);
        dest.writeInt(loggedIn ? 1 : 0);
        dest.writeInt(isLogin ? 1 : 0);
        dest.writeString(gpsInfo);
        dest.writeString(locationInfo);
        dest.writeSerializable(game);
        dest.writeSerializable(shareBean);
        dest.writeBundle(shareQQBundle);
        dest.writeParcelable(shareRespIntent, flags);
        dest.writeSerializable(userInfo);
        dest.writeSerializable(appstoreData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IPCBean> CREATOR = new Creator<IPCBean>() {
        @Override
        public IPCBean createFromParcel(Parcel in) {
            return new IPCBean(in);
        }

        @Override
        public IPCBean[] newArray(int size) {
            return new IPCBean[size];
        }
    };
}
