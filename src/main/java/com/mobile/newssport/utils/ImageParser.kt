package com.mobile.newssport.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ImageParser(private var textView: TextView) : Html.ImageGetter {

    /**
     * Returns an empty placeholder at once; Html draws it with zero bounds until Picasso fills it
     * in later and the text is laid out again.
     */
    override fun getDrawable(source: String): Drawable {
        val holder = BitmapDrawablePlaceHolder(null, null, null)

        loadImageIntoTextViewWithFullWidth(holder, textView, source)

        return holder
    }

    private inner class BitmapDrawablePlaceHolder(res: Resources?, filepath: String?, drawable: Drawable?) :
        BitmapDrawable(res, filepath), Target {

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        /**
         * Both the wrapped drawable and this holder take the image's intrinsic size, so the
         * TextView reserves that much space.
         */
        fun setNewDrawable(newDrawable: Drawable) {
            this.drawable = newDrawable

            val width = newDrawable.intrinsicWidth
            val height = newDrawable.intrinsicHeight

            newDrawable.setBounds(0, 0, width, height)
            setBounds(0, 0, width, height)
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            // The bitmap here has already been scaled by TextTransformation to the full text
            // width.
            setNewDrawable(BitmapDrawable(textView.context.resources, bitmap))
            // Lays the text out again, so the line holding this image takes its new size.
            textView.text = textView.text
        }

        /**
         * On failure the holder stays empty and draws nothing.
         */
        override fun onBitmapFailed(errorDrawable: Drawable) {
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable) {
        }

        protected var drawable: Drawable? = drawable
    }
}
