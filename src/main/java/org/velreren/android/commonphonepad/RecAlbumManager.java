/*
 * Singleton that holds one ViewObject and a position, and fills that object's recommended album
 * list when it is set. setViewObject stores the object and calls fillRecAlbums, which builds a
 * card map and takes the album ids of card 0. It then looks each id up in the object's albumArray,
 * unwrapping _S entries to their _a field.
 */
package org.velreren.android.commonphonepad;

import hessian.ViewObject;
import hessian._A;
import hessian._S;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velreren.video.cardview.builder.CardBuilder2;
import org.velreren.android.corejar.model.Card;
import org.velreren.basecore.utils.StringUtils;

public class RecAlbumManager {
    private static RecAlbumManager INSTANCE = new RecAlbumManager();

    private int position;
    private ViewObject viewObject = null;

    private RecAlbumManager() {
    }

    /**
     * A null object or an empty albumIdList gives an empty map rather than null, so the caller can
     * test the map without a null check.
     */
    private Map<Integer, Card> buildCardMap(ViewObject viewObject, boolean isPage) {
        Map<Integer, Card> cardMap = new HashMap<Integer, Card>();
        if (viewObject == null || StringUtils.isEmptyList(viewObject.albumIdList)) {
            return cardMap;
        }

        cardMap = CardBuilder2.buildCardMapFull(viewObject);
        return cardMap;
    }

    public static RecAlbumManager getInstance() {
        return INSTANCE;
    }

    private void fillRecAlbums() {
        if (viewObject == null) {
            return;
        }
        Map<Integer, Card> cardMap = buildCardMap(viewObject, false);
        List<String> ids = new ArrayList<String>();
        Map<String, Object> artistMap = new HashMap<String, Object>();

        // Only card 0 contributes ids. If that card is absent, ids stays empty and rec_albums ends
        // up as an empty list.
        if (!StringUtils.isEmptyMap(cardMap) && cardMap.get(Integer.valueOf(0)) != null) {
            ids.addAll(cardMap.get(Integer.valueOf(0)).albumIdList);
        }

        if (!StringUtils.isEmptyMap(viewObject.albumArray)) {
            artistMap.putAll(viewObject.albumArray);
        }

        // The list is built only when StringUtils reports it empty, so an already filled
        // rec_albums is kept as is.
        if (StringUtils.isEmptyArray(viewObject.rec_albums)) {
            viewObject.rec_albums = new ArrayList<_A>();
            for (int j = 0, len = ids.size(); j < len; j++) {
                // A non-numeric id becomes -1 and is looked up as "-1". Any id with no entry
                // yields null, which is added anyway, so rec_albums keeps one slot per id.
                int bid = StringUtils.toInt(ids.get(j), -1);
                Object obj = artistMap.get(String.valueOf(bid));
                if (obj instanceof _S) {
                    _S fi = (_S) obj;
                    viewObject.rec_albums.add(fi._a);
                } else {
                    viewObject.rec_albums.add((_A) obj);
                }
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Filling happens on every set. Passing null stores null and skips filling.
     */
    public void setViewObject(ViewObject viewObject) {
        this.viewObject = viewObject;
        fillRecAlbums();
    }

    public ViewObject getViewObject() {
        return viewObject;
    }

    public int getPosition() {
        return position;
    }
}
