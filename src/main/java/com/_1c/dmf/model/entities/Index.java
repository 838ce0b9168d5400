/*
 * Declares an empty entity class with no fields, constructors or methods.
 */
package com._1c.dmf.model.entities;

public class Index
{
}
