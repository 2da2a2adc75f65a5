// Stand-in for the wallet SDK's registry of running requests (com.baidu.wallet.core.beans): not the SDK.
package com.baidu.wallet.core.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BeanManager {
    private static final BeanManager INSTANCE = new BeanManager();
    private final List<BaseBean> beans = new ArrayList<BaseBean>();

    private BeanManager() {
    }

    public static BeanManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addBean(String tag, BaseBean bean) {
        bean.setTag(tag);
        beans.add(bean);
    }

    public synchronized void removeBean(BaseBean bean) {
        if (bean != null) {
            bean.destroyBean();
            beans.remove(bean);
        }
    }

    public synchronized void removeAllBeans(String tag) {
        for (Iterator<BaseBean> it = beans.iterator(); it.hasNext(); ) {
            BaseBean bean = it.next();
            if (tag == null || tag.equals(bean.getTag())) {
                bean.destroyBean();
                it.remove();
            }
        }
    }
}
