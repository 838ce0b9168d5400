package com._1c.dmf.internal.migrationbuilder.evaluation;

import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;
import com._1c.dmf.model.expressions.BooleanExpression;
import com._1c.dmf.model.expressions.Expression;

public interface IEvaluationContext<E, BE, S>
{
    /**
     * Evaluates model expressions into form E, with the storage kind choosing which column
     * representation to produce, and boolean filters into form BE.
     */
    E evaluate(DataTypeColumnKind kind, Expression expression);

    BE evaluate(BooleanExpression expression);
}
