package org.velreren.basecore.card.model;

public class Card implements java.io.Serializable {
}
