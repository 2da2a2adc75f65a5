package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The server's error-code table, kept whole in object_tbl by ObjectCacheDb (saveErrorInfo /
 * getErrorInfo) as a serialized object.
 */
public class ErrorCodeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
