package com._1c.dmf.comparator.predicates;

/**
 * Marker interface with no members.
 */
public interface INewEntityParameterHolder
{
}
