/*
 * An empty interface that declares no methods for an implementer to supply.
 */
package com.selrorix.plugin.card.impl;

public interface ICard {
}
