package org.velreren.basecore.card.video;

/**
 * Player that plays a video inside a card list.
 */
public interface ICardVideoController {
    String getAlbumId();

    int getPlayerState();

    void pause();

    void resume();

    /**
     * Plays the episode tvId of albumId in container, the player area of the row at position
     * shown by holder.
     */
    void attach(org.velreren.basecore.card.view.AbstractCardModel.ViewHolder holder, android.view.ViewGroup container,
            int position, String albumId, String tvId);
}
