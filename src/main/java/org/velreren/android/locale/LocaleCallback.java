/*
 * The single callback that LocaleModeManager.refresh calls on every registered listener when the
 * area mode changes.
 */
package org.velreren.android.locale;

/**
 * 语言环境切换回调
 */
public interface LocaleCallback {
	void onLocaleChanged();
}
