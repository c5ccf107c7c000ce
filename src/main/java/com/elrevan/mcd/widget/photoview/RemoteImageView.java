/*
 * Image view that loads pictures through Picasso from a URL, a file path or a drawable resource,
 * with an optional circle crop, rounded corners or blur. Each time setImageUrl runs, the round,
 * cornerRadius and blurRadius fields pick the transformation, checked in that order, so only the
 * first that applies is used. The setImageUrl helpers set one of these fields and then load, but
 * they never clear the others, so a view made round once stays round for later loads. defaultImage
 * and defaultResourceIdRound serve as placeholder and error images.
 */
package com.elrevan.mcd.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;
import com.elrevan.app.R;
import com.elrevan.mcd.util.StringUtil;

/**
 * 扩展图像视图：允许原文载入图像（可圆角处理）
 *
 */
public class RemoteImageView extends AppCompatImageView {

    /**
     * Kept because BlurTransformation needs a Context to build its blur.
     */
    public Context context;//上下文

    public boolean round = false;//是否圆形处理
    /**
     * Both radii take effect only when above zero; zero or a negative value turns them off.
     */
    public int cornerRadius = 0;
    public int blurRadius = 0;//模糊半径
    /**
     * Placeholder, error and fallback image for non-round loads; defaultResourceIdRound fills that
     * role for round URL loads.
     */
    public int defaultImage = R.drawable.default_store_img;
    public int defaultResourceIdRound = R.drawable.default_face_80;

    public RemoteImageView(Context context) {
        this(context, null);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setDefaultImage(@DrawableRes int resId){
        defaultImage = resId;
    }

    public void setDefaultResourceIdRound(@DrawableRes int defaultResourceIdRound) {
        this.defaultResourceIdRound = defaultResourceIdRound;
    }

    /**
     * 设置图像资源
     * @param resId
     */
    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Resources also go through Picasso, and Picasso cancels any pending request for this view
        // when a new one starts, so a late URL result does not replace the resource.
        Picasso.get().load(resId).into(this);
    }

    /**
     * 设置图像链接
     * @param url 远程链接
     */
    public void setImageUrl(String url) {
        // When StringUtil.isNotNull rejects the url, the same four cases below load defaultImage
        // instead.
        if(StringUtil.isNotNull(url)) {
            if (round) {
                Picasso.get()
                        .load(url)
                        .error(defaultResourceIdRound)
                        .placeholder(defaultResourceIdRound)
                        .transform(new CircleTransform())
                        .into(this);
            } else if(cornerRadius > 0) {
                Picasso.get()
                        .load(url)
                        .error(defaultImage)
                        .placeholder(defaultImage)
                        .transform(new RoundTransform(cornerRadius))
                        .into(this);
            } else if(blurRadius > 0){
                Picasso.get()
                        .load(url)
                        .error(defaultImage)
                        .placeholder(defaultImage)
                        .transform(new BlurTransformation(context, blurRadius))
                        .into(this);
            } else {
                Picasso.get()
                        .load(url)
                        .error(defaultImage)
                        .placeholder(defaultImage)
                        .into(this);
            }
        } else {
            // Round views load defaultImage here, not defaultResourceIdRound, and cut it to a
            // circle.
            if(round) {
                Picasso.get()
                        .load(defaultImage)
                        .error(defaultImage)
                        .placeholder(defaultImage)
                        .transform(new CircleTransform())
                        .into(this);
            } else if(cornerRadius > 0) {
                Picasso.get()
                        .load(defaultImage)
                        .error(defaultImage)
                        .placeholder(defaultImage)
                        .transform(new RoundTransform(cornerRadius))
                        .into(this);
            } else if(blurRadius > 0){
                Picasso.get()
                        .load(defaultImage)
                        .error(defaultImage)
                        .placeholder(defaultImage)
                        .transform(new BlurTransformation(context, blurRadius))
                        .into(this);
            } else {
                Picasso.get()
                        .load(defaultImage)
                        .error(defaultImage)
                        .placeholder(defaultImage)
                        .into(this);
            }
        }
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    /**
     * Sets round and never clears it, so later setImageUrl calls stay circular until
     * setRound(false).
     */
    public void setImageUrlRound(String url){
        this.round = true;
        setImageUrl(url);
    }

    /**
     * 获取模糊效果
     * @param url
     * @param blurRadius
     */
    public void setImageUrlBlur(String url, int blurRadius){
        this.blurRadius = blurRadius;
        setImageUrl(url);
    }

    /**
     * 设置带圆角
     * @param url
     */
    public void setImageUrlCorner(String url, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setImageUrl(url);
    }

    public void setImageWithFile(String filePath) {
        setImageUrl("file:///" + filePath);
    }
}
