/*
 * Wraps Glide image loading behind one lazily created shared instance obtained from ins(). Callers
 * load a URL into an ImageView with an optional placeholder and listener, and can cancel a view's
 * pending load or clear Glide's caches.
 */
package com.mg.pandaloan.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载工具，使用glide
 * 单例
 **/
public class ImageLoader {

    /**
     * Volatile so that threads reading it in the unsynchronized first check see the instance fully
     * built by the synchronized block.
     */
    private static volatile ImageLoader ins=null;

    private ImageLoader() {
    }
    public static ImageLoader ins(){
        if(ins==null){
            synchronized (ImageLoader.class){
                if(ins==null){
                    ins=new ImageLoader();
                }
            }
        }
        return ins;
    }


    public void loadImage(Context context,String url,int placeHolder,ImageView imageView){
        loadImage(context,url,placeHolder,imageView,null);
    }

    public void loadImage(Context context,String url, int placeHolder, ImageView imageView, RequestListener listener){
        // The same resource is used while loading, on error and for a null URL. These options are
        // applied only when placeHolder is above zero; with 0 or a negative id the load runs with
        // Glide's defaults.
        RequestOptions options = new RequestOptions().fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(placeHolder).
                error(placeHolder).
                fallback(placeHolder).
                priority(Priority.NORMAL);
        if (placeHolder>0){
            Glide.with(context).load(url).apply(options).listener(listener).into(imageView);
        }else{
            Glide.with(context).load(url).listener(listener).into(imageView);
        }
    }

    public void cleanCache(Context context){
        Glide.get(context).clearDiskCache();
        Glide.get(context).clearMemory();
    }

    public void cancelRequest(Context context, View target){
        // Clears whatever request Glide has attached to the target view, so a later load into it
        // is not overwritten.
        Glide.with(context).clear(target);
    }
}
