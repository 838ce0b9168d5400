package com._1c.dmf.model.expressions;

/**
 * An entity reference used as a parent reference. It prints as, for example, "parentRef(owner)".
 */
public class ParentRefExpression
    extends Expression
{
    private final Expression entityReference;

    public ParentRefExpression(Expression entityReference)
    {
        this.entityReference = entityReference;
    }

    /**
     * The example expects the internal key to be derived from this inner reference.
     */
    public Expression getEntityReference()
    {
        return entityReference;
    }

    @Override
    public String toString()
    {
        return "parentRef(" + entityReference + ")";
    }
}
