/*
 * Generic page of results: the items with page index, size, page count and total count. Subclasses
 * bind it to concrete item types.
 */
package com.ixlarex.spako.data.dc;

import java.util.List;

public class BSPagedCollection<T> {
    /*Элементы страницы*/
    public List<T> Items;
    /*Текущая (запрашиваемая) страница*/
    public int Page;
    /*Размер страницы. Максимальное количество элементов, приходящих вместе с запросом*/
    public int PageSize;
    /*Количество страниц*/
    public int PageCount;
    /*Общее количество элементов*/
    public int TotalCount;
}
