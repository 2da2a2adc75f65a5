package com.velreren.android.comment;

/**
 * Comment state of a comment page.
 */
public class CommentController {
}
