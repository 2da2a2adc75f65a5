/*
 * Pingback kinds, each carrying a fixed numeric id from 101 to 103.
 */
package org.velreren.android.video.controllerlayer;

/*
 * pingback 数据的类型及其 id
 */
public enum PingbackType
{
    AD(101), PUSH_MSG(102), NEWAD(103);

    public int value = 0;

    private PingbackType(int value)
    {
        this.value = value;
    }
}
