/*
 * Unchecked exception for something that has no form in the requested evaluation.
 */
package com._1c.dmf.common.evaluation;

public class UnsupportedEvaluableException
    extends RuntimeException
{
    public UnsupportedEvaluableException(String message)
    {
        super(message);
    }
}
