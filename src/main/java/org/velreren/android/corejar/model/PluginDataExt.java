package org.velreren.android.corejar.model;

import java.io.Serializable;

public class PluginDataExt implements Serializable {
}
