/*
 * Keeps the comment pages in order and flattens them into rows by asking the data source for each
 * page's rows. Every change to the pages (first page, inserted page, replaced pages) ends in a
 * full rebuild of all rows, except updateItems with rebuild false. Each row remembers the page it
 * came from, and getView binds the row with that page.
 */
package com.velreren.video.cardview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velreren.video.cardview.base.CardViewHolder;
import com.velreren.video.cardview.event.ListDataSource;
import com.velreren.video.cardview.model.CardItem;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list: the rows the data source makes of each page, pages in order.
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Source of the rows of each page; when it is null every page yields no rows, so the list
     * stays empty.
     */
    private final ListDataSource dataSource;

    private final List<CardItem> items = new ArrayList<CardItem>();

    private final List<ViewObject> pages = new ArrayList<ViewObject>();

    /**
     * Kept parallel to items: same size, and entry i is the page that row i was built from, which
     * getView passes to bindData.
     */
    private final List<ViewObject> itemPages = new ArrayList<ViewObject>();

    public CommentAdapter(ListDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Takes the first page; true when it has comments to show.
     */
    public boolean checkContent(ViewObject viewObject) {
        pages.clear();
        if (viewObject != null) {
            pages.add(viewObject);
        }
        rebuild();
        return !items.isEmpty();
    }

    /**
     * Puts a page (a locally posted comment) at position index among the pages.
     */
    public void insertItem(ViewObject viewObject, int index) {
        if (viewObject == null) {
            return;
        }
        // The index is clamped into 0..pages.size(); with 2 pages, index 5 appends at 2 and index
        // -1 inserts at 0.
        pages.add(Math.max(0, Math.min(index, pages.size())), viewObject);
        rebuild();
    }

    /**
     * Replaces the pages; rebuild makes the rows again.
     */
    public void updateItems(List<ViewObject> viewObjects, boolean rebuild) {
        pages.clear();
        if (viewObjects != null) {
            pages.addAll(viewObjects);
        }
        // With rebuild false the rows still come from the old pages, so getCount and getView show
        // them until a later rebuild.
        if (rebuild) {
            rebuild();
        }
    }

    private void rebuild() {
        items.clear();
        itemPages.clear();
        for (ViewObject page : pages) {
            List<CardItem> rows = dataSource == null ? null : dataSource.createItems(page);
            if (rows != null) {
                items.addAll(rows);
                for (int i = 0; i < rows.size(); i++) {
                    itemPages.add(page);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CardItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardItem item = items.get(position);
        // A new view is made on every call; convertView is not reused.
        View view = item.createView(parent.getContext());
        item.bindData(item.cardData, itemPages.get(position));
        item.bindView(view, new CardViewHolder());
        return view;
    }
}
