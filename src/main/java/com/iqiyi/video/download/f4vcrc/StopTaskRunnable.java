/*
 * Stops the native task held by an OfflineAdDownloadTask. When that holder also has a creator, the
 * task is destroyed and the field cleared; with no creator it is stopped but kept.
 */
package com.iqiyi.video.download.f4vcrc;

class StopTaskRunnable implements Runnable {

    final OfflineAdDownloadTask holder;

    StopTaskRunnable(OfflineAdDownloadTask owner) {
        holder = owner;
    }

    @Override
    public void run() {
        if (holder.task != null) {
            holder.task.Stop();

            if (holder.creator != null) {
                holder.creator.DestroryTask(holder.task);
                holder.task = null;
            }
        }
    }

}
