package com._1c.dmf.model.expressions;

/**
 * Abstract base for expressions used as filters.
 */
public abstract class BooleanExpression
    extends Expression
{
}
