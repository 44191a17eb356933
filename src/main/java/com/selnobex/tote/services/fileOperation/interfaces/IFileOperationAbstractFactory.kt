/*
 * Declares an empty interface with no members, so implementers take on no obligations.
 */
package com.selnobex.tote.services.fileOperation.interfaces

interface IFileOperationAbstractFactory
