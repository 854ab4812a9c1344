/*
 * Declares an empty final class with no fields or methods.
 */
package com.brivoto.db;

public final class DbPlaceholder {
}
