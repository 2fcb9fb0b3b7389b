/*
 * Shared list-editing contract for these adapters: append, prepend (insertAll), remove by value or
 * index, clear and read access.
 */
package com.braroto.yjlife.feature.adapter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * DataIO
 */
interface DataIO<T> {

    void add(T elem);

    void addAll(Collection<T> elem);

    void addAll(T[] elem);

    void insertAll(Collection<T> collection);//在开头插入

    void remove(T elem);

    void remove(int location);

    void clear();

    T getItem(int position);

    ArrayList<T> getAll();
}
