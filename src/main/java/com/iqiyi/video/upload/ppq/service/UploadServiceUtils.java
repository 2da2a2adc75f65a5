/*
 * Keeps one static IUploadService reference, set with setService and cleared with clearService,
 * and offers static shortcuts that forward to it. Each forwarder does nothing, or returns null,
 * while no service is set. A RemoteException is logged rather than passed on, except in
 * startUpload, which logs and rethrows so the caller learns that the start failed.
 */
package com.iqiyi.video.upload.ppq.service;

import android.os.RemoteException;

import org.velreren.android.corejar.log.Logger;

import java.util.List;

public class UploadServiceUtils
{
	/**
	 * Static, so one service per process, and null until setService is called.
	 */
	private static IUploadService service;

	public static void clearService()
	{
		service = null;
	}

	public static void setService(IUploadService service)
	{
		UploadServiceUtils.service = service;
	}

	public static void pauseTask(String taskId)
	{
		try {
			if (null != service) {
				service.pauseTask(taskId);
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
	}

	public static void startUpload(String executorId, String taskId,
			boolean isMaxPriority) throws RemoteException
	{
		try {
			if (null != service) {
				service.startUpload(executorId, taskId, isMaxPriority);
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
			throw e;
		}
	}

	public static void setTaskEnabled(String cacheId, boolean enable)
	{
		try {
			if (null != service) {
				service.setTaskEnabled(cacheId, enable);
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
	}

	public static String getCurrentTaskId()
	{
		// Returns null both when no service is set and when the remote call fails, so callers
		// cannot tell these cases apart from a null task id.
		try {
			if (null != service) {
				return service.getCurrentTaskId();
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
		return null;
	}

	public static void deleteTask(String taskId)
	{
		try {
			if (null != service) {
				service.deleteTask(taskId);
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
	}

	public static void clearAll()
	{
		try {
			if (null != service) {
				service.clearAll();
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
	}

	public static void addTask(String taskId)
	{
		try {
			if (null != service) {
				service.addTask(taskId);
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
	}

	public static List<String> getFinishedTasks()
	{
		// A null result can mean no service, a failed call, or a null list from the service. An
		// empty list means the service answered with no tasks.
		try {
			if (null != service) {
				return service.getFinishedTasks();
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
		return null;
	}

	public static void retryTask(String taskId)
	{
		try {
			if (null != service) {
				service.retryTask(taskId);
			}
		} catch (RemoteException e) {
			Logger.logError("UploadServiceUtils", "error", e);
		}
	}
}
