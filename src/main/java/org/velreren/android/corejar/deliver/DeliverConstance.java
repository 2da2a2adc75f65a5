package org.velreren.android.corejar.deliver;

/**
 * 投递（统计）常量
 */
public class DeliverConstance {

    /** 主界面是否已初始化，"1" 表示已初始化 */
    public static String inited = "0";
}
