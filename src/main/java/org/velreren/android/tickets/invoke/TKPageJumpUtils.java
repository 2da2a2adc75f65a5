package org.velreren.android.tickets.invoke;

public class TKPageJumpUtils {
}
