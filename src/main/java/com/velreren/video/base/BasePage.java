package com.velreren.video.base;

public abstract class BasePage {
}
