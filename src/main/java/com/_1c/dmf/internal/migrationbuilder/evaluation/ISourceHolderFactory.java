package com._1c.dmf.internal.migrationbuilder.evaluation;

import com._1c.dmf.internal.migrationbuilder.IChangesModelMapping;
import com._1c.dmf.model.rowsources.RowSource;

public interface ISourceHolderFactory
{
    /**
     * Makes a source holder of each form for a row source, given the model mapping and a parent
     * holder of the same form.
     */
    IFunctionSourceHolder createFunctionSourceHolder(RowSource rowSource, IChangesModelMapping mapping,
        IFunctionSourceHolder parent);

    ISqlSourceHolder createSqlSourceHolder(RowSource rowSource, IChangesModelMapping mapping,
        ISqlSourceHolder parent);
}
