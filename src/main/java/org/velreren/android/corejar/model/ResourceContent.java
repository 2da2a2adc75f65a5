package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ResourceContent implements Serializable {

}
