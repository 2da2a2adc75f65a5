/*
 * Binder handed out by PluginBootHelpService. Each IPluginBootHelper call is forwarded to the
 * PluginBootController singleton along with the service's application context, and beans are
 * passed on as received.
 */
package org.velreren.android.plugin.ipc;

class PluginBootHelperBinder extends IPluginBootHelper.Stub {
    /**
     * Used only for its application context, which is read fresh on every call rather than stored
     * at construction.
     */
    final PluginBootHelpService service;

    PluginBootHelperBinder(PluginBootHelpService pluginBootHelpService) {
        this.service = pluginBootHelpService;
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void bindIpcService() {
        // Calls from another process run on a binder thread and are forwarded on that same thread.
        PluginBootController.getInstance().bindIpcService(this.service.getApplicationContext());
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void unbindIpcService() {
        PluginBootController.getInstance().unbindIpcService(this.service.getApplicationContext());
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void quitIpcService() {
        PluginBootController.getInstance().quitIpcService(this.service.getApplicationContext());
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void startPlugin(IPCBean iPCBean) {
        // This binder adds no checks, so a null bean reaches the controller as null.
        PluginBootController.getInstance().startPlugin(this.service.getApplicationContext(), iPCBean);
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void preloadPlugin(IPCBean iPCBean) {
        PluginBootController.getInstance().preloadPlugin(this.service.getApplicationContext(), iPCBean);
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void notifyLogin(IPCBean iPCBean) {
        PluginBootController.getInstance().notifyLogin(this.service.getApplicationContext(), iPCBean);
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void notifyLogout(IPCBean iPCBean) {
        PluginBootController.getInstance().notifyLogout(this.service.getApplicationContext(), iPCBean);
    }

    @Override // org.velreren.android.plugin.ipc.IPluginBootHelper
    public void stopPluginService(IPCBean iPCBean) {
        PluginBootController.getInstance().stopPluginService(this.service.getApplicationContext(), iPCBean);
    }
}
