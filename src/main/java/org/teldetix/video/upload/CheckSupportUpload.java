package org.teldetix.video.upload;

public class CheckSupportUpload {
}
