package com._1c.dmf.internal.migrationbuilder.evaluation;

import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;
import com._1c.dmf.source.IRow;
import com._1c.dmf.source.IRowSet;

import java.util.UUID;
import java.util.function.Function;

public interface IFunctionSourceHolder
{
    /**
     * Supplies the row-function parts of a row source: a separator's value for a storage kind and
     * ID, and the row set produced for a row.
     */
    Function<IRow, Object> getSourceSeparator(DataTypeColumnKind kind, UUID separatorId);

    Function<IRow, IRowSet> createSource();
}
