/*
 * Declares an empty object with no API constants or members.
 */
package com.fentetix.common.constant

object ApiConstants{

}
