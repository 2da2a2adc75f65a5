package org.velreren.android.corejar.model;

/**
 * Player setting to apply (command 4293).
 */
public class PlayerSettingParam {
}
