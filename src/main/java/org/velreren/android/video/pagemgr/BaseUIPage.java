package org.velreren.android.video.pagemgr;

public class BaseUIPage extends android.support.v4.app.Fragment {
}
