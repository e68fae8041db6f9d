/*
 * Wraps the list of music entries carried by a music list response.
 */
package com.zenbenex.qqyybfq.net

data class MusicListData(val list: List<MusicItem>)
