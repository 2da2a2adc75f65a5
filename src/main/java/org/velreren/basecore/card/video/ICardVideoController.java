package org.velreren.basecore.card.video;

public interface ICardVideoController {
}
