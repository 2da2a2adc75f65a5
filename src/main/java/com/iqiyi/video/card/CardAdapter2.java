package com.iqiyi.video.card;

public class CardAdapter2 {
}
