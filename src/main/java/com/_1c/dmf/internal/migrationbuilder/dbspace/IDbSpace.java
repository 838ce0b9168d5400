package com._1c.dmf.internal.migrationbuilder.dbspace;

/**
 * Collects data transfers, adding one for each target table.
 */
public interface IDbSpace
{
    IDbTransfer addTransfer(IDbTable table);
}
