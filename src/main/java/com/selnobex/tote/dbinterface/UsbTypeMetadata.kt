/*
 * Declares an empty marker interface with no members.
 */
package com.selnobex.tote.dbinterface

interface UsbTypeMetadata
