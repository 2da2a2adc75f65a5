// Stand-in for the plugin framework's package manager: no plugin is installed.
package org.velreren.pluginlibrary.pm;

public class CMPackageManagerImpl {
}
