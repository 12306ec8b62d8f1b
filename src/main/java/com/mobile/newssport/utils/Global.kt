/*
 * Holds small helpers for turning feed data into display content: stripping line-break tags from
 * text, formatting second-based timestamps, decoding base64 images and loading remote images.
 * Glide fills an ImageView directly. The Picasso path scales the picture to the screen width less
 * two margins and hands it to a drawable that also acts as Picasso's Target.
 */
package com.mobile.newssport.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mobile.newssport.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun String.text(): String {
    return replace("<br>".toRegex(), "")
}

// The timestamp is given in seconds.
fun dateFromTimestamp(timestamp: Long): String {
    val calendar = Calendar.getInstance()
    // Seconds become milliseconds here, so 90 becomes 90000.
    calendar.timeInMillis = timestamp * 1000L
    // Uses the device locale and the Calendar's default time zone.
    val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    return formatter.format(calendar.time)
}

@JvmName("dateFromTimestampOfReceiver") fun Long.dateFromTimestamp() = dateFromTimestamp(this)

fun ImageView.loadImage(url: String?) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.loading)
        .error(R.drawable.loading)
        .centerInside()
        .into(this)
}

fun loadImageIntoTextViewWithFullWidth(drawable: Drawable, textView: TextView, url: String) {
    val margin = textView.context.resources.getDimension(R.dimen.spacing_small).toInt()
    val desiredWidth = textView.context.resources.displayMetrics.widthPixels - margin * 2
    val transformation = TextTransformation(desiredWidth)

    // The drawable must also implement Target, or the cast throws ClassCastException.
    Picasso.with(textView.context).load(url).noFade()
        .placeholder(R.drawable.loading)
        .transform(transformation).into(drawable as Target)
}

fun bitmap(base64: String): Bitmap {
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

@JvmName("bitmapOfReceiver") fun String.bitmap() = bitmap(this)
