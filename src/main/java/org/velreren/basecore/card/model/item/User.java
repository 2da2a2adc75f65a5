package org.velreren.basecore.card.model.item;

public class User implements java.io.Serializable {
}
