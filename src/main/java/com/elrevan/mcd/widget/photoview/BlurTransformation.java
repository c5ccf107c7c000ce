package com.elrevan.mcd.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs a copy of the incoming bitmap with RenderScript's intrinsic
 * blur. One RenderScript context is created per instance and reused for every transform call.
 */
public class BlurTransformation implements Transformation {
    public RenderScript renderScript;
    /**
     * ScriptIntrinsicBlur accepts radii greater than 0 and up to 25; the default 20 is within that
     * range.
     */
    public int radius = 20;

    public BlurTransformation(Context context) {
        renderScript = RenderScript.create(context);
    }

    public BlurTransformation(Context context, int radius) {
       this(context);
       this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        //Create another bitmap that will hold the results of the filter.
        Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        Allocation inputAllocation = Allocation.createFromBitmap(
                renderScript,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        // The output takes the input's type (size and element), so its pixels can be copied
        // straight back into blurredBitmap.
        Allocation outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(
                renderScript,
                Element.U8_4(renderScript)
        );
        scriptIntrinsicBlur.setInput(inputAllocation);

        // Set the blur radius
        scriptIntrinsicBlur.setRadius(radius);

        // Start the ScriptIntrinisicBlur
        scriptIntrinsicBlur.forEach(outputAllocation);

        // Copy the output to the blurred bitmap
        outputAllocation.copyTo(blurredBitmap);
        inputAllocation.destroy();
        outputAllocation.destroy();
        scriptIntrinsicBlur.destroy();

        //释放资源
        bitmap.recycle();

        // Picasso expects the input to be recycled whenever a different bitmap is returned, as
        // done above.
        return blurredBitmap;
    }

    @Override
    public String key() {
        return "blur" + radius;
    }
}
