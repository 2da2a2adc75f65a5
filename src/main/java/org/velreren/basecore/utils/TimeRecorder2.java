package org.velreren.basecore.utils;

public class TimeRecorder2 {
}
