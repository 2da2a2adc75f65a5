package org.velreren.android.corejar.plugin.qimo;

import java.io.Serializable;
import java.util.List;

/**
 * The TV-casting ("qimo") plugin's service as the app sees it: its messages (KPG items) and
 * the types and callbacks of its device and playback calls.
 */
public interface IQimoService {

    /** A message of the casting service (a show or offer sent to the TV side). */
    class KPGItem implements Serializable {
        public String advid;
        public String title;
        public String image;
        public String url;
        /** Message type as text; "" for none. */
        public String type;
        public String track;
        /** Valid period as text (ms); "" for none. */
        public String period;
        public Long receivedTimestamp;
        public boolean showRedDot;
    }

    /** One video of a list pushed to the TV. */
    class QimoVideoListItem implements Serializable {
        public String albumId;
        public String tvId;
        public String title;
        public String image;
        public int order;
    }

    /** A device the phone can cast to. */
    class QimoDevicesDesc implements Serializable {
        public String uuid;
        public String name;
        public int type;
        public boolean connected;
    }

    /** The video that plays on the connected device. */
    class QimoVideoDesc implements Serializable {
        public String albumId;
        public String tvId;
        public String title;
        public int state;
        public int position;
        public int duration;
    }

    interface ResultListener {
        void onResult(boolean success);
    }

    interface ConnectDeviceListener {
        void onResult(boolean success);
    }

    interface PushListener {
        void onResult(boolean success);
    }

    interface PositionListener {
        void onResult(boolean success, int position);
    }

    interface SetVolumeListener {
        void onSetVolumeDone(boolean success);
    }

    interface SkipListener {
        void onSkipResult(boolean skipBegin, boolean skipEnd);
    }

    /** The number of messages. */
    int getKpgCount();

    /** Up to max messages, newest first. */
    List<KPGItem> getKpgItems(int max);

    int getKpgUnreadCount();

    int getKpgMessageCount();

    List<KPGItem> getKpgMessages(int max);

    /** Reloads the messages from the plugin. */
    void refreshKpgData();
}
