package org.teldetix.video.config;

public class ConfigManager {
}
