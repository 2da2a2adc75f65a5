package org.velreren.android.plugin.paopao;

public class PaoPaoUtils {
}
