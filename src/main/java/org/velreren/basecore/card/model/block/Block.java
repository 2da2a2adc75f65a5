package org.velreren.basecore.card.model.block;

public class Block implements java.io.Serializable {
}
