package com.velreren.video.cardview.base;

public abstract class CardItem {
}
