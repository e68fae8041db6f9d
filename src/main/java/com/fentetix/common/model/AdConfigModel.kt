package com.fentetix.common.model

import java.io.Serializable

/**
 * Reply of api/config/getAdConfig; nothing reads its fields.
 */
class AdConfigModel : Serializable
