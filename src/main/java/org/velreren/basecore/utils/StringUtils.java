package org.velreren.basecore.utils;

public class StringUtils {
}
