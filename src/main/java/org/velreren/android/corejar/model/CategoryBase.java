package org.velreren.android.corejar.model;

import java.io.Serializable;

public class CategoryBase extends CategoryNode implements Serializable {

}
