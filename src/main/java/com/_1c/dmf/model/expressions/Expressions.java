package com._1c.dmf.model.expressions;

import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.rowsources.RowSource;

/**
 * Static factories for the package-private expression kinds, so callers outside the package can
 * build them.
 */
public final class Expressions
{
    private Expressions()
    {
    }

    public static Expression internalKey(Expression reference)
    {
        // The result prints the wrapped reference inside "internalKey(...)".
        return new InternalKeyExpression(reference);
    }

    public static Expression attribute(RowSource rowSource, Attribute attribute)
    {
        return new AttributeExpression(rowSource, attribute);
    }
}
