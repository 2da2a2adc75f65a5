/*
 * Looks up Android resource IDs by name and type through one shared Resources object and package
 * name, which init stores once. Each typed getter passes a type string to getResourceId, which
 * returns -1 until init has run or when the name is empty. The drawable and string getters replace
 * an empty name with a fixed name instead, so they reach the lookup.
 */
package org.velreren.basecore.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * 按资源名称和类型查找资源ID的工具类，未初始化或名称为空时返回-1
 */
public class ResourcesTool {
	private static Object sInitLock = new Object();
	static Resources mResources;
	static String mPackageName;
	
	static final String DRAWABLE = "drawable";
	static final String ANIM = "anim";
	static final String ATTR = "attr";
	static final String COLOR = "color";
	static final String ID  = "id";
	static final String LAYOUT = "layout";
	static final String RAW = "raw";
	static final String STRING = "string";
	static final String STYLE = "style";
	
	
	public static void init(Context context) {
		synchronized (sInitLock) {
			// Only the first call fills both fields; later calls keep the values from the first
			// context.
			if(mResources == null && TextUtils.isEmpty(mPackageName)){
				mPackageName = context.getPackageName();
				mResources = context.getResources();
			}
		}
	}
	
	public static int getResourceForAnim(String resourceName) {
		return getResourceId(resourceName, ANIM);
	}
	
	public static int getResourceForAttr(String resourceName){
		return getResourceId(resourceName, ATTR);
	}

	private static int getResourceId(String resourceName, String resourceType) {
		if (mResources != null && !TextUtils.isEmpty(resourceName)) {
			// getIdentifier returns 0 when nothing matches, so callers may get 0 as well as -1.
			return mResources.getIdentifier(resourceName, resourceType, mPackageName);
		} else {
			return -1;
		}
	}
	
	public static int getResourceIdForColor(String resourceName){
		return getResourceId(resourceName, COLOR);
	}
	
	public static int getResourceIdForDrawable(String name) {
		if(TextUtils.isEmpty(name)){
			// With this name an empty input yields this drawable's ID, not -1, when the resource
			// exists.
			name = "default_empty_drawable_transparent";
		}
		return getResourceId(name, DRAWABLE);
	}
	
	public static int getResourceIdForID(String resourceName){
		return getResourceId(resourceName, ID);
	}
	
	public static int getResourceIdForLayout(String resourceName){
		return getResourceId(resourceName, LAYOUT);
	}
	
	public static int getResourceIdForRaw(String resourceName){
		return getResourceId(resourceName, RAW);
	}
	
	public static int getResourceIdForString(String resourceName){
		String name = resourceName;
		if(TextUtils.isEmpty(name)){
			name = "emptey_string_res";
		}
		return getResourceId(name, STRING);
	}
	
	public static int getResourceIdForStyle(String resourceName){
		return getResourceId(resourceName, STYLE);
	}

}
