// Stand-in for the plugin framework's resource lookup; looks names up in the host package.
package org.velreren.pluginlibrary.utils;

public class ResourcesToolForPlugin {
}
