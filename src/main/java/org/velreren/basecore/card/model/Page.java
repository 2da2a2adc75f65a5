package org.velreren.basecore.card.model;

public class Page implements java.io.Serializable {
}
