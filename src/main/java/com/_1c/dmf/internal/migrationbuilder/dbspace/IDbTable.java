package com._1c.dmf.internal.migrationbuilder.dbspace;

import java.util.List;

public interface IDbTable
{
    /**
     * A database table and the columns it has.
     */
    boolean presentInTarget();

    List<IDbColumn> getColumns();
}
