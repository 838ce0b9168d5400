package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.source.IRow;
import com._1c.dmf.source.IRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SelectTableSource;

import java.util.function.Function;
import java.util.function.Predicate;

public interface IDbTransfer
{
    /**
     * Receives one table's transfer in two parallel forms, which can be set independently. The
     * first is row functions: a row source, a filter and a value function per column. The second
     * is SQL: a table source, a filter expression and a column expression. A builder may set
     * either form, or both.
     */
    void setRowSource(Function<IRow, IRowSet> rowSource);

    void setFilter(Predicate<IRow> filter);

    void addColumn(IDbColumn column, Function<IRow, Object> value);

    void setSqlRowSource(SelectTableSource rowSource);

    void setFilterExpression(SqlExpression filter);

    void setColumnExpression(IDbColumn column, SqlExpression value);
}
