package com.selnobex.tote.manuals.data

import app.manuals.repo.dto.UserManuals
import h0.a.g

/**
 * The web source returns UserManualsEntity, but this source stores and loads UserManuals.
 */
interface IManualLocalSource {

    fun loadManual(): g<UserManuals>
    fun saveManual(manual: UserManuals)
}
