package org.velreren.android.corejar.model;

/**
 * Login state of the user. UserDbAdapter stores the ordinal.
 */
public enum UserStatus {
    LOGOUT,
    LOGIN,
    LOGOUT_FROMUSER
}
