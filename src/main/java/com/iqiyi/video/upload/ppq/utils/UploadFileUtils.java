package com.iqiyi.video.upload.ppq.utils;

public class UploadFileUtils {
}
