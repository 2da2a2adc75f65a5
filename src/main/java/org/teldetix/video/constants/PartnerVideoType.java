package org.teldetix.video.constants;

public class PartnerVideoType {
}
