package com._1c.dmf.sql.operators;

/**
 * Source table of a SELECT.
 */
public class SelectTableSource
{
}
