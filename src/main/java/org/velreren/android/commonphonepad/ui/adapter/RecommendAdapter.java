/*
 * Shows the rec_albums of a ViewObject as image cells. setData swaps in the list, and getView
 * inflates a cell, binds the card, and fills its image from the memory cache or the shared image
 * cache manager. When both miss, it shows a default drawable and starts a background load. setData
 * must run before getView, since it sets the resources that getView uses.
 */
package org.velreren.android.commonphonepad.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import hessian.ViewObject;
import hessian._A;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.commonphonepad.task.CardAdapter2;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.CrcLogTag;
import org.velreren.basecore.imageloader.AdVisibilityListener;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class RecommendAdapter extends CardAdapter2
{
    
    private List<_A> albums;
    private Resources resources;
    
    public RecommendAdapter(Activity act, int reff) {
        super(act,null);
        imageCache = new AdVisibilityListener<String, Bitmap>(reff);
        albums = new ArrayList();
    }
    
    /**
     * Returns the album at i, or null when the list is empty or null; an index past the end
     * throws.
     */
    public _A getBitmapSize(int i) {
        if (StringUtils.isEmptyList(albums))
            return null;
        return albums.get(i);
    }
    
    public boolean setData(Object... data) {
        resources = activity.getResources();
        // Empty data clears the list, so getCount gives 0; a null ViewObject leaves the current
        // list in place. Every path returns false.
        if (StringUtils.isEmptyArray(data)) {
            albums = null;
        } else {
            viewObject = (ViewObject) data[0];
            if (viewObject != null) {
                albums = viewObject.rec_albums;
                return false;
            }
        }
        return false;
    }
    
    @Override
    public int getCount() {
        if (StringUtils.isEmptyList(albums))
            return 0;
        return albums.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getBitmapSize(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup vg) {
        
        if (view == null) {
            view = UIUtils.inflateView(activity,
                    qiyi.R.layout.ipad_card_ad_detail_recommend, null);
        }
        
        _A albumInfo = getBitmapSize(position);
        
        ImageView img = (ImageView) view.findViewById(qiyi.R.id.ad_img);
        
        // Each cell's image is sized to the placeholder size, with 1-pixel padding, and stretched
        // to fit.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(getPlaceholderSize().getWidth(), getPlaceholderSize().getHeight());
        img.setPadding(1,1,1,1);
        img.setLayoutParams(imgParams);
        img.setAdjustViewBounds(true);
        img.setScaleType(ScaleType.FIT_XY);
        // A missing album shows the default image with no tag and skips card binding.
        if (albumInfo == null) {
            img.setTag(null);
            img.setImageDrawable(resources.getDrawable(qiyi.R.drawable.ad_default));
            return view;
        }
        
        bindCardView(view, albumInfo);
        
        if (img != null) {
            img.setTag(albumInfo._img);
            // The memory cache is checked first, then the shared image cache manager; a load task
            // starts only when both miss.
            Bitmap bitmap = imageCache.get(albumInfo._img);
            if (bitmap == null)
                bitmap = QYVideoLib.mImageCacheManager.getBitmap(albumInfo._img);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            } else {
                img.setImageDrawable(resources.getDrawable(qiyi.R.drawable.ad_default));
                CrcLogTag task = new CrcLogTag(activity, null, img, imageCache);
                task.setCacheEnabled(true);
                task.execute(new Object[] { albumInfo._img, 0 });
            }
        }
        
        // The row carries its album, and also its image view under the adimage key.
        view.setTag(albumInfo);
        view.setTag(qiyi.R.id.adimage, img);
        return view;
    }
    
}
