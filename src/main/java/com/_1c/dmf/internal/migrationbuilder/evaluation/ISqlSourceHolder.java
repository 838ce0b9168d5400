package com._1c.dmf.internal.migrationbuilder.evaluation;

import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SelectTableSource;

import java.util.UUID;

public interface ISqlSourceHolder
{
    /**
     * Supplies the SQL parts of a row source: a separator expression for a storage kind and ID,
     * and a table source to select from.
     */
    SqlExpression getSourceSeparator(DataTypeColumnKind kind, UUID separatorId);

    SelectTableSource createTableSource();
}
