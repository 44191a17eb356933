/*
 * Declares a class implementing IFileOperationFactory, with no members of its own.
 */
package app.fileoperation

import com.selnobex.tote.services.fileOperation.interfaces.IFileOperationFactory

class DefaultFileOperationFactory : IFileOperationFactory
