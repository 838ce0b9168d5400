package com._1c.dmf.model.expressions;

/**
 * An entity reference's internal key; it prints as, for example, "internalKey(owner)".
 */
class InternalKeyExpression
    extends Expression
{
    private final Expression reference;

    InternalKeyExpression(Expression reference)
    {
        this.reference = reference;
    }

    @Override
    public String toString()
    {
        return "internalKey(" + reference + ")";
    }
}
