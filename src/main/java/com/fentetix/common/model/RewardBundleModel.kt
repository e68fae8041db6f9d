/*
 * Copies reward result values out of a Bundle once, when the object is constructed.
 */
package com.fentetix.common.model

import android.os.Bundle

class RewardBundleModel(extraInfo: Bundle) {
    /**
     * Bundle getters return 0, null or 0f when a key is absent.
     */
    val serverErrorCode: Int = extraInfo.getInt("reward_extra_key_error_code")
    val serverErrorMsg: String? = extraInfo.getString("reward_extra_key_error_msg")
    val rewardName: String? = extraInfo.getString("reward_extra_key_reward_name")
    val rewardAmount: Int = extraInfo.getInt("reward_extra_key_reward_amount")
    val rewardPropose: Float = extraInfo.getFloat("reward_extra_key_reward_propose")
}
