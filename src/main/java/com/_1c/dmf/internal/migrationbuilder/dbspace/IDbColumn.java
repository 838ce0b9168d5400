package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.sql.operators.ColumnDefinition;

public interface IDbColumn
{
    /**
     * A database column, as seen from the target schema.
     */
    boolean presentOnlyInTarget();

    ColumnDefinition onTarget();
}
