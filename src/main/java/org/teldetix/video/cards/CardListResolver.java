package org.teldetix.video.cards;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.cardcache.VideoContentPageDataMgr;
import org.velreren.basecore.card.CardInternalNameEnum;

/**
 * Picks the cards to load again for a page that already has data: after switching episodes within
 * the album (fromSource 1) the detail, comment and like cards change; any other start reloads all.
 */
public class CardListResolver {
    public static List<CardInternalNameEnum> resolveCards(VideoContentPageDataMgr loader, int fromSource) {
        List<CardInternalNameEnum> cards = new ArrayList<CardInternalNameEnum>();
        if (loader == null || fromSource != 1) {
            cards.add(CardInternalNameEnum.all_card);
            return cards;
        }
        cards.add(CardInternalNameEnum.play_detail);
        cards.add(CardInternalNameEnum.play_comment);
        cards.add(CardInternalNameEnum.play_like);
        return cards;
    }
}
