/*
 * Three reference points for a seek: start, current position, end.
 */
package com.evritia.exiv2jni

enum class Position { Beginning, Current, End }
