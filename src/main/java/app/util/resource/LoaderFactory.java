/*
 * Builds PooledFactory instances over a FixedPool of the given size and a ValueSupplier, all
 * sharing one ResetPolicy created once.
 */
package app.util.resource;

import app.util.ResetPolicy;

import pool.FixedPool;

import pooling.PooledFactory;

public abstract class LoaderFactory
{
public static final ResetPolicy DEFAULT_POLICY;

public static PooledFactory create(int maxPoolSize, ValueSupplier provider) {
  return new PooledFactory(new FixedPool(maxPoolSize), provider, DEFAULT_POLICY, 6, false);
}

static {
  DEFAULT_POLICY = new ResetPolicy(7);
}
}
