/*
 * Lists the boarding screens; BACKUP is its only constant.
 */
package com.selnobex.tote.ui.home

enum class BoardingScreens {
    BACKUP
}
