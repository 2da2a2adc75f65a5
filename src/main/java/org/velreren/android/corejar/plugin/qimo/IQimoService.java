package org.velreren.android.corejar.plugin.qimo;

public interface IQimoService {
    class KPGItem {
    }

    class QimoVideoListItem {
    }
}
