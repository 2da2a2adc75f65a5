package org.velreren.android.corejar.thread;

public interface IDataTask {
    abstract class AbsOnAnyTimeCallBack {
        /** The task's result; objs[0] is the response (raw or parsed). */
        public void onPostExecuteCallBack(Object... objs) {
        }

        /** The request failed on the network. */
        public void onNetWorkException(Object... objs) {
        }
    }

    /** Told of each state change of a task, with the task's result where there is one. */
    abstract class OnDataTaskStateChangeListener extends AbsOnAnyTimeCallBack {
        public abstract void onStateChange(int taskState, Object taskCallbackResult);

        @Override
        public void onPostExecuteCallBack(Object... objs) {
            onStateChange(IfaceResultCode.TASK_STATE_SUCCESS, objs == null || objs.length == 0 ? null : objs[0]);
        }

        @Override
        public void onNetWorkException(Object... objs) {
            onStateChange(IfaceResultCode.TASK_STATE_NETWORK_ERROR, null);
        }
    }
}
