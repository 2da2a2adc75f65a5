package com.velreren.android.comment;

/**
 * What a comment is about: a video or a topic.
 */
public enum CommentType {
    VIDEO, TOPIC
}
