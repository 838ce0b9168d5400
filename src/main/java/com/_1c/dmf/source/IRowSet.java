package com._1c.dmf.source;

/**
 * A set of source rows.
 */
public interface IRowSet
{
}
