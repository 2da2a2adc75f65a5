/*
 * Carries one request or reply through a Parcel between the app and the download service. The int
 * action packs two parts: LOGIC_MASK keeps the top two bits as the logic type, and ACTION_MASK
 * keeps the low thirty bits as the action. The getters only apply these masks. writeToParcel and
 * the private Parcel constructor write and read every field in one fixed order, and the two must
 * stay matched. The object fields go through writeValue and readValue, so each must hold a type
 * that Parcel can write.
 */
package org.velreren.android.corejar.model.autodownload;

import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.basecore.card.model.item._B;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A message between the app and the download service (over IDownloadAidl). The action code
 * holds the logic type in its top two bits (0x40000000 video, 0xC0000000 public) and the
 * action below them; the fields carry the arguments and, in a reply, the results.
 */
public class DownloadMessage implements Parcelable {

    /**
     * Worked example: action 0x40000005 masks to logic 0x40000000 and action 5. As an int,
     * 0xC0000000 is negative, so compare the masked value with the constant, never with a positive
     * number.
     */
    public static final int LOGIC_MASK = 0xC0000000;
    public static final int ACTION_MASK = 0x3FFFFFFF;

    /** The automatic-download switch of an album. */
    public static class SwitchInfo implements Serializable {
        public String albumId;
        public boolean isOpen;
    }

    /**
     * Fixed at construction. The no-argument constructor passes 0, so a reply's logic type and
     * action are both 0.
     */
    private final int action;

    public int intValue;
    public long longValue;
    public String strValue1;
    public String strValue2;
    public int intResult;
    public String stringResult;
    public int status;
    public int extractType;

    public DownloadObject videoObject;
    public List<DownloadObject> videoList;
    public List<DownloadObject> downloadList;
    public List<DownloadObject> downloadObjectList;
    public List<_B> blockList;
    public List<Object> objects;
    public Map<String, Object> map;
    public ParamBean paramBean;
    public SwitchInfo switchInfo;

    /** A reply, whose action does not matter. */
    public DownloadMessage() {
        this(0);
    }

    public DownloadMessage(int action) {
        this.action = action;
    }

    /** The logic type, as getLogicType. */
    public int getType() {
        return action & LOGIC_MASK;
    }

    /** The logic type: 0x40000000 for video messages, 0xC0000000 for public ones. */
    public int getLogicType() {
        return action & LOGIC_MASK;
    }

    /** The action within its logic type. */
    public int getActionType() {
        return action & ACTION_MASK;
    }

    /**
     * Returns the same value as getActionType.
     */
    public int getAction() {
        return action & ACTION_MASK;
    }

    /**
     * The unmasked value with both parts together, e.g. 0x40000005.
     */
    public int getCode() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read back at the same position in the Parcel constructor,
        // or every later field is read from the wrong bytes.
        dest.writeInt(action);
        dest.writeInt(intValue);
        dest.writeLong(longValue);
        dest.writeString(strValue1);
        dest.writeString(strValue2);
        dest.writeInt(intResult);
        dest.writeString(stringResult);
        dest.writeInt(status);
        dest.writeInt(extractType);
        // writeValue accepts null and readValue returns it as null, so unset object fields come
        // back as null.
        dest.writeValue(videoObject);
        dest.writeValue(videoList);
        dest.writeValue(downloadList);
        dest.writeValue(downloadObjectList);
        dest.writeValue(blockList);
        dest.writeValue(objects);
        dest.writeValue(map);
        dest.writeValue(paramBean);
        dest.writeValue(switchInfo);
    }

    @SuppressWarnings("unchecked")
    private DownloadMessage(Parcel in) {
        // This class's loader is passed so readValue can create app classes such as
        // DownloadObject, ParamBean and SwitchInfo.
        ClassLoader loader = DownloadMessage.class.getClassLoader();
        action = in.readInt();
        intValue = in.readInt();
        longValue = in.readLong();
        strValue1 = in.readString();
        strValue2 = in.readString();
        intResult = in.readInt();
        stringResult = in.readString();
        status = in.readInt();
        extractType = in.readInt();
        videoObject = (DownloadObject) in.readValue(loader);
        // These casts are unchecked. A list whose elements are of another type is not detected
        // here, only where an element is used.
        videoList = (List<DownloadObject>) in.readValue(loader);
        downloadList = (List<DownloadObject>) in.readValue(loader);
        downloadObjectList = (List<DownloadObject>) in.readValue(loader);
        blockList = (List<_B>) in.readValue(loader);
        objects = (List<Object>) in.readValue(loader);
        map = (Map<String, Object>) in.readValue(loader);
        paramBean = (ParamBean) in.readValue(loader);
        switchInfo = (SwitchInfo) in.readValue(loader);
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild a message from a Parcel.
     */
    public static final Parcelable.Creator<DownloadMessage> CREATOR = new Parcelable.Creator<DownloadMessage>() {
        @Override
        public DownloadMessage createFromParcel(Parcel in) {
            return new DownloadMessage(in);
        }

        @Override
        public DownloadMessage[] newArray(int size) {
            return new DownloadMessage[size];
        }
    };

    @Override
    public String toString() {
        // Prints the logic type in hex, e.g. "logic=c0000000, action=3".
        return "DownloadMessage{logic=" + Integer.toHexString(getLogicType()) + ", action=" + getActionType() + "}";
    }
}
