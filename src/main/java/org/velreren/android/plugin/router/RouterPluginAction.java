package org.velreren.android.plugin.router;

public class RouterPluginAction {
}
