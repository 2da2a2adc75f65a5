package org.velreren.android.corejar.utils;

/**
 * Supplies the service_filter and service_sort values that request URLs carry when one is set
 * (UrlAppendCommonParamTool.sIGetServiceFilter).
 */
public interface IGetServiceFilter {

	String getServiceFilterStr();

	String getServiceSortStr();
}
