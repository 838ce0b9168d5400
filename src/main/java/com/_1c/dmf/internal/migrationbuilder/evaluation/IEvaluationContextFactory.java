package com._1c.dmf.internal.migrationbuilder.evaluation;

import com._1c.dmf.source.IRow;
import com._1c.dmf.source.IRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SelectTableSource;

import java.util.function.Function;
import java.util.function.Predicate;

public interface IEvaluationContextFactory
{
    /**
     * Makes an evaluation context for each form. The function context works on rows, while the SQL
     * context yields SqlExpression and SelectTableSource. Each context is built from a source
     * holder of the matching form.
     */
    IEvaluationContext<Function<IRow, Object>, Predicate<IRow>, Function<IRow, IRowSet>> createFunctionContext(
        IFunctionSourceHolder sourceHolder);

    IEvaluationContext<SqlExpression, SqlExpression, SelectTableSource> createSqlContext(ISqlSourceHolder sourceHolder);
}
