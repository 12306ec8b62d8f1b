/*
 * Scales Picasso-loaded bitmaps wider than 200 pixels to a fixed width while keeping their aspect
 * ratio; narrower ones pass through unchanged.
 */
package com.mobile.newssport.utils

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

internal class TextTransformation(private val targetWidth: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        return if (source.width > 200) {
            val aspectRatio = source.height / source.width.toDouble()
            // For a 400x300 source and a 1000-pixel target, the ratio 0.75 gives a height of 750.
            val targetHeight = (targetWidth * aspectRatio).toInt()
            val result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false)
            // createScaledBitmap may return the source itself, which must stay usable.
            if (result != source) {
                source.recycle()
            }
            result
        } else {
            source
        }
    }

    override fun key(): String {
        // The width is part of the key, so Picasso's cache keeps each width apart.
        return "transformation desiredWidth $targetWidth"
    }
}
