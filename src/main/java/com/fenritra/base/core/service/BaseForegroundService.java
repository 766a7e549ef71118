/*
 * Empty abstract service base adding nothing beyond BaseService's stored context.
 */
package com.fenritra.base.core.service;

public abstract class BaseForegroundService extends BaseService
{
}
