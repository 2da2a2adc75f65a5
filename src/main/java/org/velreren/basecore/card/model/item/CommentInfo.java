package org.velreren.basecore.card.model.item;

public class CommentInfo implements java.io.Serializable {
}
