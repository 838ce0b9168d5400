package com._1c.dmf.model.expressions;

import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.rowsources.RowSource;

/**
 * Reads one attribute from a row source. It is created only through Expressions.attribute and
 * prints as, for example, "Lines.sum".
 */
class AttributeExpression
    extends Expression
{
    private final RowSource rowSource;
    private final Attribute attribute;

    AttributeExpression(RowSource rowSource, Attribute attribute)
    {
        this.rowSource = rowSource;
        this.attribute = attribute;
    }

    @Override
    public String toString()
    {
        return rowSource + "." + attribute;
    }
}
