/*
 * Declares an empty interface with no members to implement.
 */
package com.selnobex.tote.utils

interface IRxSchedulers
