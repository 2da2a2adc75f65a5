package org.velreren.basecore.imageloader;

public class ImageLoader {
}
