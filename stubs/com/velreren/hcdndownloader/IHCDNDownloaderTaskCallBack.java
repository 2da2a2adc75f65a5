// Stands in for the callback interface of the native HCDN/Cube (P2P) download engine.
package com.velreren.hcdndownloader;

public interface IHCDNDownloaderTaskCallBack {
	void OnComplete(HCDNDownloaderTask task);

	void OnError(HCDNDownloaderTask task, int error);

	void OnProcess(HCDNDownloaderTask task, long total, long pos);

	void OnStartTaskSuccess(HCDNDownloaderTask task);
}
