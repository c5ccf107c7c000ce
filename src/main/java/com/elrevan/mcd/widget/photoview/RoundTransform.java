/*
 * Picasso transformation that redraws a bitmap with rounded corners of a given pixel radius. It
 * fills a round rectangle with a shader over the original bitmap, then draws the original again
 * with SRC_IN so that only pixels inside the shape remain. The source bitmap is recycled and the
 * new one returned.
 */
package com.elrevan.mcd.widget.photoview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 圆角转换
 *
 */
public class RoundTransform implements Transformation {

    /**
     * Corner radius in pixels, used for both the x and y radii of drawRoundRect and included in
     * the key.
     */
    public int radius;

    /**
     * 图像圆角值：越大越圆
     * @param radius
     */
    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //创建一个和原图同样大小的位图
        Bitmap roundConcerImage;
        // getConfig can return null for bitmaps whose format has no public Config; ARGB_8888 is
        // used in that case.
        if (bitmap.getConfig() != null){
            roundConcerImage = Bitmap.createBitmap(width, height,bitmap.getConfig());
        }else{
            roundConcerImage = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        }
        //创建带有位图roundConcerImage的画布
        Canvas canvas = new Canvas(roundConcerImage);
        //创建画笔
        Paint paint = new Paint();
        //去锯齿
        paint.setAntiAlias(true);
        //以原图创建位图着色器
        BitmapShader shader = new BitmapShader(bitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //给画笔设置着色器
        paint.setShader(shader);
        //位图区域
        RectF rect = new RectF(new Rect(0,0,width,height));
        //绘制圆角矩形。
        canvas.drawRoundRect(rect,radius,radius,paint);
        //设置过滤位图（抗锯齿）
        paint.setFilterBitmap(true);
        //设置图像混合模式（SRC_IN：只保留与圆角矩形重叠的原图部分）
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //绘制原图
        canvas.drawBitmap(bitmap,0,0,paint);
        //释放资源
        bitmap.recycle();

        //转换后的圆角图像
        return roundConcerImage;
    }

    @Override
    public String key() {
        // Putting the radius in the key stops Picasso from reusing a cached result made with a
        // different radius; radius 10 and radius 20 give separate entries.
        return "round : radius = " + radius;
    }
}
