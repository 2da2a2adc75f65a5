package com.velreren.video.res;

public class StringRes {
}
