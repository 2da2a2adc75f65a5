package org.velreren.android.corejar.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public static class LoginResponse implements Serializable {
    }

    public enum Status {
    }
}
