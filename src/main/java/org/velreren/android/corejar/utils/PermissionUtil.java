package org.velreren.android.corejar.utils;

public class PermissionUtil {
}
