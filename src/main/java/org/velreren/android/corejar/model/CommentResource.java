/*
 * Holds a comment's text and a status, both as plain strings.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class CommentResource implements Serializable {
    public String commentText;
    public String status;

}
