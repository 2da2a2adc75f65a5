package org.velreren.basecore.utils.params;

/**
 * Builds the common parameters appended to request URLs; QYVideoLib holds the one in use.
 */
public interface IUrlCommonParameterBuilder {
}
