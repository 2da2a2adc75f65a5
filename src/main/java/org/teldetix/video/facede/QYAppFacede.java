package org.teldetix.video.facede;

public class QYAppFacede {
}
