package com._1c.dmf.comparator;

/**
 * Marker interface with no members.
 */
public interface IRowSourceComparisonContext
{
}
