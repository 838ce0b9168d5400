package com._1c.dmf.model.rowsources;

import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.expressions.Expression;

/**
 * Rows of an entity reached through a reference expression. It prints as, for example,
 * "reference(parentRef(owner), Parent)".
 */
class ReferenceRowSource
    extends RowSource
{
    private final Expression reference;
    private final Entity entity;

    ReferenceRowSource(Expression reference, Entity entity)
    {
        this.reference = reference;
        this.entity = entity;
    }

    @Override
    public String toString()
    {
        return "reference(" + reference + ", " + entity + ")";
    }
}
