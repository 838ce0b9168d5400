package com._1c.dmf.internal.migrationbuilder;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbSpace;

/**
 * Fills a target database space from the change model, using the mapping to locate tables and
 * columns.
 */
public interface IDbSpaceBuilder
{
    void build(IDbSpace target, IChangesModelMapping mapping);
}
