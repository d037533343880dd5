package com.orange.util.adt.list;

import java.util.List;

/**
 * The engine's list type.
 */
public interface IList<T> extends List<T> {
}
