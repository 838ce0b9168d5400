package com._1c.dmf.internal.migrationbuilder;

import java.util.function.Function;

/**
 * Holds one static helper for chaining java.util.function.Function values; the class cannot be
 * instantiated.
 */
public final class Functions
{
    private Functions()
    {
    }

    /**
     * Neither function runs until the result is applied; then first's output, null included, goes
     * straight to second, and the wildcards let first return any subtype of B.
     */
    public static <A, B, C> Function<A, C> compose(Function<A, ? extends B> first, Function<? super B, C> second)
    {
        return a -> second.apply(first.apply(a));
    }
}
