/*
 * Top-level result of getMusicList: a status code, a message text and the list payload.
 */
package com.zenbenex.qqyybfq.net

data class MusicListResponse(val code: Int, val msg: String, val data: MusicListData)
