/*
 * Empty marker interface; it declares no members for implementers to supply.
 */
package com.selnobex.tote.analytics

interface AnalyticsEvent
