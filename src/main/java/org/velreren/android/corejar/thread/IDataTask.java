package org.velreren.android.corejar.thread;

public interface IDataTask {
    abstract class AbsOnAnyTimeCallBack {
    }

    interface OnDataTaskStateChangeListener {
    }
}
