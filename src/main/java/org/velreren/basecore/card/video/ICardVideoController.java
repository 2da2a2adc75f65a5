package org.velreren.basecore.card.video;

/**
 * Player that plays a video inside a card list.
 */
public interface ICardVideoController {
    String getAlbumId();

    int getPlayerState();

    void pause();

    void resume();
}
