package com.velreren.video.pages.category;

public class CategoryAnimAnimator {
}
