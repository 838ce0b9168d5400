package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;

/**
 * A column as defined in the target. It holds the column's identifier and whether its value is
 * computed. In the example, a computed column is expected to receive no value.
 */
public class ColumnDefinition
{
    private final SqlIdentifier name;
    private final boolean computed;

    public ColumnDefinition(SqlIdentifier name, boolean computed)
    {
        this.name = name;
        this.computed = computed;
    }

    public SqlIdentifier getName()
    {
        return name;
    }

    public boolean isComputed()
    {
        return computed;
    }
}
