/*
 * parseList turns a category response into one CategoryItem per channel object, each with its
 * sub-categories; it never returns null, and it never leaves categoryExts null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A channel as the category list gives it: the channel node and its sub-categories.
 */
public class CategoryItem extends CategoryNode implements Serializable {

    /** The channel's sub-categories. */
    public List<CategoryExt> categoryExts;

    /**
     * Reads the category list response: {"categories":[{"id","name","cats":[{"id","name","has_toplist"}]}]}.
     * A null or malformed response gives an empty list.
     */
    public static List<CategoryItem> parseList(JSONObject response) {
        List<CategoryItem> list = new ArrayList<CategoryItem>();
        JSONArray categories = response == null ? null : response.optJSONArray("categories");
        if (categories == null) {
            return list;
        }
        for (int i = 0; i < categories.length(); i++) {
            // An entry that is not a JSON object is skipped, so the result can be shorter than the
            // array.
            JSONObject jo = categories.optJSONObject(i);
            if (jo == null) {
                continue;
            }
            CategoryItem item = new CategoryItem();
            // A missing id gives -1, so mCategoryId becomes "-1".
            item._id = jo.optInt("id", -1);
            item.mCategoryId = String.valueOf(item._id);
            item.mCategoryName = jo.optString("name", "");
            item.categoryExts = new ArrayList<CategoryExt>();
            JSONArray cats = jo.optJSONArray("cats");
            // Without a "cats" array the loop does not run and categoryExts stays an empty list.
            for (int j = 0; cats != null && j < cats.length(); j++) {
                JSONObject cj = cats.optJSONObject(j);
                if (cj == null) {
                    continue;
                }
                // The name is passed to the constructor and also copied into catName.
                CategoryExt ext = new CategoryExt(cj.optString("id", ""), cj.optString("name", ""));
                ext.catName = cj.optString("name", "");
                // Only has_toplist equal to 1 sets the flag; a missing value or any other number
                // leaves it false.
                ext.hasToplist = cj.optInt("has_toplist", 0) == 1;
                item.categoryExts.add(ext);
            }
            list.add(item);
        }
        return list;
    }
}
