/*
 * Serializable user summary; isVerified is a String rather than a boolean, while verifyType is an
 * int that defaults to 0.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class UserBrief implements Serializable {
    public String uid;
    public String name;
    public String profileUrl;
    public String iconUrl;
    /** "1" when the user is verified. */
    public String isVerified;
    public int verifyType;
}
