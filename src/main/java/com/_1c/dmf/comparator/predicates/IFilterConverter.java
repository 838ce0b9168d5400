/*
 * Defines a converter that turns an INewEntityParameterHolder, within a row-source comparison
 * context, into a BooleanExpression filter.
 */
package com._1c.dmf.comparator.predicates;

import com._1c.dmf.comparator.IAttributeComparisonContext;
import com._1c.dmf.comparator.IConverter;
import com._1c.dmf.comparator.IRowSourceComparisonContext;
import com._1c.dmf.model.expressions.BooleanExpression;

public interface IFilterConverter
    extends IConverter<INewEntityParameterHolder, IRowSourceComparisonContext>
{

    /**
     * Builds the filter for one attribute context from the given predicate holder.
     */
    BooleanExpression createFilter(IAttributeComparisonContext attributeContext,
        INewEntityParameterHolder predicate);
}
