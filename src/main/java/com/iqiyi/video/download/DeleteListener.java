/*
 * Reacts to a finished delete by dispatching a DELETE operation for the items on the downloader,
 * then posting message code 6 with the same list to the downloader's handler.
 */
package com.iqiyi.video.download;

import android.os.Message;

import java.util.List;

class DeleteListener implements OperationListener
{
	final QiyiDownloader downloader;
	
  DeleteListener(QiyiDownloader downloader)
  {
    this.downloader = downloader;
  }
  
  @Override
  public void onComplete(List items)
  {
    // The DELETE dispatch runs before the handler message is posted, so the handler sees the items
    // after it.
    this.downloader.dispatchOperation(items, OperationType.DELETE, null);
    
    Message msg = this.downloader.handler.obtainMessage(6);
    msg.obj = items;
    this.downloader.handler.sendMessage(msg);
  }
}
