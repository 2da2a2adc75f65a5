package org.velreren.basecore.card.model;

public class Kvpairs implements java.io.Serializable {
}
