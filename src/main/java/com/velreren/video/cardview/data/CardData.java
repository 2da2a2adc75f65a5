package com.velreren.video.cardview.data;

public class CardData {
}
