package org.velreren.android.coreplayer.library;

/**
 * Base of the registries that map a library type id to the .so files it holds.
 */
public class BaseLibraryRegistry {
}
