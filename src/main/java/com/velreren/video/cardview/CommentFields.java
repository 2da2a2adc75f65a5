package com.velreren.video.cardview;

public class CommentFields {
}
