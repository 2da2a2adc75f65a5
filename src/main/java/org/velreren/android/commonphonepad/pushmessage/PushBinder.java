/*
 * Binder that a same-process client gets from bindService so it can reach the PushMessageService
 * instance through getService(). Any transaction sent through onTransact gets the same answer: the
 * first int of the request echoed back, followed by the stored openudid preference, or null when
 * none is saved.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.os.Binder;
import android.os.Parcel;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 在bindService时可通过该Binder获取到Service实例
 */
public class PushBinder extends Binder{
		
	/**
	 * Service 实例
	 */
	final PushMessageService service;
	
	/**
	 * 
	 * @param service Service 实例
	 */
	public PushBinder(PushMessageService service){
		this.service = service;
	}
	
	/**
	 * 返回Service实例
	 * @return PushMessageService
	 */
	public PushMessageService getService(){
		return this.service;
	}

	/**
	 * 回写请求中的整数以及保存的 openudid
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		// A caller must read the reply in this order, int first and then the string.
		reply.writeInt(data.readInt());
		reply.writeString(SharedPreferencesFactory.get(service, "openudid", null));
		return true;
	}

}
