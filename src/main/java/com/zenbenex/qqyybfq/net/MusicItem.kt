/*
 * Holds one music entry: a numeric id, a title, an image URL and an audio URL.
 */
package com.zenbenex.qqyybfq.net

data class MusicItem(
    val id: Long,
    val title: String,
    val img_url: String,
    val music_url: String
)
