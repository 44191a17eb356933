/*
 * Applies the shared repository contract to FileEntryRecord rows, adding no members.
 */
package com.selnobex.tote.dbinterface.others

import app.cache.dao.FileEntryRecord
import com.selnobex.tote.dbinterface.DbRepositories

interface OthersRepo : DbRepositories<FileEntryRecord>
