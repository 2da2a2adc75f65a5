package org.velreren.basecore.algorithm;

public class AESAlgorithm {
}
