package com._1c.dmf.model.rowsources;

/**
 * Abstract base for every row source.
 */
public abstract class RowSource
{
}
