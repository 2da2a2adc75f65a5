// Stand-in for the plugin framework's proxy environment: no plugin is ever loaded.
package org.velreren.plugin.manager;

public class ProxyEnvironmentNew {
}
