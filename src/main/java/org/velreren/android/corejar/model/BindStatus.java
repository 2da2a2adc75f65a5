package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * Answer of the account bind check: its code ("A00000" is success) and the bind settings.
 */
public class BindStatus implements Serializable {

    public String code;

    public String bindType = "";

    public String acceptNotice;

    public String chooseContent;

    public String privilegeContent;
}
