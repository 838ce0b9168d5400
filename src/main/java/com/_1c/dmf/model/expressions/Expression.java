package com._1c.dmf.model.expressions;

/**
 * Abstract base for every model expression.
 */
public abstract class Expression
{
}
