package com.velreren.video.cardview.model;

public class CardItem {
}
