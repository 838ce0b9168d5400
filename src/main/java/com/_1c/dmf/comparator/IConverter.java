package com._1c.dmf.comparator;

/**
 * Generic interface over T and C with no members.
 */
public interface IConverter<T, C>
{
}
